/*
 * Shows the team commission for one month. The current year and zero-padded month are requested
 * once the activity is created, and tapping the time row opens a date dialog whose choice requests
 * another month. getData serializes the user, store, year and month into a request body and posts
 * it. The reply callback writes the formatted total, rebuilds mDataList from the data array, and
 * binds or refreshes TeamCommissionAdapter, which reads mDataList directly. A progress dialog is
 * shown for each request and dismissed on either outcome, and a no-data view appears when the list
 * comes back empty or the reply cannot be parsed.
 */
package com.misavik.globalproduct.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.ChangeBirthDialog;
import com.misavik.globalproduct.widget.ChangeBirthDialog.OnBirthListener;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队佣金的Fragment
 */
public class TeamCommissionFragment extends BaseFragment implements OnClickListener {

	private Activity mActivity;
	private String TAG = "TeamCommissionFragment";
	private DecimalFormat decimalFormat;

	private TextView tv_commission_totleMoney;
	private TextView tv_commission_time;

	/**
	 * Year and month of the last request, updated when the dialog picks a new month.
	 */
	private String mCurYear;
	private String mCurMonth;

	private ListView lv_commission;
	private TeamCommissionAdapter mAdapter;
	/**
	 * Shared with the inner adapter, which reads it for the count and the rows; each successful
	 * reply clears it before refilling.
	 */
	private List<YongjinItemBean> mDataList = new ArrayList<YongjinItemBean>();

	private SendUtil mSendUtil;
	
	private ProgressDialog progressDialog;
	
	private View mNodataShow,mRlTime;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Views are bound in onCreateView, which runs before this method, so the reply callback
		// can write to them.
		super.onActivityCreated(savedInstanceState);
		
		progressDialog = new ProgressDialog(mActivity);
		
