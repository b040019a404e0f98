/*
 * Holds a JSON string and posts it as the UTF-8 body of an asynchronous xUtils POST. The callback
 * receives the response as a string.
 */
package com.misavik.globalproduct.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;

/**
 * 以JSON为请求体发送POST请求
 */
public class SendUtil {

    private String params;

    public SendUtil(String json) {
        params = json;
    }

    /**
     * Lets one instance send a different body next time, because each send reads params at the
     * moment it runs.
     */
    public void setParams(String json) {
        params = json;
    }

    public void send(String url, RequestCallBack<String> callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("Content-Type", "application/json");
        try {
            // UTF-8 is always supported, so this catch is not expected to run; if it did, the
            // request would go out without a body.
            requestParams.setBodyEntity(new StringEntity(params, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A new HttpUtils is created on every call. send returns immediately and the callback runs
        // later.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, callBack);
    }
}
