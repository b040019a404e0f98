package com.misavik.globalproduct.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局: 子控件按自身大小从左到右排列, 放不下时换行
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] size = flow(this, widthMeasureSpec, heightMeasureSpec, 0, 0, false);
		setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		flow(this, MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), 0, 0, 0, true);
	}

	/**
	 * 测量(place 为 false)或摆放 group 的子控件, 返回所需的 {宽, 高}; 宽度不限时排成一行
	 */
	public static int[] flow(ViewGroup group, int widthSpec, int heightSpec, int hSpacing, int vSpacing, boolean place) {
		int left = group.getPaddingLeft(), top = group.getPaddingTop();
		int maxRight = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthSpec) - group.getPaddingRight();
		int x = left, y = top, lineHeight = 0, width = 0;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			if (!place) {
				LayoutParams lp = child.getLayoutParams();
				child.measure(getChildMeasureSpec(widthSpec, left + group.getPaddingRight(), lp.width),
						getChildMeasureSpec(heightSpec, top + group.getPaddingBottom(), lp.height));
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > left && x + w > maxRight) {
				x = left;
				y += lineHeight + vSpacing;
				lineHeight = 0;
			}
			if (place) {
				child.layout(x, y, x + w, y + h);
			}
			width = Math.max(width, x + w);
			x += w + hSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
		return new int[] { width + group.getPaddingRight(), y + lineHeight + group.getPaddingBottom() };
	}
}
