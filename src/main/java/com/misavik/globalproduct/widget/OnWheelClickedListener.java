package com.misavik.globalproduct.widget;

/**
 * 滚轮被点击监听器
 */
public interface OnWheelClickedListener {
	/**
	 * 当item被点击的时候
	 * @param wheel
	 * @param itemIndex   被点击项 的index
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
