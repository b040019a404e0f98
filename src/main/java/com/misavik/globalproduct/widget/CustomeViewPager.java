package com.misavik.globalproduct.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动翻页的ViewPager, 页面由标签切换; 触摸留给页面里的控件
 */
public class CustomeViewPager extends ViewPager {

	public CustomeViewPager(Context context) {
		super(context);
	}

	public CustomeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
