/*
 * A write-only request body that Gson serialises by field name. Unset strings are null and
 * omitted, while page_no and page_count are ints and are always sent, defaulting to 0.
 */
package com.misavik.globalproduct.vo;

/**
 * 店铺下架商品请求 /FInterface/Goods/manageGoodsNotShow
 */
public class College_postParam_dianpu {

	private String user_id;
	private String store_id;
	private int page_no;
	private int page_count;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}
}
