/*
 * Sends HTTP POST requests with xUtils HttpUtils and shows a toast when a request fails.
 * requestNet posts an empty RequestParams; initParams fills a params object with a JSON body built
 * from a RequestShopInfo.
 */
package com.misavik.globalproduct.vo;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.ToastUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * 网络请求
 */

public class Request {

    /**
     * One HttpUtils per Request object, shared by every call made through it.
     */
    private final HttpUtils httpUtils = new HttpUtils();

    public void requestNet(final String url) {

        RequestParams params = new RequestParams();
        // The reply comes back through onSuccess or onFailure, not as a return value from
        // requestNet.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String result = responseInfo.result;

            }
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showToast("网络错误,请检查您的网络");
            }
        });
    }


    private void initParams(RequestParams params, String goods_value, String goods_set) {
        params.addHeader("Content-Type", "application/json");
        RequestShopInfo requestShopInfo = new RequestShopInfo();
        // Fixed page size of 10 for every body built here.
        requestShopInfo.setPage_count(10);
        requestShopInfo.setGoods_value(goods_value);
        requestShopInfo.setGoods_set(goods_set);
        String s = Json_U.toJson(requestShopInfo);
        HttpEntity entity = null;

        try {
            // UTF-8 is always supported by the JVM, so the catch should not run; if it did,
            // setBodyEntity would receive null.
            entity = new StringEntity(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params.setBodyEntity(entity);

    }

}
