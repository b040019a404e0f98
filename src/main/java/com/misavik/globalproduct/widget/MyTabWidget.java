package com.misavik.globalproduct.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 主界面底部Tab: 0 店铺, 1 团队, 2 进货, 3 我的
 */
public class MyTabWidget extends LinearLayout {

	static final int COLOR_ON = Color.parseColor("#ff6600");
	static final int COLOR_OFF = Color.parseColor("#999999");
	private OnTabSelectedListener listener;

	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}

	public MyTabWidget(Context context) {
		this(context, null);
	}

	public MyTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTabs(this, new String[] { "店铺", "团队", "进货", "我的" }, new OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = (Integer) v.getTag();
				setTabsDisplay(getContext(), index);
				if (listener != null) {
					listener.onTabSelected(index);
				}
			}
		});
	}

	/** 4 个Tab全部显示; 3 个时不显示团队 */
	public void setTypeNum(int num) {
		getChildAt(1).setVisibility(num < 4 ? GONE : VISIBLE);
	}

	/** 只改变选中的样式, 不通知监听器 */
	public void setTabsDisplay(Context context, int index) {
		showSelected(this, index);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	static void addTabs(LinearLayout bar, String[] labels, OnClickListener click) {
		Context context = bar.getContext();
		float density = context.getResources().getDisplayMetrics().density;
		bar.setOrientation(HORIZONTAL);
		bar.setBackgroundColor(Color.WHITE);
		for (int i = 0; i < labels.length; i++) {
			LinearLayout tab = new LinearLayout(context);
			tab.setOrientation(VERTICAL);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, (int) (5 * density), 0, (int) (5 * density));
			tab.setTag(i);
			tab.setOnClickListener(click);
			View icon = new View(context);
			GradientDrawable shape = new GradientDrawable();
			shape.setCornerRadius(6 * density);
			icon.setBackground(shape);
			tab.addView(icon, new LayoutParams((int) (22 * density), (int) (22 * density)));
			TextView label = new TextView(context);
			label.setText(labels[i]);
			label.setTextSize(12);
			label.setGravity(Gravity.CENTER);
			tab.addView(label);
			bar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		showSelected(bar, 0);
	}

	static void showSelected(LinearLayout bar, int index) {
		for (int i = 0; i < bar.getChildCount(); i++) {
			ViewGroup tab = (ViewGroup) bar.getChildAt(i);
			int color = i == index ? COLOR_ON : COLOR_OFF;
			tab.setSelected(i == index);
			((GradientDrawable) tab.getChildAt(0).getBackground()).setColor(color);
			((TextView) tab.getChildAt(1)).setTextColor(color);
		}
	}
}
