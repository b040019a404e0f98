/*
 * Overrides measuring and layout so that both call FlowLayout.flow over this group's children with
 * the group's spacing. onMeasure passes false and onLayout passes true, so one shared routine
 * sizes and places the children while RadioGroup behaviour is kept.
 */
package com.misavik.globalproduct.vo;

import android.content.Context;
import android.util.AttributeSet;

import com.misavik.globalproduct.widget.CustomRadioGroup;
import com.misavik.globalproduct.widget.FlowLayout;

/**
 * 自动换行的标签组: 子控件保持自身大小; 作为RadioGroup, 其中的RadioButton单选
 */
public class CategoryLayout extends CustomRadioGroup {

	public CategoryLayout(Context context) {
		super(context);
	}

	public CategoryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] size = FlowLayout.flow(this, widthMeasureSpec, heightMeasureSpec, getHorizontalSpacing(),
				getVerticalSpacing(), false);
		// resolveSize limits the flowed size to the parent's constraints. With AT_MOST 300 and a
		// flowed width of 420 the result is 300; with EXACTLY the spec size wins.
		setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The flow runs again with an EXACTLY spec of the real width r - l, so lines wrap at the
		// final bounds. The height spec 0 means UNSPECIFIED.
		FlowLayout.flow(this, MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), 0,
				getHorizontalSpacing(), getVerticalSpacing(), true);
	}
}
