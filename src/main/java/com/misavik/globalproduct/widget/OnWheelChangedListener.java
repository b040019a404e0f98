package com.misavik.globalproduct.widget;

/**
 * 滚轮改变监听器
 */
public interface OnWheelChangedListener {
	/**
	 *如果滚轮改变的时候调用
	 * @param wheel 滚轮对象
	 * @param oldValue  旧的value
	 * @param newValue  新的value
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
