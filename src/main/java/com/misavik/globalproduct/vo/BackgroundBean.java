/*
 * The bean and its entries are Serializable, so the parsed list can be put into an Intent or
 * Bundle. Every object it holds must stay Serializable.
 */
package com.misavik.globalproduct.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺背景/轮播图列表 /FInterface/Image/getAddStoreBG, getAddStoreLogo 返回; isSelect 只在本地使用
 */
public class BackgroundBean implements Serializable {

	private List<DataEntity> data;

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity implements Serializable {
		private String img_url;
		private boolean isSelect;

		public String getImg_url() {
			return img_url;
		}

		public boolean getIsSelect() {
			return isSelect;
		}

		/**
		 * Only the selection flag can change; img_url keeps the value parsed from JSON.
		 */
		public void setIsSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}
	}
}
