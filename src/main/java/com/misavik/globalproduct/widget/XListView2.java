/*
 * Only forwards both constructors to XListView, so it behaves identically, with pull-to-refresh on
 * by default.
 */
package com.misavik.globalproduct.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 XListView 相同(下拉刷新默认开启); XListView2.IXListViewListener 即 XListView.IXListViewListener
 */
public class XListView2 extends XListView {

	public XListView2(Context context) {
		super(context);
	}

	public XListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
