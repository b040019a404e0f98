package com.misavik.globalproduct.vo;

/**
 * 搜索历史表 history 的一行
 */
public class History {

	public int _id;
	public String name;
}
