/*
 * A request body filled through setters; a status that is never set stays null and is dropped from
 * the JSON.
 */
package com.misavik.globalproduct.vo;

/**
 * 订单列表(及学院)请求参数; status 为空表示全部订单
 */
public class Mine_Order_Param {

	private String user_id;
	private String store_id;
	private String status;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
