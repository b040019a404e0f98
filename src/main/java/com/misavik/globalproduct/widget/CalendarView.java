package com.misavik.globalproduct.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 月历: 一次显示一个月, 点击日期选中(多选时第一次点开始、第二次点结束)
 */
public class CalendarView extends LinearLayout {

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private final Calendar month = Calendar.getInstance();
	private boolean selectMore;
	private Date start, end;
	private OnItemClickListener listener;

	public interface OnItemClickListener {
		void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
	}

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setCalendarData(new Date());
	}

	public void setSelectMore(boolean selectMore) {
		this.selectMore = selectMore;
	}

	public boolean isSelectMore() {
		return selectMore;
	}

	/** 显示 date 所在的月份 */
	public void setCalendarData(Date date) {
		month.setTime(date);
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.set(Calendar.HOUR_OF_DAY, 0);
		month.set(Calendar.MINUTE, 0);
		month.set(Calendar.SECOND, 0);
		month.set(Calendar.MILLISECOND, 0);
		build();
	}

	public String getYearAndmonth() {
		return month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1);
	}

	public String clickLeftMonth() {
		month.add(Calendar.MONTH, -1);
		build();
		return getYearAndmonth();
	}

	public String clickRightMonth() {
		month.add(Calendar.MONTH, 1);
		build();
		return getYearAndmonth();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	private void build() {
		removeAllViews();
		LinearLayout row = row();
		for (String w : WEEK) {
			row.addView(cell(w, Color.GRAY), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		Calendar day = (Calendar) month.clone();
		day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
		for (int i = 0; i < 42; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
			if (i % 7 == 0) {
				row = row();
			}
			boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
			final Date date = day.getTime();
			TextView tv = cell(String.valueOf(day.get(Calendar.DAY_OF_MONTH)),
					inMonth ? Color.parseColor("#333333") : Color.parseColor("#cccccc"));
			if (inMonth) {
				if (isSelected(date)) {
					tv.setBackgroundColor(Color.parseColor("#ff6600"));
					tv.setTextColor(Color.WHITE);
				}
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onDay(date);
					}
				});
			}
			row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	private boolean isSelected(Date date) {
		if (start == null) {
			return false;
		}
		return end == null ? date.equals(start) : !date.before(start) && !date.after(end);
	}

	private void onDay(Date date) {
		if (!selectMore || start == null || end != null) {
			start = date;
			end = selectMore ? null : date;
		} else if (date.before(start)) {
			end = start;
			start = date;
		} else {
			end = date;
		}
		build();
		if (listener != null && end != null) {
			listener.OnItemClick(start, end, date);
		}
	}

	private LinearLayout row() {
		LinearLayout row = new LinearLayout(getContext());
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView cell(String text, int color) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		return tv;
	}
}
