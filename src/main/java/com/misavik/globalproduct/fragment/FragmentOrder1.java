/*
 * Shows every order for the current user and store in a pull-to-refresh list, with an empty status
 * filter. getJsonByPost posts the JSON query to one of two endpoints, chosen by the IF_IN
 * argument. It refills the shared dataEntities list in place, creating the adapter on the first
 * success and notifying it afterwards. The adapter receives the handler, and a message whose arg1
 * is 2 or 3 triggers a reload. Reloads also happen on resume and on menu-visibility changes once
 * the adapter exists.
 */
package com.misavik.globalproduct.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.TempAll_OrderAdapter;
import com.misavik.globalproduct.utils.AlertDialogUtils;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.DateUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.Mine_Order_Param;
import com.misavik.globalproduct.vo.Order_TotleEntity;
import com.misavik.globalproduct.widget.XListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 全部订单
 */
public class FragmentOrder1 extends BaseFragment{
	
	/**
	 * Saved in onAttach and used as the adapter's context.
	 */
	private Activity mActivity;
	private View mMainView;
	private XListView mListView;
	private RelativeLayout rl_no_order_state;
	private TempAll_OrderAdapter all_orderAdapter;
    private AlertDialogUtils dialog;   
    private String store_id;
    private String user_id;
	/**
	 * Copied from the "IF_IN" argument, so the fragment needs arguments; without them
	 * getArguments() returns null and onCreateView throws.
	 */
	private boolean if_in;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load runs here, after onCreateView has built the views and shown the loading
		// dialog.
		getJsonByPost(if_in);
		
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		BitmapHelper.init(getActivity());
        dialog = new AlertDialogUtils(getActivity());
        // This dialog is dismissed only by the getJsonByPost callbacks, on every success, failure
        // and exception path.
        dialog.show();
        // Missing ids default to "" and are still sent in the request.
        store_id = SPUtils.getString(getActivity(),"store_id","");
        user_id = SPUtils.getString(getActivity(), "user_id","");
        mMainView = inflater.inflate(R.layout.listview_layout3, null);
        if_in = getArguments().getBoolean("IF_IN");
        init();
		return mMainView;
	}
	
	private void init() {
		
		mListView = (XListView) mMainView.findViewById(R.id.lv_list);
		// Pull-to-refresh is on and load-more is off, so onLoadMore has nothing to do.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getJsonByPost(if_in);
				// Stops the refresh indicator right after sending the request, without waiting for
				// the response.
				onLoad();
				
			}

			@Override
			public void onLoadMore() {
				
				
			}
		});
		rl_no_order_state = (RelativeLayout) mMainView.findViewById(R.id.no_order_state);
	}

		private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(DateUtil.getNowTime1());
	}
		/**
		 * Passed to the adapter. Only arg1 values 2 and 3 reload the list; other messages are
		 * ignored.
		 */
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				int i = msg.arg1;
				if(i==2||i==3){
					// 更新数据
					getJsonByPost(if_in);
				}
				};
		};
		/**
		 * A single list instance, shared with the adapter, is cleared and refilled rather than
		 * replaced, so notifyDataSetChanged sees the new rows.
		 */
		List<Order_TotleEntity.DataEntity>  dataEntities = new ArrayList<Order_TotleEntity.DataEntity>();
		private void getJsonByPost(final boolean if_in) {
			HttpUtils utils = new HttpUtils();  
	        RequestParams params = new RequestParams();  
	        // 添加请求头信息  
	        params.addHeader("Content-Type", "application/json");  
	        // 设置请求参数 
	        Mine_Order_Param mine_order_param = new Mine_Order_Param();
	        mine_order_param.setUser_id(user_id);
	        mine_order_param.setStore_id(store_id);
	        // An empty status asks for orders of every status.
	        mine_order_param.setStatus("");
			String jsonStr = Json_U.toJson(mine_order_param);
			System.out.println("-------------------????"+jsonStr);
			 StringEntity entity = null;  
			 try {
				// UTF-8 is always supported, so this catch does not run in practice.
				entity = new StringEntity(jsonStr,"UTF-8");  
			   
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}  
			 params.setBodyEntity(entity); 
			 String orderUrl = null ;
			 // IF_IN true uses the orderTest endpoint, and false uses orderTestOut.
			 if(if_in){
				 orderUrl = "StoreUser/orderTest";
			 }else{
				 orderUrl = "StoreUser/orderTestOut";
			 }
			 System.out.println("++++++++++++++"+orderUrl);
			utils.send(HttpRequest.HttpMethod.POST,
			        "http://shop-api.example/FInterface/"+orderUrl,
			        params,
			        new RequestCallBack<String>() {
			            @Override
			            public void onSuccess(ResponseInfo<String> responseInfo) {
			            	try {
			            		System.out.println("------------->??>>"+responseInfo.result); 
							// Only status 1 updates the list. A null data field keeps the previous
							// rows, and any other status or exception just closes the loading
							// dialog.
							if(new JSONObject(responseInfo.result).getInt("status")==1){
								Order_TotleEntity order_totleEntity = Json_U.fromJson(responseInfo.result, Order_TotleEntity.class);
								List<Order_TotleEntity.DataEntity>  entities =order_totleEntity.getData();
								if(entities!=null){
									dataEntities.clear();
									dataEntities.addAll(entities);
									if(all_orderAdapter==null){
										all_orderAdapter = new TempAll_OrderAdapter(mActivity,handler,dataEntities,if_in);
										mListView.setAdapter(all_orderAdapter);
									}else{
										all_orderAdapter.notifyDataSetChanged();
									}
								}
								// Example: zero rows show the empty-state layout, and three rows
								// hide it.
								if(dataEntities.size()==0){
									rl_no_order_state.setVisibility(View.VISIBLE);
								}else{
									rl_no_order_state.setVisibility(View.GONE);
								}
								dialog.dismiss();
							}else {
								dialog.dismiss();
							}
								
			            	} catch (Exception e) {
			            		dialog.dismiss();
			            		e.printStackTrace();
			            	}
				           
			            }
			            @Override
			            public void onFailure(HttpException e, String s) {
			            	dialog.dismiss();
		            		e.printStackTrace();
			      
			            }
			        });
			
		}
	@Override
	public String getFragmentName() {
		return null;
	}
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		// The adapter exists only after the first successful load, so these reloads do not repeat
		// the initial request made in onActivityCreated.
		if (all_orderAdapter!=null) {
			getJsonByPost(if_in);
		}
		super.setMenuVisibility(menuVisible);
	}
	@Override
	public void onResume() {
		super.onResume();
		if (all_orderAdapter!=null) {
			getJsonByPost(if_in);
		}
	}
}
