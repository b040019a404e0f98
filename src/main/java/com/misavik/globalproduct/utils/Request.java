/*
 * Serialises a RequestShopInfo to JSON, posts it through SendUtil and reports the result as a
 * message to the caller's Handler, so results are handled on that Handler's thread. post_new wraps
 * the body in a Result with a caller tag, which lets one Handler tell several requests apart. post
 * instead puts an int code in arg1. post_new uses all three what values; post uses only SUCCESS
 * and FAILED.
 */
package com.misavik.globalproduct.utils;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.vo.RequestShopInfo;
import com.misavik.globalproduct.vo.Result;

/**
 * 网络请求, 结果通过Handler返回
 */
public class Request {

    public static final int SUCCESS = 1;
    public static final int FAILED = 2;
    public static final int ERROR = 3;

    /**
     * Every outcome is sent here, so the Handler must be non-null.
     */
    private final Handler handler;

    public Request(Handler handler) {
        this.handler = handler;
    }

    /**
     * 成功: what=1, obj=Result{result, tag}; 网络失败: what=2; 请求无法发出: what=3
     */
    public void post_new(final String tag, String url, RequestShopInfo info) {
        try {
            new SendUtil(Json_U.toJson(info)).send(url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // tag is final so that the anonymous callback can copy it into the Result.
                    Result result = new Result();
                    result.result = responseInfo.result;
                    result.tag = tag;
                    handler.obtainMessage(SUCCESS, result).sendToTarget();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure carries no tag, so callers cannot tell which post_new
                    // request failed.
                    handler.sendEmptyMessage(FAILED);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while serialising or starting the request land here; network failures
            // reported later go to onFailure instead.
            handler.sendEmptyMessage(ERROR);
        }
    }

    /**
     * 成功: what=1, arg1=code, obj=返回的字符串; 失败: what=2, arg1=code
     */
    public void post(final int code, String url, RequestShopInfo info) {
        try {
            new SendUtil(Json_U.toJson(info)).send(url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Example: post(5, url, info) that succeeds sends what=1, arg1=5, arg2=0 and
                    // the body string as obj.
                    handler.obtainMessage(SUCCESS, code, 0, responseInfo.result).sendToTarget();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    handler.obtainMessage(FAILED, code, 0).sendToTarget();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike post_new, a request that cannot be sent is reported as FAILED, not ERROR, so
            // callers of post see only one failure kind.
            handler.obtainMessage(FAILED, code, 0).sendToTarget();
        }
    }
}
