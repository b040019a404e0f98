/*
 * Base class for network screens. onCreate reads the saved store and user ids, creates the
 * progress dialog, a Request bound to handlerForNet, and a RequestShopInfo filled with both ids.
 * handlerForNet turns the message codes SUCCESS, FAILED and ERROR into calls to the three abstract
 * callbacks. Subclasses implement those callbacks and use the request objects prepared here.
 */
package com.misavik.globalproduct.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.utils.AlertDialogUtils;
import com.misavik.globalproduct.utils.Request;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.RequestShopInfo;
import com.misavik.globalproduct.vo.Result;

/**
 * 抽象的Activity,业务Acivity的基类
 */
public abstract class BaseNetActivity extends BaseActivity {
	
	protected String store_id;
	
	protected String user_id;
	
	public static final int SUCCESS = 1;
	
	public static final int FAILED = 2;
	
	public static final int ERROR = 3;
	
	protected AlertDialogUtils progressDialog;
	
	protected Request request;
	
	protected RequestShopInfo requestShopInfo;//商家基本信息请求数据bean
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		progressDialog = new AlertDialogUtils(this);
		
		// Both ids fall back to an empty string when nothing is saved, so later requests carry
		// empty ids rather than null.
		store_id = SPUtils.getString(getApplicationContext(), "store_id", "");
		user_id = SPUtils.getString(getApplicationContext(), "user_id", "");
		
		// Field initializers run before onCreate, so handlerForNet is already non-null when it is
		// passed here.
		request = new Request(handlerForNet);
		
		requestShopInfo = new RequestShopInfo();
		
		requestShopInfo.setStore_id(store_id);
		requestShopInfo.setUser_id(user_id);
	}

	
	/**
	 * 网络请求的回调
	 */
	public abstract void onSuccess(Result result);
	
	public abstract void onFailed();
	
	public abstract void onError();
	
	/**
	 * Dispatches on msg.what. For SUCCESS, msg.obj must hold a Result or the cast throws. Any
	 * other code is ignored.
	 */
	private Handler handlerForNet = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseNetActivity.SUCCESS:
				Result result = (Result) msg.obj;
				onSuccess(result);
				break;
			case BaseNetActivity.FAILED:
				onFailed();
				break;
			case BaseNetActivity.ERROR:
				onError();
				break;
			default:
				break;
			}
		};
	};
	
	
}