		Calendar c = Calendar.getInstance();
		String year = c.get(Calendar.YEAR) + "";
		String month = (c.get(Calendar.MONTH) + 1) + "";
		// Pads single-digit months for the request: month 3 becomes "03" while 11 stays "11"; the
		// label set in initView shows the month without padding.
		if (Integer.parseInt(month)<10) {
			month="0"+month;
		}
		mCurYear = year;
		mCurMonth = month;
		decimalFormat = new DecimalFormat("0.00");
		getData(year, month);
	}

	private void getData(String year, String month) {
		// Both ids fall back to an empty string when they are not stored.
		String user_id = SPUtils.getString(mActivity, "user_id", "");
		String store_id = SPUtils.getString(mActivity, "store_id", "");
		SendYongjinBean sendYongjinBean = new SendYongjinBean(user_id, store_id, year, month);
		String json = Json_U.toJson(sendYongjinBean);
		// A new SendUtil is built for each request, carrying that request's JSON body.
		mSendUtil = new SendUtil(json);
		
		progressDialog.show();
		
		mSendUtil.send("http://shop.example/FInterface/StoreInvode/teamMoney",
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						progressDialog.dismiss();
						ToastUtils.showToast("连接失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						
						// Cleared before parsing, so a reply with a status other than 1 shows an
						// empty list rather than the previous month's rows.
						mDataList.clear();
						
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							int status = jsonObject.getInt("status");
							// Any status other than 1 shows a toast and the emptied list; the total
							// text keeps its previous value.
							if (status == 1) {
								String moneyAll = jsonObject.getString("moneyAll");
								// moneyAll arrives as text; "1500" shows as 1500.00.
								tv_commission_totleMoney.setText(decimalFormat.format(Double.parseDouble(moneyAll)));
								JSONArray data = jsonObject.getJSONArray("data");
								// An empty array shows the no-data view; a missing data key
								// instead throws JSONException and goes to the catch block.
								if (data==null||data.length()==0){
									mNodataShow.setVisibility(View.VISIBLE);
								}else{
									mNodataShow.setVisibility(View.GONE);
									for (int i = 0; i < data.length(); i++) {
										JSONObject obj = (JSONObject) data.get(i);
										String store_name = obj.getString("store_name");
										String saleType = obj.getString("saleType");
										String orderMoney = obj.getString("orderMoney");
										// add_time is read as seconds and turned into a yyyy-MM-dd
										// string by dateFormat.
										long add_time = obj.getLong("add_time");
										String time = dateFormat(add_time);
										mDataList.add(new YongjinItemBean(store_name, time,
												saleType, orderMoney));
									}
								}
								
								// The adapter is created on the first reply, set on a list view
								// that lacks it, and otherwise only notified.
								if (mAdapter==null) {
									mAdapter=new TeamCommissionAdapter(mActivity);
								}
								if (lv_commission.getAdapter()!=mAdapter) {
									lv_commission.setAdapter(mAdapter);
								} else {
									mAdapter.notifyDataSetChanged();
								}
							}else{
								ToastUtils.showToast("数据获取失败");
								if (mAdapter!=null) {
									mAdapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							// A missing key or wrong type anywhere shows the no-data view; rows
							// added before the failing item stay in mDataList and are still
							// displayed.
							mNodataShow.setVisibility(View.VISIBLE);
							
							// An existing adapter was set on the list when it was created, so
							// notifying it is enough.
							if (mAdapter==null) {
								mAdapter=new TeamCommissionAdapter(mActivity);
								lv_commission.setAdapter(mAdapter);
							}else {
								mAdapter.notifyDataSetChanged();
							}
						}
					}

				});
	}

	/**
	 * Multiplies by 1000 because the server time is in seconds and Date takes milliseconds. The
	 * text uses the device's default time zone, so the same value can fall on a different day in
	 * another zone.
	 */
	public String dateFormat(long time) {
		SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd");
		return df3.format(new Date(time * 1000));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mMainView = inflater.inflate(R.layout.fragment_team_commission, container, false);
		initView(mMainView);
		return mMainView;
	}

	private void initView(View view) {
		tv_commission_totleMoney = (TextView) view.findViewById(R.id.tv_commission_totleMoney);
		tv_commission_time = (TextView) view.findViewById(R.id.tv_commission_time);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH)+1;
		// The current month is the label until the dialog replaces it.
		tv_commission_time.setText(year+"年"+month+"月");
		lv_commission = (ListView) view.findViewById(R.id.lv_commission);
		mNodataShow=view.findViewById(R.id.tv_no_data);
		// Hidden until a reply shows whether there is data.
		mNodataShow.setVisibility(View.GONE);
		mRlTime=view.findViewById(R.id.rl_time);
		mRlTime.setOnClickListener(this);
		
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_time:
			ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(mActivity);
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = (c.get(Calendar.MONTH) + 1);
			// The dialog always opens on the current year and month with day 1, not on the month
			// last chosen.
			mChangeBirthDialog.setDate(year, month, 1);
			mChangeBirthDialog.show();
			// Only the year and month of the picked date are used, and the dialog's month string
			// is sent to the server as given.
			mChangeBirthDialog.setBirthdayListener(new OnBirthListener() {
				@Override
				public void onClick(String year, String month, String day) {
					tv_commission_time.setText(year+"年"+month+"月");
					mCurYear = year;
					mCurMonth = month;
					getData(mCurYear, mCurMonth);
				}
			});
			break;
		default:
			break;
		}
		
	}
	
	public class TeamCommissionAdapter extends BaseAdapter{

		private Context context;
		
		public TeamCommissionAdapter(Context context) {
			this.context=context;
		}
		@Override
		public int getCount() {
			// Counts the outer mDataList, so clearing or filling it changes what the list shows
			// once the adapter is notified.
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			// No row object is exposed; getView reads rows straight from mDataList.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			// Row views are inflated once and reused; the ViewHolder stored as the tag avoids
			// repeated findViewById calls.
			if (convertView==null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_team_commission, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}else{
				viewHolder =(ViewHolder) convertView.getTag();
			}
			
			YongjinItemBean yongjinItemBean = mDataList.get(position);
			viewHolder.tv_commission_memberName.setText(yongjinItemBean.getStore_name());
			viewHolder.tv_commission_time.setText(yongjinItemBean.getTime());
			// The amount is shown as received, prefixed with the yuan sign and not reformatted.
			viewHolder.tv_commission_money.setText("￥"+yongjinItemBean.getOrderMoney());
			return convertView;
		}
		
		 class ViewHolder {
			TextView tv_commission_memberName;
			TextView tv_commission_time;
			TextView tv_commission_money;

			public ViewHolder(View v) {
				tv_commission_memberName = (TextView) v.findViewById(R.id.tv_commission_memberName);
				tv_commission_time = (TextView) v.findViewById(R.id.tv_commission_time);
				tv_commission_money = (TextView) v.findViewById(R.id.tv_commission_money);
			}
		}
	
	}

	/**
	 * Request body for getData; Json_U.toJson serializes these four fields.
	 */
	public class SendYongjinBean {
		private String user_id;
		private String store_id;
		private String year;
		private String month;

		public SendYongjinBean(String user_id, String store_id, String year,
				String month) {
			super();
			this.user_id = user_id;
			this.store_id = store_id;
			this.year = year;
			this.month = month;
		}
	}

	/**
	 * One commission row, holding the store name, formatted date, sale type and order amount as
	 * strings.
	 */
	public class YongjinItemBean {
		private String store_name;
		private String time;
		private String saleType;
		private String orderMoney;

		public YongjinItemBean(String store_name, String time, String saleType,
				String orderMoney) {
			super();
			this.store_name = store_name;
			this.time = time;
			this.saleType = saleType;
			this.orderMoney = orderMoney;
		}

		public String getStore_name() {
			return store_name;
		}

		public String getTime() {
			return time;
		}

		public String getSaleType() {
			return saleType;
		}

		public String getOrderMoney() {
			return orderMoney;
		}
	}
}
