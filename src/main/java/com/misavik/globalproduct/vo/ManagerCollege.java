/*
 * A Gson target with a top-level status plus a list of entries, each with its own status and id.
 * The two status values are independent.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

/**
 * 学院论坛 .../college/forum/findforums 返回
 */
public class ManagerCollege {

	private int status;
	private List<DataEntity> data;

	public int getStatus() {
		return status;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {
		private int status;
		private String id;

		public int getStatus() {
			return status;
		}

		public String getId() {
			return id;
		}
	}
}
