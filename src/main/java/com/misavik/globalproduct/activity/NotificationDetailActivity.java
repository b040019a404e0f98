/*
 * Shows a paged list of one notification category. The category comes from the "type" extra: 0
 * order, 1 college, 2 system, or -1 when the extra is absent. getData posts the member id, type,
 * current page and a page size of 5, then appends each returned item to whichever of the three
 * lists matches mType. MyAdapter reads only that list, so mType selects both the storage and the
 * row layout. XListView2's pull-to-refresh calls onRefresh, which resets to page 1 and clears the
 * lists; its load-more calls onLoadMore, which advances the page first. Every success or failure
 * branch calls onLoad to stop the list's indicators.
 */
package com.misavik.globalproduct.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.MyApplication;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.DateUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.ProgressDialog;
import com.misavik.globalproduct.widget.XListView2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 消息列表
 */
public class NotificationDetailActivity extends Activity implements
		View.OnClickListener, XListView2.IXListViewListener {

	/**
	 * Set once from the intent. A value outside 0–2 leaves the title untouched and makes getCount
	 * return 0.
	 */
	private int mType;
	private XListView2 mListView;
	private MyAdapter mAdapter;
	private List<MessageBean> mMsgList = new ArrayList<MessageBean>();
	private List<SysBean> mSysList = new ArrayList<SysBean>();
	private List<ActBean> mActList = new ArrayList<ActBean>();
	private ProgressDialog progressDialog;
	private SendUtil mSendUtil;
	/**
	 * 1-based page sent as page_no. onRefresh resets it, onLoadMore raises it, and a failed load
	 * steps it back, never below 1.
	 */
	private int mCurIndex = 1;
	private View mLayoutNoData;
	private String mUser_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_detail);
		
		Intent intent = getIntent();
		mType = intent.getIntExtra("type", -1);
		// Defaults to null when nothing is stored, and is passed unchanged into SendBeanOrder.
		mUser_id = SPUtils.getString(this, "user_id", null);
		progressDialog = new ProgressDialog(this);

		assignViews();
		initTitle();
		getData();
	}
	/*
	 * 获取数据
	 */
	private void getData() {
		progressDialog.show();
		
		String url = "http://shop.example/youpin//portalapi/rrzg/portal/notification/info/findnotificationbymemandtype";
		// Page size is fixed at 5, so from page 2 a load-more sends page_no 3 and asks for items
		// 11–15.
		String json = Json_U.toJson(new SendBeanOrder(mUser_id, mType, mCurIndex, 5));
		if(mSendUtil == null) {
			mSendUtil = new SendUtil(json);
		} else {
			mSendUtil.setParams(json);
		}
		System.out.println("notiSend  === " + json);
		mSendUtil.send(url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int status = jsonObject.getInt("status");
					if(status == 1) {
						JSONArray data = jsonObject.getJSONArray("data");
						// An empty first page shows the no-data layout and returns early. An empty
						// later page falls through, appends nothing and keeps the advanced index.
						if(data == null || data.length() == 0){
							if(mCurIndex == 1) {
								mLayoutNoData.setVisibility(View.VISIBLE);
								onLoad();
								return;
							}
						}
						mLayoutNoData.setVisibility(View.GONE);
						// 填充数据
						for (int i = 0; i < data.length(); i++) {
							JSONObject obj = (JSONObject) data.get(i);
							String message = obj.getString("message");
							String sendDate = obj.getString("sendDate");
							
							// Only the list matching mType grows; the other two stay empty for
							// this screen.
							switch (mType) {
							case 0:
								// The item's "message" field is itself a JSON string decoded into
								// MessageBean; the date comes from the outer object, so it is set
								// afterwards.
								MessageBean messageBean = Json_U.fromJson(message, MessageBean.class);
								messageBean.setDate(sendDate);
								mMsgList.add(messageBean);
								break;
							case 1:
								// No image URL comes from this response, so imgUrl is null.
								mActList.add(new ActBean(sendDate, null, message));
								break;
							case 2:
								mSysList.add(new SysBean(message, sendDate));
								break;
							}
						}
						// 设置适配器
						if (mAdapter == null) {
							mAdapter = new MyAdapter();
							mListView.setAdapter(mAdapter);
						} else {
							mAdapter.notifyDataSetChanged();
						}
						onLoad();
					} else {
						ToastUtils.showToast("数据获取失败");
						onLoad();
						// Undoes the step taken by onLoadMore, so the next load-more asks for the
						// same page. For example, page 3 fails, the index drops to 2, and the next
						// load-more requests 3 again.
						if (mCurIndex > 1) {
							mCurIndex--;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				progressDialog.dismiss();
				ToastUtils.showToast("连接失败");
				onLoad();
				if (mCurIndex > 1) {
					mCurIndex--;
				}
			}
		});
	}
	@Override
	public void onRefresh() {
		mCurIndex = 1;
		// Lists are cleared and the adapter notified before the request, so old rows disappear
		// even if the reload then fails.
		mMsgList.clear();
		mSysList.clear();
		mActList.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		getData();
	}
	@Override
	public void onLoadMore() {
		// Must advance before getData, because the request body is built from mCurIndex.
		mCurIndex++;
		getData();
	}
	/**
	 * 停止刷新
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// The current time from DateUtil.getNowTime1 becomes the list's last-refresh label.
		mListView.setRefreshTime(DateUtil.getNowTime1());
	}
	private void initTitle() {
		View back = findViewById(R.id.iv_back_black);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.title_tv);
		switch (mType) {
		case 0:
			title.setText("订单消息");
			break;
		case 1:
			title.setText("学院消息");
			break;
		case 2:
			title.setText("系统消息");
			break;
		}
	}
	private void assignViews() {
		mListView = (XListView2) findViewById(R.id.lv_list);
		mListView.setXListViewListener(this);
		// Enables the load-more footer, which calls onLoadMore.
		mListView.setPullLoadEnable(true);
		mLayoutNoData = findViewById(R.id.rl_nodata);
		// Stays hidden until a first page comes back empty.
		mLayoutNoData.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_black:
			finish();
			break;
		}
	}
	
	/**
	 * 适配器
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			int size = 0;
			// The count must come from the same list that getView reads for mType, otherwise
			// positions would run past that list.
			switch (mType) {
			case 0:
				size = mMsgList.size();
				break;
			case 1:
				size = mActList.size();
				break;
			case 2:
				size = mSysList.size();
				break;
			}
			return size;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The list shows only one mType, so every recycled convertView was built by the same
			// case and its tag casts to the right holder. Cases 1 and 2 share one layout and
			// SysHolder.
			switch (mType) {
			// 订单消息
			case 0:
				OrderHolder OrderHolder = null;
				if(convertView == null) {
					OrderHolder = new OrderHolder();
					convertView = View.inflate(MyApplication.getContext(), 
							R.layout.item_order_noti_detail, null);
					OrderHolder.tv_title= (TextView) convertView.findViewById(R.id.tv_title);
					OrderHolder.tv_time2 = (TextView) convertView.findViewById(R.id.tv_time2);
					OrderHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
					OrderHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
					OrderHolder.tv_amount  = (TextView) convertView.findViewById(R.id.tv_amount );
					OrderHolder.tv_consignee  = (TextView) convertView.findViewById(R.id.tv_consignee);
					OrderHolder.tv_orderno  = (TextView) convertView.findViewById(R.id.tv_orderno);
					
					convertView.setTag(OrderHolder);
				} else {
					OrderHolder = (OrderHolder) convertView.getTag();
				}
				
				MessageBean msg = mMsgList.get(position);
				OrderHolder.tv_title.setText(msg.getTitle());
				// The date string fills both time views of an order row.
				OrderHolder.tv_time2.setText(msg.getDate());
				OrderHolder.tv_time.setText(msg.getDate());
				OrderHolder.tv_content.setText(msg.getContent());
				OrderHolder.tv_amount.setText(msg.getAmount());
				OrderHolder.tv_consignee.setText(msg.getConsignee());
				OrderHolder.tv_orderno.setText(msg.getOrderno());
				break;
			// 学院消息
			case 1:
				SysHolder holder2 = null;
				if(convertView == null) {
					// 填充布局
					holder2 = new SysHolder();
					convertView = View.inflate(MyApplication.getContext(), R.layout.item_sysnoti_detail, null);
					holder2.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
					holder2.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
					
					convertView.setTag(holder2);
				} else {
					holder2 = (SysHolder) convertView.getTag();
				}
				
				ActBean sys1 = mActList.get(position);
				holder2.tv_time.setText(sys1.getTime());
				holder2.tv_content.setText(sys1.getContent());
				break;
			// 系统消息
			case 2:
				SysHolder holder = null;
				if(convertView == null) {
					// 填充布局
					holder = new SysHolder();
					convertView = View.inflate(MyApplication.getContext(), R.layout.item_sysnoti_detail, null);
					holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
					holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
					
					convertView.setTag(holder);
				} else {
					holder = (SysHolder) convertView.getTag();
				}
				
				SysBean sys = mSysList.get(position);
				holder.tv_time.setText(sys.getTime());
				holder.tv_content.setText(sys.getContent());
				break;
			}
			return convertView;
		}
	}
	/**
	 * Kept in an order row's tag so a recycled row reuses its seven views without calling
	 * findViewById again.
	 */
	public class OrderHolder {
		public TextView tv_title;
		public TextView tv_time2;
		public TextView tv_time;
		public TextView tv_content;
		public TextView tv_amount;
		public TextView tv_consignee;
		public TextView tv_orderno;
	}
	public class SysHolder {
		private TextView tv_content;
		private TextView tv_time;
	}
	
	/**
	 * Turned into the request body by Json_U.toJson in getData, where page_count is always 5.
	 */
	class SendBeanOrder {
		private String memberId;//用户id
		private int type;//信息类型； 0-订单信息 1-学院  2-系统
		private int page_no;//当前第几页
		private int page_count;//最大消息条数
		public SendBeanOrder(String memberId, int type, int page_no,
				int page_count) {
			super();
			this.memberId = memberId;
			this.type = type;
			this.page_no = page_no;
			this.page_count = page_count;
		}
	}
	
	public class SysBean {
		private String content;
		private String time;
		public SysBean(String content, String time) {
			super();
			this.content = content;
			this.time = time;
		}
		public String getContent() {
			return content;
		}
		public String getTime() {
			return time;
		}
	}
	/**
	 * Apart from date, its fields have no setters and are filled only by Json_U.fromJson from the
	 * message string.
	 */
	class MessageBean {
		
		private  String title;
		private String  date;
		private  String content;
		private  String  consignee;
		private String orderno;
		private String amount;
		public void setDate(String date) {
			this.date = date;
		}
		public String getTitle() {
			return title;
		}
		public String getDate() {
			return date;
		}
		public String getContent() {
			return content;
		}
		public String getConsignee() {
			return consignee;
		}
		public String getOrderno() {
			return orderno;
		}
		public String getAmount() {
			return amount;
		}
		
	}
	/**
	 * Built in getData with the send date and message text.
	 */
	public class ActBean {
		private String time;
		private String imgUrl;
		private String content;
		public String getTime() {
			return time;
		}
		public ActBean(String time, String imgUrl, String content) {
			super();
			this.time = time;
			this.imgUrl = imgUrl;
			this.content = content;
		}
		public String getImgUrl() {
			return imgUrl;
		}
		public String getContent() {
			return content;
		}
		
	}
}
