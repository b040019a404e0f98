package com.misavik.globalproduct.widget.shengshiqu_widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {

	/**
	 * 获取项目个数
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	/**
	 * 用于构建一个滚轮项目管理对象
	 * 
	 * @param index
	 *            条目的索引
	 * 
	 * @param convertView 
	 *            可回收的View，它的内容被修改，重新使用
	 * 
	 * @param parent 
	 *            条目的父视图
	 * @return view
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 构建空项目视图
	 * 
	 * @param convertView 
	 *            可回收的View，它的内容被修改，重新使用
	 * 
	 * @param parent 
	 *            父视图
	 * @return view
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * 注册一个观察该数据源何时改变
	 * 
	 * @param observer 
	 *             观察者
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销一个观察该数据源何时改变
	 * 
	 * @param observer 
	 *            观察者
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
