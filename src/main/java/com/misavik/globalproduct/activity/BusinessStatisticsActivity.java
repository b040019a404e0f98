/*
 * Shows a store's business statistics: a summary header with income, order count and inquiry count
 * and their change percentages, above a list with one row per period. Five tabs choose the period.
 * The seven-day and thirty-day tabs fetch at once, while the day, month and year tabs open a
 * drop-down popup whose choice starts the fetch. Every fetch goes through getBusinessDataListData,
 * which posts a JSON request and, on success, fills the header, keeps the response in
 * dataStaticsBeanTemp, records listTabFlag and rebuilds the list adapter. tabFlag holds the
 * selected tab; the response handler reads it for the range label and the adapter reads it for the
 * row date format. Row taps open BusinessDetailsActivity only when yearly data is shown, and each
 * popup is tracked by a PopupWindow field and a showing flag so only one of each kind is open.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.DateUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.DataStaticsBean;
import com.misavik.globalproduct.vo.RequestStore;
import com.misavik.globalproduct.widget.CalendarView;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务数据统计
 */
public class BusinessStatisticsActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG="BusinessStatist";
	/**
	 * Both use the yyyy-MM-dd pattern; format parses and formats plain dates, and formatTwo
	 * formats the day picked in the calendar popup.
	 */
	private SimpleDateFormat format, formatTwo;//当前时间
	private TextView mTxtOrderCount, mTxtBusinessIncome,mTxtAskCount,mTxtStatistiscTime;
	private TextView mTxtIncomeCompare,mTxtOrderCompare,mTxtAskCopare,mTxtDateStatics;
	private ProgressDialog progressDialog = null;
	private TextView mTxtTitle,mTxtCenter;
	private View mNoData,mImgBack, mImgShare;
	private BusinessStatisticsAdapter adapter;
	/**
	 * Last successfully parsed response; the row click handler reads its stat list, and it is set
	 * to null when a day is picked, before that day's request returns.
	 */
	private DataStaticsBean dataStaticsBeanTemp;
	/**
	 * Tab number (1 to 5) that the data on screen was requested for, set to the request type plus
	 * one on success; row taps compare it with tabFlag so they act only on yearly data.
	 */
	private int listTabFlag;
	private ListView mListStaticData;
	/**
	 * Date last picked in the day popup in yyyy-MM-dd form; it starts as today.
	 */
	private String nowClickTime="";
	private ImageView ivPre,ivNext,mImgSlce,mImgOrder,mImgAsk,mImgOne,mImgTwo,mImgThree;
	private CalendarView calendar;

	private ImageView mImgRight,mImgLeft;//切换左右月份

	private TextView txtpreYear,txtCurrYear,txtNextYear;
	/**
	 * Year shown in the month popup; it starts at the current year and keeps its value between
	 * openings because only the popup's arrows change it.
	 */
	private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * Which of the three year labels (1, 2 or 3) is ticked in the year popup; it stays 0 until a
	 * year is chosen, so no label is marked on the first opening.
	 */
	private int currentYearPositon;
	/**
	 * Month (1 to 12) whose tick shows in the month popup; onCreate replaces this initial value
	 * with the current month.
	 */
	private  int currentMonthPositon = 2;

	/**
	 * 1 seven days, 2 thirty days, 3 day, 4 month, 5 year; it changes on a tab click, before any
	 * request for that tab has returned.
	 */
	private int tabFlag = 1;//标识选中哪一个Tab

	/**
	 * Summary header inflated once in onCreate and re-attached to the list after each successful
	 * response.
	 */
	private View topHeaderView;
	private TextView personNum_space,orderNum_space,moneyNum_space;
	//---------------------------list头部-----------------------
	private LinearLayout llRecentSenvenDays, llRecentSanshiDays, llDay, llMonth, llYear;
	private TextView tvRecentSenvenDays, tvRecentSanshiDays, tvDay, tvMonth, tvYear;
	private View lineProductListOne, lineProductListTwo, lineProductListThree, lineProductListFour, lineProductListFive;
	//---------------------------list头部---------end--------------

	private TextView mTxtCurrentYear;
	private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12;
	private ImageView iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8,iv9,iv10,iv11,iv12;

	/**
	 * Each is set while the matching popup is open and cleared by its dismiss listener, so tapping
	 * the same tab again does not open a second popup.
	 */
	private boolean isDayShowing=false,isMonthShowing=false,isYearShowing=false;

	/**
	 * Each field is replaced by a new PopupWindow on every opening; popDismiss and the tab
	 * handlers dismiss whichever ones exist.
	 */
	private PopupWindow pwYear,pwMonth,pwDays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_business_statistics);

		format = new SimpleDateFormat("yyyy-MM-dd");
		formatTwo = new SimpleDateFormat("yyyy-MM-dd");
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 to match the month popup's
		// cases; for example, March yields 2 + 1 = 3.
		currentMonthPositon = Calendar.getInstance().get(Calendar.MONTH)+1;
		nowClickTime = format.format(new Date());
		progressDialog = new ProgressDialog(this);

		//---------------------top start---------
		topHeaderView = LayoutInflater.from(this).inflate(R.layout.header_business_statistics, null);
		// The header's views must be bound before the first request, because its response writes
		// straight into them.
		initTop(topHeaderView);
		assignViews();
		// Seven-day statistics (type 0) load on open, matching tabFlag's starting value of 1.
		getBusinessDataListData(0,null,null,null);
	}

	@Override
	protected void onDestroy() {
		// Closes any open popup so that no popup window stays shown after the activity ends.
		popDismiss();
		super.onDestroy();
	}


	/**
	 * Binds the summary views from the separately inflated header, not from the activity layout,
	 * because the header is added to the list only after a response.
	 */
	private void initTop(View topHeaderView) {
		mTxtBusinessIncome = (TextView) topHeaderView.findViewById(R.id.tv_imcome_money);
		mTxtIncomeCompare = (TextView) topHeaderView.findViewById(R.id.tv_imcome_money_compare);

		mTxtOrderCount = (TextView) topHeaderView.findViewById(R.id.tv_order_money);
		mTxtOrderCompare = (TextView) topHeaderView.findViewById(R.id.tv_imcome_order_compare);

		mTxtAskCount = (TextView) topHeaderView.findViewById(R.id.tv_ask_money);
		mTxtAskCopare = (TextView) topHeaderView.findViewById(R.id.tv_ask_money_compare);

		mTxtStatistiscTime = (TextView) topHeaderView.findViewById(R.id.tv_statiss_date_time);

		mImgSlce = (ImageView) topHeaderView.findViewById(R.id.iv_imcome_money_compare);
		mImgOrder = (ImageView) topHeaderView.findViewById(R.id.iv_order_money_compare);
		mImgAsk = (ImageView) topHeaderView.findViewById(R.id.iv_ask_money_compare);

		personNum_space = (TextView)topHeaderView.findViewById(R.id.personNum_space);
		orderNum_space = (TextView)topHeaderView.findViewById(R.id.orderNum_space);
		moneyNum_space = (TextView)topHeaderView.findViewById(R.id.moneyNum_space);
	}


	/**
	 * 初始化所以组件
	 */
	private void assignViews() {
		// Set as the list's empty view below, so it shows while the list has no adapter yet or the
		// adapter has no rows.
		mNoData = findViewById(R.id.ll_emputy_data);
		// Looked up in the activity layout under the same id that initTop reads from the header;
		// the day picker writes the chosen date to both views.
		mTxtDateStatics = (TextView)findViewById(R.id.tv_statiss_date_time);

		//---------------list---------------点击事件----------
		llRecentSenvenDays = (LinearLayout) findViewById(R.id.ll_recent_senven_days);
		tvRecentSenvenDays = (TextView) findViewById(R.id.tv_recent_senven_days);
		lineProductListOne = findViewById(R.id.line_product_list_one);

		llRecentSanshiDays = (LinearLayout) findViewById(R.id.ll_recent_sanshi_days);
		tvRecentSanshiDays = (TextView) findViewById(R.id.tv_recent_sanshi_days);
		lineProductListTwo = findViewById(R.id.line_product_list_two);

		llDay = (LinearLayout) findViewById(R.id.ll_day);
		tvDay = (TextView) findViewById(R.id.tv_day);
		lineProductListThree = findViewById(R.id.line_product_list_three);

		llMonth = (LinearLayout) findViewById(R.id.ll_month);
		tvMonth = (TextView) findViewById(R.id.tv_month);
		lineProductListFour = findViewById(R.id.line_product_list_four);

		llYear = (LinearLayout) findViewById(R.id.ll_year);
		tvYear = (TextView) findViewById(R.id.tv_year);
		lineProductListFive = findViewById(R.id.line_product_list_five);

		// All five tabs share onClick, which tells them apart by comparing the clicked view with
		// each field.
		llRecentSenvenDays.setOnClickListener(this);
		llRecentSanshiDays.setOnClickListener(this);
		llDay.setOnClickListener(this);
		llMonth.setOnClickListener(this);
		llYear.setOnClickListener(this);

		//---------------list---------------点击事件--end--------
		mImgBack = findViewById(R.id.ll_back);
		mTxtTitle = (TextView) findViewById(R.id.tv_title);
		mTxtTitle.setText("数据统计");
		mImgBack.setOnClickListener(this);

		mImgShare = findViewById(R.id.ll_share);
		// The share button is hidden and made unclickable on this screen.
		mImgShare.setVisibility(View.INVISIBLE);
		mImgShare.setClickable(false);

		mListStaticData = (ListView) findViewById(R.id.list_statistics_data);

		mListStaticData.setEmptyView(mNoData);

		mListStaticData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header, so stat rows start at 1 and index position - 1.
				// Details open only when the year tab is selected and the data on screen came from
				// a year request (type 4, stored as listTabFlag 5).
				if(position != 0 && tabFlag ==5 && listTabFlag == 5 && dataStaticsBeanTemp != null){
					Intent mIntent = new Intent();
					String year ;
					String month ;
					Calendar cal = Calendar.getInstance();
					// Turns the row's start timestamp into a yyyy-MM-dd string and parses it back
					// into a Date, so year and month can be read from a Calendar.
					String data = DateUtil.timeStamp2Date(String.valueOf(dataStaticsBeanTemp.getData().getStat().get(position - 1).getSelectStartTime()), "yyyy-MM-dd");
					Date date = null;
					try {
						date = format.parse(data);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					cal.setTime(date);
					year = String.valueOf(cal.get(Calendar.YEAR));
					// MONTH is zero-based; a row starting in July gives 6 + 1 = 7, which is sent
					// without padding as "7".
					month = String.valueOf(cal.get(Calendar.MONTH)+1);
					mIntent.putExtra("year", year);
					mIntent.putExtra("month", month);
					mIntent.setClass(BusinessStatisticsActivity.this,BusinessDetailsActivity.class);
					startActivity(mIntent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Every click first resets all five tabs to unselected, then the matching branch
		// highlights only its own tab and underline.
		cleanMark();
		if (v == mImgBack) {//返回
			popDismiss();
			finish();
		}  else if(v == llRecentSenvenDays){//最近七天
			// The two range tabs close every popup and fetch at once. The day, month and year tabs
			// close only the other two popups and open their own picker, which fetches after a
			// choice.
			popDismiss();
			tabFlag = 1;
			tvRecentSenvenDays.setTextColor(Color.parseColor("#fb491f"));
			lineProductListOne.setVisibility(View.VISIBLE);
			getBusinessDataListData(0,null,null,null);
		} else if(v == llRecentSanshiDays){//最近30天
			popDismiss();
			tabFlag = 2;
			tvRecentSanshiDays.setTextColor(Color.parseColor("#fb491f"));
			lineProductListTwo.setVisibility(View.VISIBLE);
			getBusinessDataListData(1,null,null,null);
		} else if(v == llDay){//日
			if(pwMonth != null){
				pwMonth.dismiss();
			}
			if(pwYear != null){
				pwYear.dismiss();
			}
			tabFlag = 3;
			tvDay.setTextColor(Color.parseColor("#fb491f"));
			lineProductListThree.setVisibility(View.VISIBLE);
			// No request is sent here; the calendar's item click sends the type 2 request once a
			// day is chosen.
			alertdays(llDay);
		} else if(v == llMonth){//月
			if(pwYear != null){
				pwYear.dismiss();
			}
			if(pwDays != null){
				pwDays.dismiss();
			}
			tabFlag = 4;
			tvMonth.setTextColor(Color.parseColor("#fb491f"));
			lineProductListFour.setVisibility(View.VISIBLE);
			alertmonth(llMonth);
		} else if (v==llYear){//年
			if(pwMonth != null){
				pwMonth.dismiss();
			}
			if(pwDays != null){
				pwDays.dismiss();
			}
			tabFlag = 5;
			tvYear.setTextColor(Color.parseColor("#fb491f"));
			lineProductListFive.setVisibility(View.VISIBLE);
			alertyear(llYear);
		}
	}

	/**
	 * Puts every tab back to the unselected text color and hides every underline.
	 */
	private void cleanMark() {
		tvRecentSenvenDays.setTextColor(Color.parseColor("#333333"));
		tvRecentSanshiDays.setTextColor(Color.parseColor("#333333"));
		tvDay.setTextColor(Color.parseColor("#333333"));
		tvMonth.setTextColor(Color.parseColor("#333333"));
		tvYear.setTextColor(Color.parseColor("#333333"));
		lineProductListOne.setVisibility(View.INVISIBLE);
		lineProductListTwo.setVisibility(View.INVISIBLE);
		lineProductListThree.setVisibility(View.INVISIBLE);
		lineProductListFour.setVisibility(View.INVISIBLE);
		lineProductListFive.setVisibility(View.INVISIBLE);
	}

	//所以的弹出框小时
	private void popDismiss() {
		// Dismisses whichever of the three popups has been created; the dismiss listeners then
		// clear the matching showing flags.
		if(pwMonth != null){
			pwMonth.dismiss();
		}
		if(pwYear != null){
			pwYear.dismiss();
		}
		if(pwDays != null){
			pwDays.dismiss();
		}
	}


	/**
	 * 选择日期的弹出框
	 * @param llDay
	 */
	private void alertdays(View llDay) {
		// The view is inflated on every call but used only when no day popup is already showing.
		View popView2 = View.inflate(getApplicationContext(), R.layout.pop_business_days, null);
		if(!isDayShowing){
			isDayShowing = true;
			initDaysPop(popView2);
			startAnim(popView2);	//设置下弹动画
			pwDays = new PopupWindow(this);
			pwDays.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					isDayShowing = false;
				}
			});
			pwDays.setFocusable(false);
			pwDays.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			pwDays.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			pwDays.setBackgroundDrawable(new ColorDrawable());
			pwDays.setContentView(popView2);
			// Shown directly below the tapped tab, full width.
			pwDays.showAsDropDown(llDay, 0, 0);
		}
	}

	//初始化日历弹出框
	private void initDaysPop(View view) {

		mImgLeft = (ImageView) view.findViewById(R.id.calendarLeft);
		mImgRight = (ImageView) view.findViewById(R.id.calendarRight);
		mTxtCenter = (TextView) view.findViewById(R.id.calendarCenter);
		calendar = (CalendarView) view.findViewById(R.id.calendar);

		// Single-day selection, so the range branch of OnItemClick is reached only if selectMore
		// is true.
		calendar.setSelectMore(false); //单选
		try {
			// Formatting and then parsing today drops the time of day, so the calendar opens on
			// today at midnight.
			Date date = format.parse(format.format(new Date()));
			calendar.setCalendarData(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The calendar returns year and month joined by '-'; element 0 is the year and element 1
		// the month, shown in the header as year年month月.
		String[] ya_now = calendar.getYearAndmonth().split("-");
		mTxtCenter.setText(ya_now[0] + "年" + ya_now[1] + "月");

		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves the calendar one month back and relabels the header from the year and
				// month it returns; the right arrow below does the same one month forward.
				String[] ya = calendar.clickLeftMonth().split("-");
				mTxtCenter.setText(ya[0] + "年" + ya[1] + "月");
			}
		});
		mImgRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] ya = calendar.clickRightMonth().split("-");
				mTxtCenter.setText(ya[0] + "年" + ya[1] + "月");
			}
		});

		// The popup fills the area below the tab; tapping the blank region around its content
		// closes it.
		view.findViewById(R.id.ll_content_emputy).setOnClickListener(new View.OnClickListener() { //点击空白处消失
			@Override
			public void onClick(View v) {
				pwDays.dismiss();
			}
		});

		calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {
			@Override
			public void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate) {

				Calendar cal = Calendar.getInstance();
				cal.setTime(downDate);
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);

				if (calendar.isSelectMore()) {
					Toast.makeText(
							getApplicationContext(),
							formatTwo.format(selectedStartDate) + "到"
									+ formatTwo.format(selectedEndDate), Toast.LENGTH_SHORT)
							.show();
				} else {
					// Any day not strictly before the current moment is refused with a toast, and
					// the popup closes without a request.
					if (!downDate.before(new Date())) {
						Toast.makeText(getApplicationContext(), "不能超过今天!",Toast.LENGTH_SHORT).show();
						pwDays.dismiss();
					} else {
						nowClickTime = formatTwo.format(downDate);
						mTxtStatistiscTime.setText("统计时间：" + nowClickTime);
						mTxtDateStatics.setText("统计时间："+nowClickTime);
						// Cleared so that row taps cannot read the previous response while this
						// day's request is pending.
						dataStaticsBeanTemp = null;
						// Type 2 request with the month turned from zero-based to 1-based; for
						// example, a day in September gives 8 + 1 = 9, sent as "9".
						getBusinessDataListData(2,String.valueOf(year),String.valueOf(month+1),String.valueOf(day));
						pwDays.dismiss();
					}
				}
			}
		});
	}


	/**
	 * 月份选择弹出框
	 * @param view
	 */
	private void alertmonth(View view) {
		// Same pattern as alertdays: inflate, open only if no month popup is showing, and let the
		// dismiss listener clear isMonthShowing.
		View popView2 = View.inflate(getApplicationContext(), R.layout.pop_business_month, null);
		if(!isMonthShowing){
			isMonthShowing = true;
			initMonthPopTwo(popView2);
			startAnim(popView2);	//设置下弹动画
			pwMonth = new PopupWindow(this);
			pwMonth.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					isMonthShowing = false;
				}
			});
			pwMonth.setFocusable(false);
			pwMonth.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			pwMonth.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			pwMonth.setBackgroundDrawable(new ColorDrawable());
			pwMonth.setContentView(popView2);
			pwMonth.showAsDropDown(view, 0, 0);
		}
	}

	//初始化月份弹出框
	private void initMonthPopTwo(View popView2) {
		// Tapping the blank region around the month grid closes the popup.
		popView2.findViewById(R.id.ll_content_emputy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwMonth.dismiss();
			}
		});

		iv1 = (ImageView) popView2.findViewById(R.id.iv_1);
		iv2 = (ImageView) popView2.findViewById(R.id.iv_2);
		iv3 = (ImageView) popView2.findViewById(R.id.iv_3);
		iv4 = (ImageView) popView2.findViewById(R.id.iv_4);
		iv5 = (ImageView) popView2.findViewById(R.id.iv_5);
		iv6 = (ImageView) popView2.findViewById(R.id.iv_6);
		iv7 = (ImageView) popView2.findViewById(R.id.iv_7);
		iv8 = (ImageView) popView2.findViewById(R.id.iv_8);
		iv9 = (ImageView) popView2.findViewById(R.id.iv_9);
		iv10 = (ImageView) popView2.findViewById(R.id.iv_10);
		iv11 = (ImageView) popView2.findViewById(R.id.iv_11);
		iv12 = (ImageView) popView2.findViewById(R.id.iv_12);

		tv1 = (TextView) popView2.findViewById(R.id.tv_1);
		tv2 = (TextView) popView2.findViewById(R.id.tv_2);
		tv3 = (TextView) popView2.findViewById(R.id.tv_3);
		tv4 = (TextView) popView2.findViewById(R.id.tv_4);
		tv5 = (TextView) popView2.findViewById(R.id.tv_5);
		tv6 = (TextView) popView2.findViewById(R.id.tv_6);
		tv7 = (TextView) popView2.findViewById(R.id.tv_7);
		tv8 = (TextView) popView2.findViewById(R.id.tv_8);
		tv9 = (TextView) popView2.findViewById(R.id.tv_9);
		tv10 = (TextView) popView2.findViewById(R.id.tv_10);
		tv11 = (TextView) popView2.findViewById(R.id.tv_11);
		tv12 = (TextView) popView2.findViewById(R.id.tv_12);

		mTxtCurrentYear = (TextView) popView2.findViewById(R.id.tv_current_year);

		// Each label gets its own listener instance; MyMonthClickListener finds the month by
		// comparing the clicked view with tv1 to tv12.
		tv1.setOnClickListener(new MyMonthClickListener());
		tv2.setOnClickListener(new MyMonthClickListener());
		tv3.setOnClickListener(new MyMonthClickListener());
		tv4.setOnClickListener(new MyMonthClickListener());
		tv5.setOnClickListener(new MyMonthClickListener());
		tv6.setOnClickListener(new MyMonthClickListener());
		tv7.setOnClickListener(new MyMonthClickListener());
		tv8.setOnClickListener(new MyMonthClickListener());
		tv9.setOnClickListener(new MyMonthClickListener());
		tv10.setOnClickListener(new MyMonthClickListener());
		tv11.setOnClickListener(new MyMonthClickListener());
		tv12.setOnClickListener(new MyMonthClickListener());

		ivPre = (ImageView) popView2.findViewById(R.id.iv_pre);
		ivNext = (ImageView) popView2.findViewById(R.id.iv_next);
		// The label starts from the field, so a year moved with the arrows in an earlier opening
		// is kept.
		mTxtCurrentYear.setText(currentYear+"年");
		ivPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The month popup's year stays within 2014 and the current year. When a step passes a bound,
				// the value is reset to that bound and the label keeps the last valid year.
				currentYear --;
				if(currentYear < 2014){
					ToastUtils.showToast("不能早于2014!");
					currentYear = 2014;
				}else{
					mTxtCurrentYear.setText(currentYear +"年");
				}
			}
		});
		ivNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentYear++;
				// The upper bound is the current year, read again on each tap.
				if (currentYear > Calendar.getInstance().get(Calendar.YEAR)){
					ToastUtils.showToast("不能超过今年!");
					currentYear = Calendar.getInstance().get(Calendar.YEAR);
				}else{
					mTxtCurrentYear.setText(currentYear +"年");
				}
			}
		});

		// All ticks are hidden first, then the switch marks only currentMonthPositon's label; a
		// value outside 1 to 12 leaves no month marked.
		cleanMarkMonth();
		switch (currentMonthPositon) {
			case 1:
				cleanMonthTextColorMark();
				tv1.setTextColor(Color.WHITE);
				iv1.setVisibility(View.VISIBLE);
				break;
			case 2:
				cleanMonthTextColorMark();
				tv2.setTextColor(Color.WHITE);
				iv2.setVisibility(View.VISIBLE);
				break;
			case 3:
				cleanMonthTextColorMark();
				tv3.setTextColor(Color.WHITE);
				iv3.setVisibility(View.VISIBLE);
				break;
			case 4:
				cleanMonthTextColorMark();
				tv4.setTextColor(Color.WHITE);
				iv4.setVisibility(View.VISIBLE);
				break;
			case 5:
				cleanMonthTextColorMark();
				tv5.setTextColor(Color.WHITE);
				iv5.setVisibility(View.VISIBLE);
				break;
			case 6:
				cleanMonthTextColorMark();
				tv6.setTextColor(Color.WHITE);
				iv6.setVisibility(View.VISIBLE);
				break;
			case 7:
				cleanMonthTextColorMark();
				tv7.setTextColor(Color.WHITE);
				iv7.setVisibility(View.VISIBLE);
				break;
			case 8:
				cleanMonthTextColorMark();
				tv8.setTextColor(Color.WHITE);
				iv8.setVisibility(View.VISIBLE);
				break;
			case 9:
				cleanMonthTextColorMark();
				tv9.setTextColor(Color.WHITE);
				iv9.setVisibility(View.VISIBLE);
				break;
			case 10:
				cleanMonthTextColorMark();
				tv10.setTextColor(Color.WHITE);
				iv10.setVisibility(View.VISIBLE);
				break;
			case 11:
				cleanMonthTextColorMark();
				tv11.setTextColor(Color.WHITE);
				iv11.setVisibility(View.VISIBLE);
				break;
			case 12:
				cleanMonthTextColorMark();
				tv12.setTextColor(Color.WHITE);
				iv12.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Handles a month label tap: stores the month for the next opening, shows the period in the
	 * header and requests type 3 data for the popup's year and a two-digit month.
	 */
	private class MyMonthClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			if(v == tv1){
				currentMonthPositon = 1;
				// The year is the label text without its last character, the 年 suffix, so "2015年"
				// becomes "2015".
				mTxtStatistiscTime.setText("统计时间："+mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1)+"-01");
				// Here the month is sent zero-padded ("01" to "12"), while the day request sends
				// it unpadded.
				getBusinessDataListData(3,mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1),"01",null);
				pwMonth.dismiss();
			}else if(v == tv2){
				currentMonthPositon = 2;
				mTxtStatistiscTime.setText("统计时间："+ mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1)+"-02");
				getBusinessDataListData(3,mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1),"02",null);
				pwMonth.dismiss();
			}else if(v == tv3){
				currentMonthPositon = 3;
				mTxtStatistiscTime.setText("统计时间："+mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1)+"-03");
				getBusinessDataListData(3,mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1),"03",null);
				pwMonth.dismiss();
			}else if(v == tv4){
				currentMonthPositon = 4;
				mTxtStatistiscTime.setText("统计时间："+mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1)+"-04");
				getBusinessDataListData(3,mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1),"04",null);
				pwMonth.dismiss();
			}else if(v == tv5){
				currentMonthPositon = 5;
				mTxtStatistiscTime.setText("统计时间："+mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1)+"-05");
				getBusinessDataListData(3,mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1),"05",null);
				pwMonth.dismiss();
			}else if(v == tv6){
				currentMonthPositon = 6;
				mTxtStatistiscTime.setText("统计时间："+mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1)+"-06");
				getBusinessDataListData(3,mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1),"06",null);
				pwMonth.dismiss();
			}else if(v == tv7){
				currentMonthPositon = 7;
				mTxtStatistiscTime.setText("统计时间："+mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1)+"-07");
				getBusinessDataListData(3,mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1),"07",null);
				pwMonth.dismiss();
			}else if (v == tv8){
				currentMonthPositon = 8;
				mTxtStatistiscTime.setText("统计时间："+mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1)+"-08");
				getBusinessDataListData(3,mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1),"08",null);
				pwMonth.dismiss();
			}else if(v == tv9){
				currentMonthPositon = 9;
				mTxtStatistiscTime.setText("统计时间："+mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1)+"-09");
				getBusinessDataListData(3,mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1),"09",null);
				pwMonth.dismiss();
			}else if(v == tv10){
				currentMonthPositon = 10;
				mTxtStatistiscTime.setText("统计时间："+mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1)+"-10");
				getBusinessDataListData(3,mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1),"10",null);
				pwMonth.dismiss();
			}else if(v == tv11){
				currentMonthPositon = 11;
				mTxtStatistiscTime.setText("统计时间："+mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1)+"-11");
				getBusinessDataListData(3,mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1),"11",null);
				pwMonth.dismiss();
			}else if(v == tv12){
				currentMonthPositon = 12;
				mTxtStatistiscTime.setText("统计时间："+mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1)+"-12");
				getBusinessDataListData(3,mTxtCurrentYear.getText().toString().substring(0,mTxtCurrentYear.getText().toString().length()-1),"12",null);
				pwMonth.dismiss();
			}
		}
	}

	/**
	 * 释放全部打钩的图片
	 */
	private void cleanMarkMonth() {
		iv1.setVisibility(View.INVISIBLE);
		iv2.setVisibility(View.INVISIBLE);
		iv3.setVisibility(View.INVISIBLE);
		iv4.setVisibility(View.INVISIBLE);
		iv5.setVisibility(View.INVISIBLE);
		iv6.setVisibility(View.INVISIBLE);
		iv7.setVisibility(View.INVISIBLE);
		iv8.setVisibility(View.INVISIBLE);
		iv9.setVisibility(View.INVISIBLE);
		iv10.setVisibility(View.INVISIBLE);
		iv11.setVisibility(View.INVISIBLE);
		iv12.setVisibility(View.INVISIBLE);
	}
	/**
	 * 释放全部改变的月份颜色
	 */
	private void cleanMonthTextColorMark() {
		// Unselected month color; the selected month is switched to white by the switch in
		// initMonthPopTwo.
		tv1.setTextColor(Color.parseColor("#99000000"));
		tv2.setTextColor(Color.parseColor("#99000000"));
		tv3.setTextColor(Color.parseColor("#99000000"));
		tv4.setTextColor(Color.parseColor("#99000000"));
		tv5.setTextColor(Color.parseColor("#99000000"));
		tv6.setTextColor(Color.parseColor("#99000000"));
		tv7.setTextColor(Color.parseColor("#99000000"));
		tv8.setTextColor(Color.parseColor("#99000000"));
		tv9.setTextColor(Color.parseColor("#99000000"));
		tv10.setTextColor(Color.parseColor("#99000000"));
		tv11.setTextColor(Color.parseColor("#99000000"));
		tv12.setTextColor(Color.parseColor("#99000000"));
	}


	/**
	 * 年份选择弹出框
	 * @param view
	 */
	private void alertyear(View view) {
		// Same open-once pattern as the other popups, tracked by isYearShowing.
		final View popView2 = View.inflate(getApplicationContext(), R.layout.pop_business_year, null);

		if(!isYearShowing){
			isYearShowing = true;
			initYearPopTwo(popView2);
			startAnim(popView2);	//设置下弹动画
			pwYear = new PopupWindow(this);
			pwYear.setFocusable(false);
			pwYear.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					isYearShowing = false;
				}
			});
			pwYear.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			pwYear.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			pwYear.setBackgroundDrawable(new ColorDrawable());
			pwYear.setContentView(popView2);
			pwYear.showAsDropDown(view, 0, 0);
		}
	}


	//弹出框的下弹动画
	private void startAnim(View popView2) {
		// Measures the view with unspecified size specs before the animation starts.
		popView2.measure(0, 0);
		ViewHelper.setAlpha(popView2, 1.0f);
		// The view is made fully opaque and animated to translationY 0 over 300 ms.
		ViewPropertyAnimator.animate(popView2).translationY(0).setDuration(300).start();
	}




	//初始化年份弹出框
	private void initYearPopTwo(View popView) {

		// Tapping the blank region around the year labels closes the popup.
		popView.findViewById(R.id.ll_content_emputy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwYear.dismiss();
			}
		});

		txtpreYear = (TextView) popView.findViewById(R.id.tv_pre_year);
		mImgOne = (ImageView) popView.findViewById(R.id.iv_one);

		txtCurrYear = (TextView) popView.findViewById(R.id.tv_current_year);
		mImgTwo = (ImageView) popView.findViewById(R.id.iv_two);

		txtNextYear = (TextView) popView.findViewById(R.id.tv_next_year);
		mImgThree = (ImageView) popView.findViewById(R.id.iv_three);

		//切换弹出框的状态
		switch (currentYearPositon) {
			// Ticks the label chosen last time and greys the other two; with currentYearPositon
			// still 0, no case matches and the layout's default look stays.
			case 1:
				mImgOne.setVisibility(View.VISIBLE);
				mImgTwo.setVisibility(View.INVISIBLE);
				mImgThree.setVisibility(View.INVISIBLE);
				txtpreYear.setTextColor(Color.WHITE);
				txtCurrYear.setTextColor(Color.parseColor("#99000000"));
				txtNextYear.setTextColor(Color.parseColor("#99000000"));
				break;
			case 2:
				mImgTwo.setVisibility(View.VISIBLE);
				mImgOne.setVisibility(View.INVISIBLE);
				mImgThree.setVisibility(View.INVISIBLE);
				txtCurrYear.setTextColor(Color.WHITE);
				txtpreYear.setTextColor(Color.parseColor("#99000000"));
				txtNextYear.setTextColor(Color.parseColor("#99000000"));
				break;
			case 3:

				mImgThree.setVisibility(View.VISIBLE);
				mImgTwo.setVisibility(View.INVISIBLE);
				mImgOne.setVisibility(View.INVISIBLE);
				txtNextYear.setTextColor(Color.WHITE);
				txtCurrYear.setTextColor(Color.parseColor("#99000000"));
				txtpreYear.setTextColor(Color.parseColor("#99000000"));
				break;
		}

		//点击事件
		txtpreYear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each of the three labels records its position, shows the year in the header and
				// sends a type 4 request for a fixed year string: 2014, 2015 and 2016 for the
				// first, second and third label.
				currentYearPositon = 1;
				mTxtStatistiscTime.setText("统计时间："+"2014"+ "年");
				getBusinessDataListData(4,"2014",null,null);
				pwYear.dismiss();
			}
		});
		txtCurrYear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentYearPositon = 2;
				mTxtStatistiscTime.setText("统计时间："+"2015"+"年");
				getBusinessDataListData(4,"2015",null,null);
				pwYear.dismiss();
			}
		});
		txtNextYear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentYearPositon = 3;
				mTxtStatistiscTime.setText("统计时间："+"2016"+ "年");
				getBusinessDataListData(4,"2016",null,null);
				pwYear.dismiss();
			}
		});
	}


	/**
	 * 	//0.七日,1.30日,2.日,3.月,4年
	 * @param type
	 * @param year
	 * @param month
	 * @param day
	 */
	private void getBusinessDataListData(int type,String year,String month,String day) {
		// Sends one statistics request and, on success, refreshes the header, stores the response
		// and rebuilds the list. year, month and day are null when the type does not use them. The
		// progress dialog shown here is dismissed in both callbacks.
		HttpUtils http = new HttpUtils();
		progressDialog.show(); //显示弹出框
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type","application/json");
		RequestStore store = new RequestStore();
		// user_id and store_id come from shared preferences and default to empty strings when
		// absent.
		store.setUser_id(SPUtils.getString(BusinessStatisticsActivity.this, "user_id", ""));
		store.setStore_id(SPUtils.getString(BusinessStatisticsActivity.this, "store_id", ""));
		store.setType(type);
		store.setYear(year);
		store.setMonth(month);
		store.setDay(day);
		// RequestStore is serialized to JSON and sent as a UTF-8 body under a JSON content type.
		String jsonStr = Json_U.toJson(store);
		System.out.println("------------jsonStr---------->>>>"+jsonStr);
		StringEntity entity = null;
		try {
			// StringEntity declares an encoding exception, but UTF-8 is a charset every Java
			// platform must support.
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.setBodyEntity(entity);
		// send is asynchronous; the callbacks below update this activity's views with the result.
		http.send(HttpRequest.HttpMethod.POST, "http://api.example/FInterface/Stat/index", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("----------------------<<<>?>>>>" + responseInfo.result);
				progressDialog.dismiss(); //隐藏弹出框
				String jsonStr = responseInfo.result.toString();
				Log.e(TAG,jsonStr);
				// status stays -1 if the body cannot be read as JSON with both keys; that case
				// falls to the else branch like any non-zero status, and the bean parse decides
				// what happens.
				int status = -1;
				String msg = "";
				try {
					JSONObject object = new JSONObject(jsonStr);
					status = object.getInt("status");
					msg = object.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only status 0 is treated as a server error, and the server's message is shown as
				// a toast.
				if (status == 0) { //错误返回
					Toast.makeText(BusinessStatisticsActivity.this, msg, Toast.LENGTH_SHORT).show();
				}else{
					final DataStaticsBean dataStaticsBean = Json_U.fromJson(jsonStr, DataStaticsBean.class);
					if(dataStaticsBean != null){
						dataStaticsBeanTemp = dataStaticsBean;
						// Request types 0 to 4 map to tab numbers 1 to 5, so a year request (4) is
						// recorded as 5.
						listTabFlag = type + 1;

						mTxtOrderCount.setText(dataStaticsBean.getData().getNowOrderCount());
						int orderFlat = -1;
						int profitFlat = -1;
						int accessFlat = -1;
						// Change proportions arrive as strings and are parsed as doubles; a value
						// that is not numeric throws NumberFormatException here.
						double order = Double.parseDouble(dataStaticsBean.getData().getUpOrderProportion());
						DecimalFormat myformat = new DecimalFormat("0.00");
						String orderCompare = myformat.format(order);
						// Positive shows the up arrow and main color; exactly zero shows "--"
						// without an arrow and sets orderFlat; negative shows the down arrow,
						// green text and the absolute value.
						if(order > 0){
							mImgOrder.setVisibility(View.VISIBLE);
							mImgOrder.setImageResource(R.drawable.img_business_asc);
							orderNum_space.setVisibility(View.VISIBLE);
							mTxtOrderCompare.setText(orderCompare +"%");
							mTxtOrderCompare.setTextColor(getResources().getColor(R.color.color_app_main_home));
						}else if(order == 0){
							orderFlat = 0;
							mImgOrder.setVisibility(View.INVISIBLE);
							mTxtOrderCompare.setText("--");
							mTxtOrderCompare.setTextColor(Color.parseColor("#3f4f5f"));
						}else{
							mImgOrder.setVisibility(View.VISIBLE);
							mImgOrder.setImageResource(R.drawable.img_business_desc);
							orderNum_space.setVisibility(View.VISIBLE);
							// The absolute value is taken from the already rounded string, so
							// -3.456 becomes "-3.46" and then 3.46; because a double prints
							// without padding, -3.40 shows as 3.4%.
							double orderTemp = Math.abs(Double.parseDouble(orderCompare));
							mTxtOrderCompare.setText(orderTemp +"%");
							mTxtOrderCompare.setTextColor(getResources().getColor(R.color.color_text_green));
						}

						// Income change goes through the same three cases as the order change,
						// setting profitFlat when it is zero.
						double saleCompareDa = Double.parseDouble(dataStaticsBean.getData().getUpProfitProportion());
						String saleCompare = myformat.format(saleCompareDa);
						if(saleCompareDa > 0){
							mImgSlce.setVisibility(View.VISIBLE);
							mImgSlce.setImageResource(R.drawable.img_business_asc);
							moneyNum_space.setVisibility(View.VISIBLE);
							mTxtIncomeCompare.setText(saleCompare + "%");
							mTxtIncomeCompare.setTextColor(getResources().getColor(R.color.color_app_main_home));
						}else if(saleCompareDa == 0){
							profitFlat = 0;
							mImgSlce.setVisibility(View.INVISIBLE);
							mTxtIncomeCompare.setText("--");
							mTxtIncomeCompare.setTextColor(Color.parseColor("#3f4f5f"));
						}else{
							mImgSlce.setVisibility(View.VISIBLE);
							mImgSlce.setImageResource(R.drawable.img_business_desc);
							moneyNum_space.setVisibility(View.VISIBLE);
							double saleDouble = Math.abs(Double.parseDouble(saleCompare));
							mTxtIncomeCompare.setText(saleDouble +"%");
							mTxtIncomeCompare.setTextColor(getResources().getColor(R.color.color_text_green));
						}

						// Inquiry change goes through the same three cases, setting accessFlat
						// when it is zero.
						double askCompareDa = Double.parseDouble(dataStaticsBean.getData().getUpAccessProportion());
						String askCompare = myformat.format(askCompareDa);
						if (askCompareDa > 0){
							mImgAsk.setVisibility(View.VISIBLE);
							mImgAsk.setImageResource(R.drawable.img_business_asc);
							personNum_space.setVisibility(View.VISIBLE);
							mTxtAskCopare.setText(askCompare +"%");
							mTxtAskCopare.setTextColor(getResources().getColor(R.color.color_app_main_home));
						}else if(askCompareDa == 0){
							accessFlat = 0;
							mImgAsk.setVisibility(View.INVISIBLE);
							mTxtAskCopare.setText("--");
							mTxtAskCopare.setTextColor(Color.parseColor("#3f4f5f"));
						}else{
							mImgAsk.setVisibility(View.VISIBLE);
							mImgAsk.setImageResource(R.drawable.img_business_desc);
							personNum_space.setVisibility(View.VISIBLE);
							double askTemp = Math.abs(Double.parseDouble(askCompare));
							mTxtAskCopare.setText(askTemp+"%");
							mTxtAskCopare.setTextColor(getResources().getColor(R.color.color_text_green));
						}
						// orderFlat, profitFlat and accessFlat become 0 only when their proportion is
						// exactly zero. The arrows and spacer views collapse (GONE) only when all three
						// are zero. If any one is non-zero, all three spacers are shown, even next to
						// a "--".
						if(orderFlat == 0 && profitFlat == 0 && accessFlat == 0){ //判断三条连线是否显示
							personNum_space.setVisibility(View.GONE);
							moneyNum_space.setVisibility(View.GONE);
							orderNum_space.setVisibility(View.GONE);
							mImgAsk.setVisibility(View.GONE);
							mImgSlce.setVisibility(View.GONE);
							mImgOrder.setVisibility(View.GONE);
						}else{
							personNum_space.setVisibility(View.VISIBLE);
							moneyNum_space.setVisibility(View.VISIBLE);
							orderNum_space.setVisibility(View.VISIBLE);
						}

						mTxtAskCount.setText(dataStaticsBean.getData().getNowAccessCount());
						dataStaticsBean.getData().getNowProfitCount();

						// Profit arrives as a string and is shown with two decimals after a yuan
						// sign, so 12.5 becomes ¥12.50.
						double ccoutProfit= Double.parseDouble(dataStaticsBean.getData().getNowProfitCount());
						DecimalFormat myformat2 = new DecimalFormat("0.00");
						String profitStr = myformat2.format(ccoutProfit);
						mTxtBusinessIncome.setText("¥"+profitStr);

						// The range label is rebuilt here only for the seven-day and thirty-day
						// tabs; the other tabs set their label when the choice is made.
						Date date = new Date();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
						SimpleDateFormat sdfMM = new SimpleDateFormat("yyyy");
						String newDateM = df.format(date);


						String nowDate = df.format(date);
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date);

						if(tabFlag == 1){
							// Subtracting 6 days gives a 7-day span that includes today: if today
							// is the 10th, the label runs from the 4th to the 10th.
							calendar.add(Calendar.DATE, -6);		//获取某天日期的前6天
							date = calendar.getTime();
							String newDate = df.format(date);
							mTxtStatistiscTime.setText("统计时间："+newDate +"～"+nowDate);
						}else if(tabFlag == 2){
							// Subtracting 29 days gives a 30-day span that includes today.
							calendar.add(Calendar.DATE, -29);		//获取某天日期的前29天
							date = calendar.getTime();
							String newDate = df.format(date);
							mTxtStatistiscTime.setText("统计时间："+newDate+ "～" +nowDate);
						}
						// A new adapter wraps each response; it is not reused between requests.
						adapter = new BusinessStatisticsAdapter(dataStaticsBeanTemp);

						// Removing before adding keeps exactly one copy of the header in the list.
						mListStaticData.removeHeaderView(topHeaderView);
						mListStaticData.addHeaderView(topHeaderView);
						mListStaticData.setAdapter(adapter);
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// On a network failure the earlier data stays on screen and only a toast is shown.
				progressDialog.dismiss(); //隐藏弹出框
				ToastUtils.showToast("网络错误,请检查您的网络");
			}
		});
	}



	/**
	 * Lists the response's stat entries; the ListView counts the header as position 0, but the
	 * positions this adapter receives start at 0 with the first stat entry.
	 */
	public class BusinessStatisticsAdapter extends BaseAdapter {
		private DataStaticsBean dataStaticsBean;

		public BusinessStatisticsAdapter(DataStaticsBean dataStaticsBean) {
			this.dataStaticsBean = dataStaticsBean;
		}

		@Override
		public int getCount() {
			// Row count is the size of the stat list in the response passed to the constructor.
			return dataStaticsBean.getData().getStat().size();
		}

		@Override
		public Objects getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Rows are inflated once and then reused; the Holder kept in the tag spares repeated
			// findViewById calls.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(BusinessStatisticsActivity.this).inflate(R.layout.item_business_income, null);
				holder.textDate = (TextView) convertView.findViewById(R.id.text_static_date);//日期
				holder.textImcome = (TextView) convertView.findViewById(R.id.text_static_income);//收入
				holder.textOrderCount = (TextView) convertView.findViewById(R.id.text_static_order);//订单数
				holder.textAsk = (TextView) convertView.findViewById(R.id.text_static_ask);//询价数

				convertView.setTag(holder);
			} else {
				holder = (Holder)convertView.getTag();
			}

			// Reads tabFlag, the currently selected tab: on the year tab each row is labelled with
			// year and month, otherwise with the full date.
			if(tabFlag == 5){
				String date = DateUtil.timeStamp2Date(String.valueOf(dataStaticsBean.getData().getStat().get(position).getSelectStartTime()), "yyyy-MM");
				holder.textDate.setText(date);
			}else{
				String date = DateUtil.timeStamp2Date(String.valueOf(dataStaticsBean.getData().getStat().get(position).getSelectStartTime()), "yyyy-MM-dd");
				holder.textDate.setText(date);
			}

			// Sale amount is shown with two decimals after a yuan sign.
			double c=dataStaticsBean.getData().getStat().get(position).getSaleCount();
			DecimalFormat myformat = new DecimalFormat("0.00");
			String sale = myformat.format(c);
			holder.textImcome.setText("¥"+ sale);

			// Counts are joined to an empty string so setText gets text; passing an int would make
			// setText treat it as a resource id.
			holder.textOrderCount.setText(""+dataStaticsBean.getData().getStat().get(position).getOrderCount());
			holder.textAsk.setText(""+dataStaticsBean.getData().getStat().get(position).getAccessCount());
			return convertView;
		}

		/**
		 * Holds one row's four text views.
		 */
		class Holder {
			private TextView textDate;
			private TextView textImcome;
			private TextView textOrderCount;
			private TextView textAsk;
		}

	}

}
