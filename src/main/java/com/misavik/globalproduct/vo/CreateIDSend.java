/*
 * A constructor-only request body; Gson writes the three strings under their own names and omits
 * any that are null.
 */
package com.misavik.globalproduct.vo;

/**
 * 注册请求 /FInterface/Login/register_do2
 */
public class CreateIDSend {

	private String phone;
	private String password;
	private String code;

	public CreateIDSend(String phone, String password, String code) {
		this.phone = phone;
		this.password = password;
		this.code = code;
	}
}
