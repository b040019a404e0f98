// Stand-in for xUtils 2 RequestParams: holds the headers and body entity of one request.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> headers = new ArrayList<String[]>();
	private HttpEntity entity;

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void setBodyEntity(HttpEntity entity) {
		this.entity = entity;
	}

	public List<String[]> getHeaders() {
		return headers;
	}

	public HttpEntity getEntity() {
		return entity;
	}
}
