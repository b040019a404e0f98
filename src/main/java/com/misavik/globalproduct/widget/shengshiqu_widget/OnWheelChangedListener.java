package com.misavik.globalproduct.widget.shengshiqu_widget;

/**
 * 
 * 滚轮改变监听器
 * 
 */
public interface OnWheelChangedListener {

	/**
	 * 滚轮得改变
	 * 
	 * @param wheel
	 *            控件
	 * @param oldValue
	 *            旧值
	 * @param newValue
	 *            新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
