/*
 * A request body filled through setters; a field left unset stays null and is absent from the
 * JSON.
 */
package com.misavik.globalproduct.vo;

/**
 * 登录请求 /FInterface/Login/login_do2
 */
public class LoginInfoSend {

	private String user_name;
	private String password;

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
