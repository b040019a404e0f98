/*
 * Base fragment for screens that make network requests: onAttach reads the saved store and user
 * ids and builds a Request around a handler, and the handler turns each result message into
 * onSuccess, onFailed or onError. onCreateView and onActivityCreated set the order in which
 * subclasses build their view, title and widgets, and then their network data.
 */
package com.misavik.globalproduct.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misavik.globalproduct.utils.Request;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.RequestShopInfo;
import com.misavik.globalproduct.vo.Result;

/**
 * 这是网络抽取类,处理网络请求的
 */
public abstract class BaseNetFragment extends BaseFragment {

	/** 成功 */
	public static final int SUCCESS = 0x01;
	/** 失败 */
	public static final int FAILED = 0x02;
	/** 异常 */
	public static final int ERROR = 0x03;

	protected String store_id;
	protected String user_id;
	protected Request request;
	protected RequestShopInfo requestShopInfo;
	protected Activity context;
	protected View fragmentView;

	/**
	 * Created with the fragment, so it is bound to the looper of the thread that constructs it,
	 * and the callbacks run there; messages with any other what value are ignored.
	 */
	private Handler handlerForNet = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS: // 成功
				// A SUCCESS message must carry a Result in obj, or this cast throws.
				Result result = (Result) msg.obj;
				BaseNetFragment.this.onSuccess(result);
				break;
			case FAILED: // 失败
				BaseNetFragment.this.onFailed();
				break;
			case ERROR: // 异常
				BaseNetFragment.this.onError();
				break;
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		// Missing ids default to empty strings.
		store_id = SPUtils.getString(activity, "store_id", "");
		user_id = SPUtils.getString(activity, "user_id", "");
		request = new Request(handlerForNet);
		requestShopInfo = new RequestShopInfo();
		requestShopInfo.setStore_id(store_id);
		requestShopInfo.setUser_id(user_id);
	}

	@Override
	public String getFragmentName() {
		return "fragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getFragmentView must return the root before initTitle and initView look up widgets in
		// it.
		fragmentView = getFragmentView();
		initTitle();
		initView();
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		initNetAndData(); // 初始化网络和数据
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 初始化网络和数据
	 */
	protected abstract void initNetAndData();

	/**
	 * 网络请求成功时
	 */
	protected abstract void onSuccess(Result result);

	/**
	 * 网络请求失败了
	 */
	protected abstract void onFailed();

	/**
	 * 网络请求异常的时候
	 */
	protected abstract void onError();

	/**
	 * 初始化标题
	 */
	protected abstract void initTitle();

	/**
	 * 初始化视图
	 */
	protected abstract void initView();

	/**
	 * 找到当前fragment布局
	 * 
	 * @return
	 */
	protected abstract View getFragmentView();
}
