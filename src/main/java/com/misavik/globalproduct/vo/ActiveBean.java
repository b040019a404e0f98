/*
 * Gson fills the private fields by name, so field names must match the JSON keys exactly. There
 * are no setters, and banList stays null when the key is absent.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

/**
 * 活动列表 /FInterface/Index/shopActive 返回; goods_id 为空时是运营链接(title, url)
 */
public class ActiveBean {

	private List<BanListEntity> banList;

	public List<BanListEntity> getBanList() {
		return banList;
	}

	/**
	 * A static nested class, which Gson can construct without an outer ActiveBean instance.
	 */
	public static class BanListEntity {
		private String goods_id;
		private String title;
		private String url;
		private String goods_name;
		private String default_image;
		private String img;

		public String getGoods_id() {
			return goods_id;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getDefault_image() {
			return default_image;
		}

		public String getImg() {
			return img;
		}
	}
}
