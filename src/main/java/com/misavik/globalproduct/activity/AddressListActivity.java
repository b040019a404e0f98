/*
 * Shows the logged-in user's delivery addresses and lets a row tap make that address the default
 * by posting it again with is_default set to 1. Every onResume calls getData, whose callback
 * refills mDataList for MyAdapter. setDefault sends ACTION_UPDATA_ADDRESS on success. It then
 * closes the screen when opened from a purchase screen, detected from the screen below it in
 * MyApplication.mActList, and otherwise fetches the list again. Both requests go through post(),
 * which shows the shared progress dialog that each callback dismisses.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.MyApplication;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址列表：点一行设为默认地址（从结算页进来时随即返回）
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Local broadcast action sent after a default address is saved, so any receiver listening for
	 * this string can reload its address.
	 */
	public static final String ACTION_UPDATA_ADDRESS = "com.misavik.shopkeeper.UPDATA_ADDRESS";
	private static final String BASE_URL = "http://api.shop.example/FInterface/StoreUser/";

	private ListView mListView;
	private View mNoData;
	private MyAdapter mAdapter;
	/**
	 * Backing list for MyAdapter. Each successful fetch replaces its whole contents, so click
	 * positions index into the latest response.
	 */
	private List<Address> mDataList = new ArrayList<Address>();
	private ProgressDialog progressDialog;
	private String mUser_id;
	/**
	 * True when the screen directly below this one is PurchaseActivity or PurchaseActivity3. It
	 * decides whether saving a default closes this screen or reloads the list.
	 */
	private boolean isFromCart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		mUser_id = SPUtils.getString(this, "user_id", "");
		progressDialog = new ProgressDialog(this);
		// 结算页不带参数打开本页，只能从下面一层界面判断
		List<BaseActivity> acts = MyApplication.mActList;
		// BaseActivity.onCreate has already appended this activity, so indexOf finds it at the
		// end. Index 0 (or -1) gives a null neighbour, and instanceof on null is false. Example:
		// [Main, PurchaseActivity, this] gives i = 2, below = PurchaseActivity and isFromCart =
		// true.
		int i = acts.indexOf(this);
		BaseActivity below = i > 0 ? acts.get(i - 1) : null;
		isFromCart = below instanceof PurchaseActivity || below instanceof PurchaseActivity3;

		View back = findViewById(R.id.iv_back_black);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText("收货地址");
		findViewById(R.id.bt_add_address).setOnClickListener(this);
		mNoData = findViewById(R.id.tv_no_data);
		mListView = (ListView) findViewById(R.id.lv_list);
		mAdapter = new MyAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No header views are added to the ListView, so position maps directly into
				// mDataList.
				setDefault(mDataList.get(position));
			}
		});
	}

	@Override
	protected void onResume() {
		// 新增、编辑、删除回来后都在这里刷新
		super.onResume();
		// This runs on every return to the foreground, including the first show after onCreate, so
		// there is no separate initial load.
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_black:
			finish();
			break;
		case R.id.bt_add_address:
			startActivity(new Intent(this, AddressActivity.class));
			break;
		}
	}

	/**
	 * Posts json as a UTF-8 application/json body and shows the progress dialog. Every caller's
	 * callback must dismiss the dialog on both success and failure.
	 */
	private void post(String url, String json, RequestCallBack<String> callBack) {
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		progressDialog.show();
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, callBack);
	}

	private void getData() {
		// Example: a stored user id 42 gives {"user_id":"42"}. With nothing stored, the empty
		// default from SPUtils is sent.
		String json = "{\"user_id\":\"" + mUser_id + "\"}";
		post(BASE_URL + "addressList", json, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				AddressBack back = Json_U.fromJson(responseInfo.result, AddressBack.class);
				// A null parse or any status other than 1 counts as failure, and the previously
				// shown rows stay.
				if (back == null || back.status != 1) {
					ToastUtils.showToast("获取数据失败");
					return;
				}
				// A null data array leaves the list empty, which shows the no-data view.
				mDataList.clear();
				if (back.data != null) {
					mDataList.addAll(back.data);
				}
				mAdapter.notifyDataSetChanged();
				mNoData.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				progressDialog.dismiss();
				ToastUtils.showToast("连接失败");
			}
		});
	}

	/** 设为默认地址，通知结算页更新 */
	private void setDefault(Address address) {
		// The address is serialized with is_default forced to 1 and the current user id.
		// Afterwards is_default is restored, so the row keeps its old badge until the reload or
		// close, while user_id stays set. Example: a non-default address (0) is sent as 1 and
		// stays 0 locally.
		int old = address.is_default;
		address.is_default = 1;
		address.user_id = mUser_id;
		String json = Json_U.toJson(address);
		address.is_default = old;
		post(BASE_URL + "addressinsert", json, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (jsonObject.getInt("status") == 1) {
						LocalBroadcastManager.getInstance(AddressListActivity.this)
								.sendBroadcast(new Intent(ACTION_UPDATA_ADDRESS));
						// On success, a screen opened from a purchase screen returns there at
						// once; otherwise the list reloads to move the default badge.
						if (isFromCart) {
							finish();
						} else {
							getData();
						}
					} else {
						// A status other than 1 shows the server's msg. A malformed response is
						// only logged, so the user sees no message.
						ToastUtils.showToast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				progressDialog.dismiss();
				ToastUtils.showToast("连接失败");
			}
		});
	}

	/**
	 * Opens AddressActivity with status extra 1 and the address serialized inside a nested Bundle
	 * under "bundle". The result is not read here; the list refreshes through onResume.
	 */
	private void edit(Address address) {
		Intent intent = new Intent(this, AddressActivity.class);
		intent.putExtra("status", 1);
		Bundle bundle = new Bundle();
		bundle.putSerializable("address", address);
		intent.putExtra("bundle", bundle);
		startActivityForResult(intent, 0);
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every text, the badge and the edit listener are reset for each
			// position to keep a reused view from showing an old address.
			if (convertView == null) {
				convertView = View.inflate(AddressListActivity.this, R.layout.item_address_list, null);
			}
			// The address line joins shengName, chengName, xianName and address with no
			// separators; a null part prints as "null".
			final Address address = mDataList.get(position);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(address.consignee);
			((TextView) convertView.findViewById(R.id.tv_phone)).setText(address.phone_tel);
			((TextView) convertView.findViewById(R.id.tv_address)).setText(address.shengName + address.chengName
					+ address.xianName + address.address);
			convertView.findViewById(R.id.tv_default).setVisibility(address.is_default == 1 ? View.VISIBLE : View.GONE);
			convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					edit(address);
				}
			});
			return convertView;
		}
	}

	/**
	 * Response body for addressList. getData accepts only status 1 and treats a null data as an
	 * empty list.
	 */
	static class AddressBack {
		int status;
		String msg;
		List<Address> data;
	}

	/** 与 addressinsert 的字段同名 */
	public static class Address implements Serializable {
		private String user_id;
		private String consignee;
		private String phone_tel;
		private String zipcode;
		private String address;
		private String id_card;
		private String shengName;
		private String chengName;
		private String xianName;
		private String addr_id;
		private int is_default;

		public String getConsignee() {
			return consignee;
		}

		public String getPhone_tel() {
			return phone_tel;
		}

		public String getZipcode() {
			return zipcode;
		}

		public String getAddress() {
			return address;
		}

		public String getId_card() {
			return id_card;
		}

		public String getShengName() {
			return shengName;
		}

		public String getChengName() {
			return chengName;
		}

		public String getXianName() {
			return xianName;
		}

		public String getAddr_id() {
			return addr_id;
		}

		public int getIs_default() {
			return is_default;
		}
	}
}
