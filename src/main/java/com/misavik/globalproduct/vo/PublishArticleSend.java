/*
 * Carries four text values (message, fourm_id, title and user_id) in a plain holder that is filled
 * through setters and read back through getters with no checks, so any unset field reads as null.
 */
package com.misavik.globalproduct.vo;

public class PublishArticleSend {

	private String message;
	private String fourm_id;
	private String title;
	private String user_id;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setFourm_id(String fourm_id) {
		this.fourm_id = fourm_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getMessage() {
		return message;
	}

	public String getFourm_id() {
		return fourm_id;
	}

	public String getTitle() {
		return title;
	}

	public String getUser_id() {
		return user_id;
	}

}
