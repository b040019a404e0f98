package com.misavik.globalproduct.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 一级用户的底部Tab: 0 进货, 1 订单, 2 我的
 */
public class MyTabWidget2 extends LinearLayout {

	private OnTabSelectedListener listener;

	public interface OnTabSelectedListener {
		void onTabSelected2(int index);
	}

	public MyTabWidget2(Context context) {
		this(context, null);
	}

	public MyTabWidget2(Context context, AttributeSet attrs) {
		super(context, attrs);
		MyTabWidget.addTabs(this, new String[] { "进货", "订单", "我的" }, new OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = (Integer) v.getTag();
				setTabsDisplay(getContext(), index);
				if (listener != null) {
					listener.onTabSelected2(index);
				}
			}
		});
	}

	/** 只改变选中的样式, 不通知监听器 */
	public void setTabsDisplay(Context context, int index) {
		MyTabWidget.showSelected(this, index);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}
}
