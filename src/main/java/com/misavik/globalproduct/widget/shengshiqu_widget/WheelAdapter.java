package com.misavik.globalproduct.widget.shengshiqu_widget;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
    
	/**
	 * 给定条目的索引，返回条目值
	 * 
	 * @param index
	 *            条目的索引
	 * @return 条目值
	 */
	public String getItem(int index);
	/**
	 * 获取条目个数
	 * 
	 * @return 条目个数
	 */
	public int getItemsCount();
	/**
	 * 获取显示条目的最大长度
	 * 
	 * @return 如果不使用，返回负值
	 */
	public int getMaximumLength();
}
