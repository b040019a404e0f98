/*
 * Fetches the store profile through SendUtil, keeps it in shopFirstInfo, writes it to a cache file
 * with Java serialization, and shows the name, info, notice and contact fields. The four text rows
 * open ShopEditActivity with a title, and the other rows start other store screens. When a screen
 * started for a result returns, the profile is re-read from the cache file, not fetched again.
 * Changes therefore appear here only through that file.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.ShopFirstInfo;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 店铺设置：取店铺资料写入 shop.txt，各店铺页面都从这里进入
 */
public class ShopSettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Latest profile, from the server or the cache file. showData draws nothing while it is null.
	 */
	private ShopFirstInfo shopFirstInfo;
	private TextView tv_shop_name, tv_shop_info, tv_shop_notice, tv_shop_kefu;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_setting);
		View back = findViewById(R.id.iv_back_black);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText("店铺设置");
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_shop_info = (TextView) findViewById(R.id.tv_shop_info);
		tv_shop_notice = (TextView) findViewById(R.id.tv_shop_notice);
		tv_shop_kefu = (TextView) findViewById(R.id.tv_shop_kefu);
		// All eight rows share this activity as their click listener; onClick routes them by view
		// id.
		int[] rows = { R.id.rl_shop_name, R.id.rl_shop_info, R.id.rl_shop_notice, R.id.rl_shop_kefu,
				R.id.rl_decoration, R.id.rl_prelook, R.id.rl_share, R.id.rl_tags };
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}
		progressDialog = new ProgressDialog(this);
		getData();
	}

	private void getData() {
		progressDialog.show();
		String json = "{\"store_id\":\"" + SPUtils.getString(this, "store_id", "") + "\",\"user_id\":\""
				+ SPUtils.getString(this, "user_id", "") + "\"}";
		new SendUtil(json).send("http://api.shop.example/FInterface/StoreUser/myData", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				ShopFirstInfo info = Json_U.fromJson(responseInfo.result, ShopFirstInfo.class);
				// The profile is accepted only with status 1 and a non-null store, because
				// showData checks data but not store before calling the store getters. It is saved
				// before it is shown, so the file matches the screen.
				if (info != null && info.getStatus() == 1 && info.getData() != null && info.getData().getStore() != null) {
					shopFirstInfo = info;
					saveToLocal();
					showData();
				} else {
					ToastUtils.showToast("数据获取失败");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				progressDialog.dismiss();
				ToastUtils.showToast("连接失败");
			}
		});
	}

	private void showData() {
		if (shopFirstInfo == null || shopFirstInfo.getData() == null) {
			return;
		}
		ShopFirstInfo.DataEntity.StoreEntity store = shopFirstInfo.getData().getStore();
		tv_shop_name.setText(store.getStore_name());
		tv_shop_info.setText(store.getInfo());
		tv_shop_notice.setText(store.getStore_info());
		// The contact row is filled from getPhoto().
		tv_shop_kefu.setText(store.getPhoto());
	}

	/**
	 * The title extra tells ShopEditActivity which field to edit. Request code 0 is never checked
	 * on return.
	 */
	private void edit(String title) {
		Intent intent = new Intent(this, ShopEditActivity.class);
		intent.putExtra("title", title);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_black:
			finish();
			break;
		case R.id.rl_shop_name:
			edit("店铺名称");
			break;
		case R.id.rl_shop_info:
			edit("店铺简介");
			break;
		case R.id.rl_shop_notice:
			edit("店铺公告");
			break;
		case R.id.rl_shop_kefu:
			edit("店铺客服");
			break;
		case R.id.rl_decoration:
			startActivity(new Intent(this, DecorationActivity.class));
			break;
		case R.id.rl_prelook:
			startActivity(new Intent(this, StoreInfoSettingTwoActivity.class));
			break;
		case R.id.rl_share:
			startActivity(new Intent(this, ShopShareActivity.class));
			break;
		case R.id.rl_tags:
			startActivity(new Intent(this, TabActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored, and any return from a started-for-result screen
		// reloads from the cache file.
		super.onActivityResult(requestCode, resultCode, data);
		// ShopEditActivity 保存后返回 0（RESULT_CANCELED），重新读本地缓存
		readLocalData();
		showData();
	}

	private void readLocalData() {
		try {
			// The path is built exactly as in saveToLocal, so both methods refer to the same file.
			File file = new File(getCacheDir().getPath() + "shop.txt");
			// A missing or empty file, or any read or cast error, leaves shopFirstInfo unchanged;
			// errors are only logged.
			if (file.exists() && file.length() > 0) {
				FileInputStream fis = new FileInputStream(file);
				try {
					ObjectInputStream ois = new ObjectInputStream(fis);
					// This reads back only what saveToLocal could write, and writeObject succeeds
					// only if ShopFirstInfo and the objects it holds are Serializable.
					shopFirstInfo = (ShopFirstInfo) ois.readObject();
					ois.close();
				} finally {
					// The file stream is closed in finally, even when ObjectInputStream rejects a
					// bad stream header in its constructor.
					fis.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveToLocal() {
		try {
			// Each successful load overwrites the whole file. Write errors are only logged, and
			// the screen still shows the fresh data.
			FileOutputStream fos = new FileOutputStream(new File(getCacheDir().getPath() + "shop.txt"));
			try {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(shopFirstInfo);
				oos.flush();
				oos.close();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
