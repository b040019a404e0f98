/*
 * Shows monthly figures for the current calendar year, loaded once when the screen opens. onCreate
 * takes the year from the device clock and getData posts a RequestStore with the stored ids, type
 * 4 and that year. The response's stat entries replace mDataList, which MyAdapter renders as rows
 * of month, income, order count and access count.
 */
package com.misavik.globalproduct.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.DateUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.DataStaticsBean;
import com.misavik.globalproduct.vo.RequestStore;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 查看年度收入：本年各月的收入、订单数、询价数
 */
public class IncomeDetailsActivity extends BaseActivity {

	/**
	 * Stat entries from the last successful response; the list is empty until the response
	 * arrives, and failures leave it unchanged.
	 */
	private List<DataStaticsBean.DataEntity.StatEntity> mDataList = new ArrayList<DataStaticsBean.DataEntity.StatEntity>();
	private MyAdapter mAdapter;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_details);
		View back = findViewById(R.id.iv_back_black);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_tv)).setText("年度收入");
		// The same string labels the header and is sent as the requested year, so the label always
		// matches the data.
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		((TextView) findViewById(R.id.tv_year)).setText(year + "年");
		mAdapter = new MyAdapter();
		((ListView) findViewById(R.id.lv_list)).setAdapter(mAdapter);
		progressDialog = new ProgressDialog(this);
		getData(year);
	}

	private void getData(String year) {
		RequestStore store = new RequestStore();
		store.setUser_id(SPUtils.getString(this, "user_id", ""));
		store.setStore_id(SPUtils.getString(this, "store_id", ""));
		store.setType(4);
		store.setYear(year);
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		try {
			// The whole RequestStore is serialized by Json_U as the UTF-8 JSON body.
			params.setBodyEntity(new StringEntity(Json_U.toJson(store), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		progressDialog.show();
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example/FInterface/Stat/index", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						DataStaticsBean bean = Json_U.fromJson(responseInfo.result, DataStaticsBean.class);
						// A null parse, status 0 or missing data counts as failure. Any other
						// status is accepted.
						if (bean == null || bean.getStatus() == 0 || bean.getData() == null) {
							ToastUtils.showToast("数据获取失败");
							return;
						}
						mDataList.clear();
						// A null stat list leaves the list empty after the clear.
						if (bean.getData().getStat() != null) {
							mDataList.addAll(bean.getData().getStat());
						}
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						progressDialog.dismiss();
						ToastUtils.showToast("连接失败");
					}
				});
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
			// Views are recycled, and all four texts are rewritten on each call, so no stale
			// values remain.
			if (convertView == null) {
				convertView = View.inflate(IncomeDetailsActivity.this, R.layout.item_business_income, null);
			}
			// selectStartTime is turned into a string and formatted as "yyyy-MM" by DateUtil, so
			// each row shows its period's start month. The sale count gets two decimals, for
			// example 1234.5 becomes ¥1234.50. The counts are concatenated with "" because
			// setText(int) would treat the number as a resource id.
			DataStaticsBean.DataEntity.StatEntity stat = mDataList.get(position);
			((TextView) convertView.findViewById(R.id.text_static_date)).setText(
					DateUtil.timeStamp2Date(String.valueOf(stat.getSelectStartTime()), "yyyy-MM"));
			((TextView) convertView.findViewById(R.id.text_static_income)).setText(
					"¥" + new DecimalFormat("0.00").format(stat.getSaleCount()));
			((TextView) convertView.findViewById(R.id.text_static_order)).setText("" + stat.getOrderCount());
			((TextView) convertView.findViewById(R.id.text_static_ask)).setText("" + stat.getAccessCount());
			return convertView;
		}
	}
}
