/*
 * Opens or creates history.db at schema version 1 and builds the history table on first creation.
 */
package com.misavik.globalproduct.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史数据库, 表 history(_id, name, type, info)
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "history.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS history"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type TEXT, info TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the whole table, so any stored history is lost before onCreate rebuilds
		// it empty.
		db.execSQL("DROP TABLE IF EXISTS history");
		onCreate(db);
	}
}
