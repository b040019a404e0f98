/*
 * A read-only Gson target: status, msg and mark at the top level, with the user and store ids,
 * level, agent flag and the two hx_ values nested under data. A missing data object leaves
 * getData() null; missing ints read as 0.
 */
package com.misavik.globalproduct.vo;

/**
 * 登录返回 /FInterface/Login/login_do2; mark 为掌柜标识(Y/N)
 */
public class LoginInfoBack {

	private int status;
	private String msg;
	private String mark;
	private DataEntity data;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public String getMark() {
		return mark;
	}

	public DataEntity getData() {
		return data;
	}

	/**
	 * A static nested class so that Gson can build it without an outer instance.
	 */
	public static class DataEntity {
		private String user_id;
		private String store_id;
		private int level;
		private int is_agent;
		private String hx_username;
		private String hx_password;

		public String getUser_id() {
			return user_id;
		}

		public String getStore_id() {
			return store_id;
		}

		public int getLevel() {
			return level;
		}

		public int getIs_agent() {
			return is_agent;
		}

		public String getHx_username() {
			return hx_username;
		}

		public String getHx_password() {
			return hx_password;
		}
	}
}
