package com.misavik.globalproduct.vo;

/**
 * 通用请求参数(店铺, 商品, 搜索, 购物车, 订单, 统计); 未设置的字符串不发送
 */
public class RequestStore {

	private String user_id;
	private String store_id;
	private int id;
	private int level;
	private int type;
	private int page_no;
	private int page_count;
	private String search_value;
	private String goods_value;
	private String goods_set;
	private String goods_id;
	private String spec_id;
	private String quantity;
	private String cate_id;
	private String order_id;
	private String payment_id;
	private String addr_id;
	private String year;
	private String month;
	private String day;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}

	public void setSearch_value(String search_value) {
		this.search_value = search_value;
	}

	public void setGoods_value(String goods_value) {
		this.goods_value = goods_value;
	}

	public void setGoods_set(String goods_set) {
		this.goods_set = goods_set;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setSpec_id(String spec_id) {
		this.spec_id = spec_id;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setPayment_id(String payment_id) {
		this.payment_id = payment_id;
	}

	public void setAddr_id(String addr_id) {
		this.addr_id = addr_id;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setDay(String day) {
		this.day = day;
	}
}
