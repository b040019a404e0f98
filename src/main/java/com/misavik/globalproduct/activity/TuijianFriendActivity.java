package com.misavik.globalproduct.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 我的推荐好友界面
 *
 */
public class TuijianFriendActivity extends BaseActivity implements View.OnClickListener {

	private View mBackIcon;
	private TextView mTitleText;
	private ListView mListView;
	private Button mTuijian;
	private MyAdapter mAdapter;
	private ProgressDialog progressDialog;
	
	/**
	 * Rows shown by MyAdapter; they are cleared and refilled only when a response with status 1
	 * arrives.
	 */
	private List<Zhanggui> mDataList = new ArrayList<Zhanggui>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuijian_friend);
		init();
	}

	private void init() {
		// Views are looked up first so that mListView exists when getData's callback sets the
		// adapter.
		assignViews();
		initTitleBar();
		getData();
	}

	private void getData() {
		// A new dialog is created on each call, including each reload from onActivityResult; both
		// callbacks dismiss it.
		progressDialog = new ProgressDialog(this);
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		String user_idString = SPUtils.getString(getApplicationContext(), "user_id", "");
		String store_idString = SPUtils.getString(getApplicationContext(), "store_id", "");
		// Built by concatenation, with user_id unquoted and store_id quoted: user_id 12 and
		// store_id 5 give {"user_id":12,"store_id":"5"}.
		String json = "{\"user_id\":" + user_idString + "," + "\"store_id\":\"" + store_idString + "\"}";

		// Empty ids stop the method before any request. user_id is checked first, so if both are
		// empty only its toast appears.
		if (user_idString.length() == 0) {
			Toast.makeText(getApplicationContext(), "获取用户id失败", Toast.LENGTH_SHORT).show();
		} else if (store_idString.length() == 0) {
			Toast.makeText(getApplicationContext(), "获取店铺id失败", Toast.LENGTH_SHORT).show();
		} else {
			try {
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			System.out.println("tuijian Send ==== " + json);
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.store.example/FInterface/StoreUser/myRecommend", params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							progressDialog.dismiss();
							
							JSONObject jsonObject = null;
							// Stays 0 when the body is not JSON or has no status field, which
							// leads to the failure toast below.
							int status = 0;
							try {
								jsonObject = new JSONObject(responseInfo.result);
								status = jsonObject.getInt("status");
							} catch (Exception e) {
								System.out.println("出错1"+e.toString());
							}
							if (status == 1) {
								mDataList.clear();
								JSONArray data = null;
								try {
									data = jsonObject.getJSONArray("data");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (data != null && data.length() != 0) {
									for (int i = 0; i < data.length(); i++) {
										JSONObject obj = null;
										// created starts as a placeholder label and keeps it when
										// p_store is absent, when its created value is empty, or
										// when that value is not a number.
										String level = null;String recommend_name = null;String created="尚未成为掌柜";
										try {
											
											obj = (JSONObject) data.get(i);level = obj.getString("level");
											recommend_name = obj.getString("recommend_name");
										} catch (Exception e) {
											System.out.println("出错2"+e.toString());
										}
										JSONObject p_store=null;
										try {
											// A missing p_store throws here and leaves p_store
											// null, so the placeholder is kept.
											p_store=obj.getJSONObject("p_store");
										} catch (JSONException e) {
											System.out.println("出错3"+e.toString());
										}
										
										Zhanggui zhanggui;
										if (p_store != null) {
											try {
												created = p_store.getString("created");
											} catch (JSONException e) {
												e.printStackTrace();
											}
											if (TextUtils.isEmpty(created)) {
												created="尚未成为掌柜";
											} else {
												try {
													// The value is taken as milliseconds and passed to
													// Date unchanged, so "1000" means one second after
													// the epoch.
													long l = Long.parseLong(created);
													created = getLoactionDate(TuijianFriendActivity.this, new Date(l));
												} catch (NumberFormatException e) {
													created="尚未成为掌柜";
												}
											}
										} 
										// level and recommend_name stay null if reading them
										// failed above.
										zhanggui = new Zhanggui(level, recommend_name, created);
										mDataList.add(zhanggui);
										// setAdapter is repeated on every pass, so after the last
										// pass the list is bound to the complete mDataList.
										mAdapter = new MyAdapter();
										mListView.setAdapter(mAdapter);
									}
								} 
								else {
									System.out.println("data  null");
								}
							} else {
								Toast.makeText(TuijianFriendActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							// A failed request leaves the list as it was and shows no message.
							progressDialog.dismiss();
						}
					});
		}
	}

	/**
	 * 获得本地时间
	 */
	public static String getLoactionDate(Context context, Date date) {
		// 取出系统时间格式
		String strTimeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
		// Reads the system TIME_12_24 setting. "12" gives Date.toLocaleString, a locale-dependent
		// date and time; any other value, including null when the setting is unset, gives
		// yyyy-MM-dd.
		String s = null;
		// 判断系统时间格式
		if ("12".equals(strTimeFormat)) {
			s=date.toLocaleString();
		} else {
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
			s=sd.format(date);
		}

		return s;
	}

	/**
	 * 初始化顶部的导航栏
	 **/
	private void initTitleBar() {
		// This screen uses the white back icon, and onClick matches the same id.
		mBackIcon = findViewById(R.id.iv_back_white);
		mBackIcon.setVisibility(View.VISIBLE);
		mBackIcon.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.title_tv);

		mTitleText.setText("我的推荐");
	}

	private void assignViews() {

		mListView = (ListView) findViewById(R.id.lv_list);
		
		mTuijian = (Button) findViewById(R.id.bt_tuijian);
		mTuijian.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_tuijian:
			Intent mTuijian = new Intent(this,GoTuijianActivity.class);
			// Request code 0; onActivityResult reloads on resultCode 1 whatever the request code
			// is.
			startActivityForResult(mTuijian, 0);
			break;
		case R.id.iv_back_white:
			finish();
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==1){
			getData();
		}
	}

	/**
	 * Text for one row; time holds either a formatted date or the placeholder label.
	 */
	class Zhanggui {
		private String level;
		private String name;
		private String time;

		public Zhanggui(String level, String name, String time) {
			super();
			this.level = level;
			this.name = name;
			this.time = time;
		}

		public String getLevel() {
			return level;
		}

		public String getName() {
			return name;
		}

		public String getTime() {
			return time;
		}

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Every position reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Zhanggui zhanggui = mDataList.get(position);
			TuijianHolder holder = null;
			// Holder views are looked up only when a row is inflated; recycled rows get them back
			// from the tag.
			if (convertView == null) {
				holder = new TuijianHolder();
				convertView = View.inflate(TuijianFriendActivity.this, R.layout.item_tuijian_haoyou, null);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.level = (TextView) convertView.findViewById(R.id.tv_level);
				holder.dateline = (TextView) convertView.findViewById(R.id.tv_dateline);
				convertView.setTag(holder);
			} else {
				holder = (TuijianHolder) convertView.getTag();
			}
			holder.name.setText(zhanggui.getName());
			// This cell always shows one fixed label, whatever level the row holds.
			holder.level.setText("大掌柜");
			holder.dateline.setText(zhanggui.time);
			return convertView;
		}

	}

	/**
	 * Static holder attached to each row with setTag so that getView can reuse its TextViews.
	 */
	public static class TuijianHolder {
		public TextView name;
		public TextView level;
		public TextView dateline;

	}

}
