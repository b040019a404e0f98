/*
 * Shows the notification center. On creation it reads the stored user id and posts it to the
 * notification-home endpoint. Each returned summary becomes a Bean in mDataList, and MyAdapter
 * draws one row per category with an icon, a title, the latest message and an unread badge.
 * Tapping a row opens NotificationDetailActivity for that row's type and waits for a result;
 * onActivityResult then calls getData again so the badges are refetched. Both exits, the back key
 * and the back icon, broadcast MineFragment.ACTION before finishing.
 */
package com.misavik.globalproduct.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.MyApplication;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.fragment.MineFragment;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 通知中心
 */
public class NotificationActivity extends Activity implements View.OnClickListener {

	private ListView mListView;
	/**
	 * Written only by getData's success callback and read by position in MyAdapter and the
	 * item-click listener, so each change must be followed by a notify.
	 */
	private List<Bean> mDataList = new ArrayList<Bean>();
	private View mSetting;
	private MyAdapter mAdapter;
	private ProgressDialog progressDialog;
	private SendUtil mSendUtil;
	/**
	 * Read from SPUtils under "user_id" with an empty-string default, and sent unchanged as
	 * memberId.
	 */
	private String mUser_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);

		mUser_id = SPUtils.getString(this, "user_id", "");
		// An empty id only raises a toast; the screen still loads and requests with memberId "".
		if(TextUtils.isEmpty(mUser_id)) {
			ToastUtils.showToast("用户id获取失败");
		}
		progressDialog = new ProgressDialog(this);
		
		assignViews();
		initTitleBar();
		
		// position indexes mDataList directly, so the rows on screen must match the list's current
		// order.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyApplication.getContext(),
						NotificationDetailActivity.class);
				intent.putExtra("type", mDataList.get(position).getType());
				// Request code 0; any return, whatever its result code, reaches onActivityResult
				// and triggers a reload.
				startActivityForResult(intent, 0);
			}
		});
		// progressDialog and mListView must already exist, because getData shows the dialog at
		// once and its callback attaches the adapter to the list.
		getData();//以上方法均放在getData之前
	}
	private void assignViews() {
		mListView = (ListView) findViewById(R.id.lv_list);
		mSetting = findViewById(R.id.message_settings);
		mSetting.setVisibility(View.VISIBLE);
		mSetting.setOnClickListener(this);
	}
	private void initTitleBar() {
		View back = findViewById(R.id.iv_back_black);
		((TextView) findViewById(R.id.title_tv)).setText("消息中心");
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
	}
	@Override
	public void onBackPressed() {
		// Sends the same broadcast as the back icon in onClick, so both exit paths notify
		// MineFragment.ACTION receivers.
		sendBroadcast(new Intent(MineFragment.ACTION));
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_black:
			sendBroadcast(new Intent(MineFragment.ACTION));
			finish();
			break;
		case R.id.message_settings:
			startActivity(new Intent(NotificationActivity.this, NoticeSettingActivity.class));
			break;
		}
	}
	/*
	 * 获取数据
	 */
	public void getData() {
		progressDialog.show();
		
		String url = "http://shop.example/youpin//portalapi/rrzg/portal/notification/info/findnotificationhomeinfo";
		// Built by string concatenation: user id 42 gives {"memberId":"42"}.
		String json = "{\"memberId\":\""+ mUser_id +"\"}";
		// One SendUtil is reused across reloads; later calls only replace its params.
		if(mSendUtil == null) {
			mSendUtil = new SendUtil(json);
		} else {
			mSendUtil.setParams(json);
		}
		System.out.println("NotiSend  ===== " + json);
		mSendUtil.send(url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				System.out.println("NotiBack  ===== " + responseInfo.result);
				// Cleared on every HTTP success before the status is read, so a status other than
				// 1 leaves the list empty.
				mDataList.clear();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					
					int status = jsonObject.getInt("status");
					if(status == 1) {
						JSONArray data = jsonObject.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject obj = (JSONObject) data.get(i);
							int type = obj.getInt("type");
							int items = obj.getInt("items");
							String firstMessage = obj.getString("firstMessage");
							Bean bean = new Bean(type, items, firstMessage);
							// Type 1 entries are parsed but dropped, so only types 0 and 2 become
							// rows.
							if(type != 1) {
								mDataList.add(bean);
							}
						}
						
						// The first success creates and attaches the adapter; later ones only
						// notify it, since it reads mDataList live.
						if (mAdapter == null) {
							mAdapter = new MyAdapter();
							mListView.setAdapter(mAdapter);
						} else {
							mAdapter.notifyDataSetChanged();
						}
					} else {
						ToastUtils.showToast("获取数据失败");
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
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads after any return from a started activity, whatever the request or result code.
		getData();
	};
	
	/**
	 * Rows are not recycled: getView inflates a fresh layout on every call and ignores
	 * convertView.
	 */
	class MyAdapter extends BaseAdapter {
		public int getCount() {
			return mDataList.size();
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(MyApplication.getContext(), R.layout.item_notification, null);
			
			View rlNotify = view.findViewById(R.id.rl_notify);
			ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
			TextView title = (TextView) view.findViewById(R.id.tv_title);
			TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			TextView tv_noti_count = (TextView) view.findViewById(R.id.tv_noti_count);
			
			Bean bean = mDataList.get(position);
			int items = bean.getItems();
			int type = bean.getType();
			String firstMessage = bean.getFirstMessage();
			// Types 0 and 2 show "无消息" when firstMessage is empty, and type 1 shows it unchanged.
			// For every type, items 0 hides the badge with INVISIBLE, which keeps its space; items
			// 3 shows "3".
			switch (type) {
			case 0:
				icon.setImageDrawable(getResources().getDrawable(R.drawable.order_noti));
				title.setText("订单消息");
				if(TextUtils.isEmpty(firstMessage)) {
					tv_content.setText("无消息");
				} else {
					tv_content.setText(firstMessage);
				}
				if(items == 0) {
					rlNotify.setVisibility(View.INVISIBLE);
				} else {
					rlNotify.setVisibility(View.VISIBLE);
					tv_noti_count.setText(String.valueOf(items));
				}
				break;
			case 1:
				icon.setImageDrawable(getResources().getDrawable(R.drawable.college_noti));
				title.setText("学院消息");
				tv_content.setText(firstMessage);
				if(items == 0) {
					rlNotify.setVisibility(View.INVISIBLE);
				} else {
					rlNotify.setVisibility(View.VISIBLE);
					tv_noti_count.setText(String.valueOf(items));
				}
				break;
			case 2:
				icon.setImageDrawable(getResources().getDrawable(R.drawable.system_noti));
				title.setText("系统消息");
				if(TextUtils.isEmpty(firstMessage)) {
					tv_content.setText("无消息");
				} else {
					tv_content.setText(firstMessage);
				}
				if(items == 0) {
					rlNotify.setVisibility(View.INVISIBLE);
				} else {
					rlNotify.setVisibility(View.VISIBLE);
					tv_noti_count.setText(String.valueOf(items));
				}
				break;
			}
			return view;
		}

	}
	
	/**
	 * 消息对象
	 */
	public class Bean {
		/**
		 * 0-订单消息 1-学院消息 2-系统消息
		 */
		private int type;
		// 待读数
		private int items;
		private String firstMessage;
		public Bean(int type, int items, String firstMessage) {
			super();
			this.type = type;
			this.items = items;
			this.firstMessage = firstMessage;
		}
		public int getType() {
			return type;
		}
		public int getItems() {
			return items;
		}
		public String getFirstMessage() {
			return firstMessage;
		}
	}
	
	/**
	 * 订单消息
	 */
	public class OrderBean {
		private String content;

		public String getContent() {
			return content;
		}
	}
}
