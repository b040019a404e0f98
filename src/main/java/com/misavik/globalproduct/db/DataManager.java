package com.misavik.globalproduct.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misavik.globalproduct.vo.History;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the history table. One writable database is opened in the constructor and stays open until
 * closeDB is called.
 */
public class DataManager {

	private DatabaseHelper helper;
	private SQLiteDatabase db;

	public DataManager(Context context) {
		helper = new DatabaseHelper(context);
		// 因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0,
		// mFactory);
		// 所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
		db = helper.getWritableDatabase();
	}

	/**
	 * add histories
	 * 
	 * @param history
	 */
	public void add(List<History> history) {
		// All inserts share one transaction. If any insert throws, setTransactionSuccessful is
		// skipped and endTransaction rolls every row back. An empty list commits nothing.
		db.beginTransaction(); // 开始事务
		try {
			for (History person : history) {
				// The null first column lets SQLite assign _id. Only name is stored, and the last
				// two columns are always null.
				db.execSQL("INSERT INTO history VALUES(null, ?, ?, ?)",
						new Object[] { person.name, null, null });
			}
			db.setTransactionSuccessful(); // 设置事务成功完成
		} finally {
			db.endTransaction(); // 结束事务
		}
	}

	/**
	 * delete a history by its _id
	 * 
	 * @param history
	 */
	public void deleteByid(History history) {
		db.delete("history", "_id = ?", new String[] { String.valueOf(history._id) });
	}

	/**
	 * query all histories, return list
	 * 
	 * @return List<History>
	 */
	public List<History> query() {
		ArrayList<History> histories = new ArrayList<History>();
		Cursor c = queryTheCursor();
		while (c.moveToNext()) {
			History history = new History();
			history._id = c.getInt(c.getColumnIndex("_id"));
			history.name = c.getString(c.getColumnIndex("name"));
			histories.add(history);
		}
		c.close();
		return histories;
	}

	/**
	 * query all histories, return cursor
	 * 
	 * @return Cursor
	 */
	public Cursor queryTheCursor() {
		// The caller owns the returned cursor and must close it, as query does.
		Cursor c = db.rawQuery("SELECT * FROM history", null);
		return c;
	}

	/**
	 * close database
	 */
	public void closeDB() {
		// 释放数据库资源
		db.close();
	}

}
