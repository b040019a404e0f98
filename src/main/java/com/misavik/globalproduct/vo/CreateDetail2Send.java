/*
 * Carries two strings, store_id and cate_ids, stored and returned unchanged; both stay null until
 * set and nothing is checked.
 */
package com.misavik.globalproduct.vo;

public class CreateDetail2Send {

    private String store_id;
	
	private String cate_ids;

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public void setCate_ids(String cate_ids) {
		this.cate_ids = cate_ids;
	}

	public String getStore_id() {
		return store_id;
	}

	public String getCate_ids() {
		return cate_ids;
	}
}
