/*
 * Shows a store's income detail: it reads name, time, profit and store id from the launching
 * Intent, POSTs a JSON query for one month's statistics, lists each returned stat entry as a row
 * and draws a three-slice pie chart of the summed totals. The flow is onCreate, then init, which
 * runs assignViews, initTitleBar and setData before the first getIncomData for the current year
 * and month. The calendar icon opens a date dialog whose callback calls getIncomData again for the
 * chosen year and month. Each successful response refills mDataList and the totals, then rebuilds
 * the adapter and chart.
 */
package com.misavik.globalproduct.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.Dip2PxUtils;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.widget.ChangeBirthDialog;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 掌柜收益详情
 *
 */
public class ZhangguiIncomeDetailActivity extends Activity implements View.OnClickListener {

	private View mBackIcon;// 返回图标
	private TextView mTitleText; // 标题栏标题
	private ListView mInfoList; // list
	private ImageView mCalendar; // 日历
	private TextView mNameTextView; // 名称
	private TextView mTimeTextView; // 日期
	private TextView mMoneyTextView; // 金额
	private TextView mYearTextView; // 年日期
	/**
	 * Backing list for MyAdapter; cleared and refilled only by a status 1 response or by the JSON
	 * error path.
	 */
	private List<IncomeBean> mDataList = new ArrayList<IncomeBean>(); // listview数据源
	private HttpUtils mHttpUtills;
	private GraphicalView graphicalView;
	private ProgressDialog progressDialog; // 加载数据对话框

