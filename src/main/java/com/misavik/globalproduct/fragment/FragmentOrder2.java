/*
 * Shows orders filtered by status "1" for the current user and store in a pull-to-refresh list.
 * getJsonByPost posts the JSON query to an endpoint chosen by the IF_IN argument, refills the
 * shared dataEntities list in place, and creates the adapter on the first success. The adapter
 * receives the handler, whose messages remove a row locally by index without asking the server.
 * The list is reloaded on resume and on menu-visibility changes once the adapter exists.
 */
package com.misavik.globalproduct.fragment;

import android.annotation.SuppressLint;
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
import com.misavik.globalproduct.adapter.Tempdaifu_OrderAdapter;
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
 * 待付款
 */
public class FragmentOrder2 extends BaseFragment{

	private View mMainView;
	private XListView mListView;
	private RelativeLayout rl_no_order_state;
	/**
	 * Null until the first successful load, so the handler and the reload guards depend on that
	 * load having completed.
	 */
	private Tempdaifu_OrderAdapter daifu_OrderAdapter;  
    private AlertDialogUtils dialog;
    private String store_id;
    private String user_id;
    
    private boolean if_in;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		BitmapHelper.init(getActivity());
		store_id = SPUtils.getString(getActivity(),"store_id","");
        user_id = SPUtils.getString(getActivity(), "user_id","");        
        mMainView = View.inflate(getActivity(), R.layout.listview_layout3, null);
        // The fragment requires arguments; a null bundle makes getBoolean throw here.
        if_in = getArguments().getBoolean("IF_IN");
        dialog = new AlertDialogUtils(getActivity());
        // Dismissed only by the getJsonByPost callbacks.
        dialog.show();
        init();
		return mMainView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getJsonByPost(if_in);
	}
	private void init() {
		
		mListView = (XListView) mMainView.findViewById(R.id.lv_list);
		mListView.setPullRefreshEnable(true);
		// Load-more is disabled, so onLoadMore stays empty.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getJsonByPost(if_in);
				// Ends the refresh indicator right after the request is sent, not when the data
				// arrives.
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
	
	private void getJsonByPost(final boolean if_in) {
		HttpUtils utils = new HttpUtils();  
        RequestParams params = new RequestParams();  
        params.addHeader("Content-Type", "application/json");  
        // 设置请求参数 
        Mine_Order_Param mine_order_param = new Mine_Order_Param();
        mine_order_param.setUser_id(user_id);
        mine_order_param.setStore_id(store_id);
        // Status "1" restricts the query to this tab's orders, whereas the all-orders query sends
        // an empty status.
        mine_order_param.setStatus("1");
		String jsonStr = Json_U.toJson(mine_order_param);
		 StringEntity entity = null;  
		 try {
			entity = new StringEntity(jsonStr,"UTF-8");  
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}  
		 params.setBodyEntity(entity); 
		 String orderUrl = null ;
		 if(if_in){
			 orderUrl = "StoreUser/orderTest";
		 }else{
			 orderUrl = "StoreUser/orderTestOut";
		 }
		utils.send(HttpRequest.HttpMethod.POST,
		        "http://shop-api.example/FInterface/"+orderUrl,
		        params,
		        new RequestCallBack<String>() {
		            @Override
		            public void onSuccess(ResponseInfo<String> responseInfo) {
		            	try {
							// Only status 1 replaces the rows. A null data field keeps the
							// previous rows, and every path closes the loading dialog.
							if(new JSONObject(responseInfo.result).getInt("status")==1){
								Order_TotleEntity order_totleEntity = Json_U.fromJson(responseInfo.result, Order_TotleEntity.class);
								List<Order_TotleEntity.DataEntity>  entities =order_totleEntity.getData();
								if(entities!=null){
									dataEntities.clear();
									dataEntities.addAll(entities);
									if(daifu_OrderAdapter==null){
										daifu_OrderAdapter = new Tempdaifu_OrderAdapter(getActivity(),handler,dataEntities,if_in);
										mListView.setAdapter(daifu_OrderAdapter);
									}else{
										daifu_OrderAdapter.notifyDataSetChanged();
									}	
								}
								// Example: an empty result shows the no-order layout, and any rows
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
	/**
	 * The same instance backs the adapter, so it is cleared and refilled rather than reassigned.
	 */
	List<Order_TotleEntity.DataEntity>  dataEntities = new ArrayList<Order_TotleEntity.DataEntity>();
	@Override
	public String getFragmentName() {

		return null;
	}
	/**
	 * msg.what is the index of the row to drop, and it must lie between 0 and size-1 or get
	 * throws. remove(Object) deletes the first equal element, and the list is not reloaded from
	 * the server.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int i = msg.what;
				dataEntities.remove(dataEntities.get(i));
				daifu_OrderAdapter.notifyDataSetChanged();
				
		};
	};
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		// Reloads only after the first load has created the adapter, which avoids a second request
		// during setup.
		if (daifu_OrderAdapter!=null) {
			getJsonByPost(if_in);
		}
		super.setMenuVisibility(menuVisible);
	}
	@Override
	public void onResume() {
		super.onResume();
		if (daifu_OrderAdapter!=null) {
			getJsonByPost(if_in);
		}
	}
}
