package com.misavik.globalproduct.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 年月选择对话框: 确定时把所选的年、月(不补零)和 setDate 给的日交给监听器
 */
public class ChangeBirthDialog extends Dialog {

	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final List<String> years = new ArrayList<String>();
	private int day = 1;
	private OnBirthListener listener;

	public interface OnBirthListener {
		void onClick(String year, String month, String day);
	}

	public ChangeBirthDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout wheels = new LinearLayout(context);
		yearWheel = new WheelView(context);
		monthWheel = new WheelView(context);
		List<String> months = new ArrayList<String>();
		for (int m = 1; m <= 12; m++) {
			months.add(String.valueOf(m));
		}
		monthWheel.setItems(months);
		addWheel(wheels, yearWheel, "年");
		addWheel(wheels, monthWheel, "月");
		root.addView(wheels);
		LinearLayout buttons = new LinearLayout(context);
		addButton(buttons, "取消", null);
		addButton(buttons, "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onClick(years.get(yearWheel.getCurrentItem()),
							String.valueOf(monthWheel.getCurrentItem() + 1), String.valueOf(day));
				}
			}
		});
		root.addView(buttons);
		setContentView(root);
	}

	private void addWheel(LinearLayout parent, WheelView wheel, String unit) {
		parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView tv = new TextView(getContext());
		tv.setText(unit);
		tv.setTextColor(Color.parseColor("#333333"));
		parent.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		tv.setGravity(Gravity.CENTER);
	}

	private void addButton(LinearLayout parent, String text, final View.OnClickListener click) {
		TextView bt = new TextView(getContext());
		bt.setText(text);
		bt.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
		bt.setPadding(0, pad, 0, pad);
		bt.setTextColor(Color.parseColor("#ff6600"));
		bt.setOnClickListener(click != null ? click : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		parent.addView(bt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	/** 可选年份为 year 之前十年到 year; month 为 1-12 */
	public void setDate(int year, int month, int day) {
		years.clear();
		for (int y = year - 10; y <= year; y++) {
			years.add(String.valueOf(y));
		}
		yearWheel.setItems(years);
		yearWheel.setCurrentItem(years.size() - 1);
		monthWheel.setCurrentItem(month - 1);
		this.day = day;
	}

	public void setBirthdayListener(OnBirthListener listener) {
		this.listener = listener;
	}
}