	/**
	 * Running sums of saleCount, profitCount and dayPartnershipIncome over the stat entries; reset
	 * to zero at the start of each status 1 response so repeated queries do not add up.
	 */
	private double mZonge, mZhangguiIncome, mMyIncome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhanggui_income_detail);
		init();
	}

	/**
	 * Order matters: setData writes into views found by assignViews, and getIncomData needs
	 * mProfit and mRStore_id from setData. Calendar.MONTH is zero-based, so March gives 2 and is
	 * sent as "3".
	 */
	private void init() {
		assignViews();
		initTitleBar();
		setData();
		Calendar calendar = Calendar.getInstance();
		mYearTextView.setText(String.valueOf(calendar.get(Calendar.YEAR)));

		getIncomData(calendar.get(Calendar.YEAR) + "", (calendar.get(Calendar.MONTH) + 1) + "", mProfit);
	}

	/**
	 * Filled from Intent extras in setData; mProfit must be a numeric string, because every
	 * getIncomData call parses it.
	 */
	private String mProfit, mRStore_id; // 收益, 店铺id
	/**
	 * Pie chart container; stays null until the first chart is drawn, which is why the JSON error
	 * path checks it.
	 */
	private RelativeLayout layout;

	private void setData() {
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		String time = intent.getStringExtra("time");
		mProfit = intent.getStringExtra("profit"); // 收益(合作人本人)
		mRStore_id = intent.getStringExtra("store_id"); // 店铺id
		mNameTextView.setText(name);
		mTimeTextView.setText(time);
		mMoneyTextView.setText(mProfit);
	}

	/**
	 * Puts the three totals in a fixed order with matching colors and labels; for example, zonge
	 * 120.5 gives the label "订单总额:120.5".
	 */
	private void setCakeView(double zonge, double zhangguiIncome, double myIncome) {
		double[] values = { zonge, zhangguiIncome, myIncome };
		int[] color = { getResources().getColor(R.color.zhanggui_income_color1), getResources().getColor(R.color.zhanggui_income_color2), getResources().getColor(R.color.zhanggui_income_color3) };
		String[] name = { "订单总额:" + zonge, "掌柜利润:" + zhangguiIncome, "我的收益:" + myIncome };
		initCakeView(values, color, name);
	}

	private void initTitleBar() {
		mBackIcon = findViewById(R.id.iv_back_black);
		mBackIcon.setVisibility(View.VISIBLE);
		mBackIcon.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.title_tv);
		mTitleText.setText("掌柜收益详情");
	}

	private void assignViews() {
		mInfoList = (ListView) findViewById(R.id.lv_list);
		mCalendar = (ImageView) findViewById(R.id.iv_calendar);
		mCalendar.setOnClickListener(this);
		mNameTextView = (TextView) findViewById(R.id.tv_name);
		mTimeTextView = (TextView) findViewById(R.id.date_line);
		mMoneyTextView = (TextView) findViewById(R.id.money);
		mYearTextView = (TextView) findViewById(R.id.tv_year);
	}

	/**
	 * 饼状图
	 * 
	 * @param values
	 *            :数值,按各自占比画扇形
	 * @param color
	 *            :颜色
	 * @param name
	 *            :扇形名字
	 */
	public void initCakeView(double[] values, int[] color, String[] name) {

		// Dataset and renderer pair by index, so slice i uses color i; values, name and color must
		// be in the same order.
		CategorySeries dataset = buildCategoryDataset(values, name);
		DefaultRenderer mRenderer = buildCategoryRenderer(color);
		// 设置所有标签文本及颜色
		mRenderer.setLabelsColor(getResources().getColor(R.color.white));
		mRenderer.setLabelsTextSize(Dip2PxUtils.sp2px(this, 13));

		mRenderer.setShowLabels(false);
		graphicalView = ChartFactory.getPieChartView(this, dataset, mRenderer);
		layout = (RelativeLayout) findViewById(R.id.container_for_graphicview);
		// Clearing the container first makes each refetch replace the old chart instead of
		// stacking a new one beside it.
		layout.removeAllViews();
		layout.setBackgroundColor(Color.TRANSPARENT);
		layout.addView(graphicalView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Reads exactly indexes 0 to 2; shorter arrays throw ArrayIndexOutOfBoundsException and extra
	 * entries are ignored.
	 */
	protected CategorySeries buildCategoryDataset(double[] values, String[] name) {
		CategorySeries series = new CategorySeries(null);
		series.add(name[0], values[0]);
		series.add(name[1], values[1]);
		series.add(name[2], values[2]);

		return series;
	}

	/**
	 * Adds one SimpleSeriesRenderer per color, in array order. Of the two setLabelsColor calls,
	 * the later one wins, and initCakeView then sets white over both.
	 */
	protected DefaultRenderer buildCategoryRenderer(int[] color) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setLegendTextSize(0);
		renderer.setLegendHeight(1);
		renderer.setLabelsColor(getResources().getColor(android.R.color.black));
		renderer.setZoomEnabled(false);
		renderer.setChartTitleTextSize(30);
		renderer.setLabelsTextSize(20);
		renderer.setLabelsColor(getResources().getColor(R.color.mine_text_color));
		renderer.setPanEnabled(false);
		renderer.setDisplayValues(true);
		renderer.setClickEnabled(true);
		for (int col : color) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(col);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_black: // 返回
			finish();
			break;
		// The dialog is preset to the current year and month, day 1. Its callback updates the year
		// text and refetches with the picked month, which getIncomData parses as an int.
		case R.id.iv_calendar:
			ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(ZhangguiIncomeDetailActivity.this);
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH) + 1;
			mChangeBirthDialog.setDate(year, month, 1);
			mChangeBirthDialog.show();
			mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
				@Override
				public void onClick(String year, String month, String day) {
					mYearTextView.setText(year);
					getIncomData(year, month, mProfit);
				}
			});

			break;
		default:
			break;
		}
	}

	/**
	 * Sends one POST per call, with the month's query as a UTF-8 JSON body, and updates the list
	 * and chart from the callback.
	 */
	private void getIncomData(String year, String month, String profit) {

		// A new progress dialog is made on each call; each of the two callbacks dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.show();

		mHttpUtills = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		// Stored user_id and store_id fall back to "" when absent; rstore_id is sent separately,
		// taken from the Intent.
		String user_id = (String) SPUtils.getString(this, "user_id", "");
		String store_id = (String) SPUtils.getString(this, "store_id", "");

		// The int cast truncates toward zero: "128.9" becomes 128 and "-3.7" becomes -3. A
		// non-numeric profit throws NumberFormatException here, after the progress dialog is
		// already showing.
		int formatProfit = (int) Double.parseDouble(profit);

		JSONObject request = new JSONObject();
		try {
			request.put("year", String.valueOf(year));
			request.put("store_id", String.valueOf(store_id));
			// Pads one-digit months: "3" becomes "03", while "11" is sent as is.
			request.put("month", (Integer.parseInt(month) < 10) ? "0" + month : month);
			request.put("profit", String.valueOf(formatProfit));
			request.put("user_id", String.valueOf(user_id));
			request.put("rstore_id", String.valueOf(mRStore_id));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String send = request.toString();
		try {
			StringEntity stringEntity = new StringEntity(send, "UTF-8");
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String url = "http://shop-api.example/FInterface/StoreUser/statStore";
		System.out.println(" getIncomData Send  ========  " + send);
		mHttpUtills.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				System.out.println(" getIncomData Back  ========  " + responseInfo.result);
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int status = jsonObject.getInt("status");
					// Only status 1 updates the screen; any other status shows a toast and keeps
					// the previous list and chart.
					if (status == 1) {
						mZonge = 0;
						mZhangguiIncome = 0;
						mMyIncome = 0;

						// The row layout is added as a list header only once; without the count
						// check, every refetch would add another header.
						if (mInfoList.getHeaderViewsCount() == 0) {
							mInfoList.addHeaderView(View.inflate(ZhangguiIncomeDetailActivity.this, R.layout.item_zhanggui_icome, null));
						}

						mDataList.clear();
						JSONObject data = jsonObject.getJSONObject("data");
						JSONArray stat = data.getJSONArray("stat");
						// Each entry's fields are read as strings for display and parsed to
						// doubles for the totals; for example, saleCount values "100.5" and "20"
						// make mZonge 120.5. A missing key throws JSONException into the catch
						// below.
						for (int i = 0; i < stat.length(); i++) {
							JSONObject obj = (JSONObject) stat.get(i);
							String time = obj.getString("time");
							String orderCount = obj.getString("orderCount");
							String profitCount = obj.getString("profitCount");
							String saleCount = obj.getString("saleCount");
							String dayPartnershipIncome = obj.getString("dayPartnershipIncome");
							mZonge += Double.parseDouble(saleCount);
							mZhangguiIncome += Double.parseDouble(profitCount);
							mMyIncome += Double.parseDouble(dayPartnershipIncome);

							IncomeBean incomeBean = new IncomeBean(time, orderCount, profitCount, saleCount, dayPartnershipIncome);
							mDataList.add(incomeBean);
						}

						// A fresh adapter is set each time, so the list redraws from the refilled
						// mDataList.
						MyAdapter mMyAdapter = new MyAdapter();
						mInfoList.setAdapter(mMyAdapter);
						// 显示饼状图
						setCakeView(mZonge, mZhangguiIncome, mMyIncome);
					} else {
						Toast.makeText(ZhangguiIncomeDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();

					}
				} catch (JSONException e) {
					// On malformed JSON, the list and chart are emptied so no stale data stays on
					// screen. The adapter is reset only once a header exists, that is, after an
					// earlier success.
					e.printStackTrace();
					mDataList.clear();
					if (mInfoList.getHeaderViewsCount() > 0) {
						mInfoList.setAdapter(new MyAdapter());
					}
					if (layout != null) {
						layout.removeAllViews();
					}
					Toast.makeText(ZhangguiIncomeDetailActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// On a network failure, the previous list and chart stay as they were.
				progressDialog.dismiss();
				Toast.makeText(ZhangguiIncomeDetailActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * The row count follows mDataList. getItem returns null and getItemId returns 0, so getView is
	 * the only method that supplies content.
	 */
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IncomeBean incomeBean = mDataList.get(position);
			IncomHolder holder;
			// Inflates a row and caches its views in a holder only when there is no recycled view;
			// a recycled view reuses the holder from its tag.
			if (convertView == null) {
				holder = new IncomHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_zhanggui_icome, null);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_order_count = (TextView) convertView.findViewById(R.id.tv_order_count);
				holder.tv_zonge = (TextView) convertView.findViewById(R.id.tv_zonge);
				holder.tv_zhangui_income = (TextView) convertView.findViewById(R.id.tv_zhangui_income);
				holder.my_income = (TextView) convertView.findViewById(R.id.my_income);

				convertView.setTag(holder);
			} else {
				holder = (IncomHolder) convertView.getTag();
			}

			holder.time.setText(incomeBean.getTime());
			holder.tv_order_count.setText(incomeBean.getOrderCount());
			holder.tv_zonge.setText(incomeBean.getSaleCount());
			holder.tv_zhangui_income.setText(incomeBean.getProfitCount());
			holder.my_income.setText(incomeBean.getDayPartnershipIncome());

			return convertView;
		}
	}

	/**
	 * Caches a row's five text views so recycled rows skip findViewById.
	 */
	static class IncomHolder {
		public TextView time;// 时间
		public TextView tv_order_count;// 订单数
		public TextView tv_zonge;// 总额
		public TextView tv_zhangui_income;// 掌柜收益
		public TextView my_income;// 我的收益
	}

	/**
	 * Row data with values kept as the raw strings from the response; they are displayed
	 * unformatted.
	 */
	class IncomeBean {
		private String time;
		private String orderCount;
		private String profitCount;
		private String saleCount;
		private String dayPartnershipIncome;

		public String getTime() {
			return time;
		}

		public String getOrderCount() {
			return orderCount;
		}

		public String getProfitCount() {
			return profitCount;
		}

		public String getSaleCount() {
			return saleCount;
		}

		public String getDayPartnershipIncome() {
			return dayPartnershipIncome;
		}

		public IncomeBean(String time, String orderCount, String profitCount, String saleCount, String dayPartnershipIncome) {
			super();
			this.time = time;
			this.orderCount = orderCount;
			this.profitCount = profitCount;
			this.saleCount = saleCount;
			this.dayPartnershipIncome = dayPartnershipIncome;
		}

	}

}
