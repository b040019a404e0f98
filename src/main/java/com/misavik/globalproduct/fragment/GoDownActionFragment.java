/*
 * Shows a paged list of promotional banners with pull-to-refresh and pull-up loading, a cart-count
 * badge and a scroll-to-top button. Loading starts in onActivityCreated:
 * getShoppingCarProductCount posts the user and store ids, and only a reply whose status is not 0
 * triggers getBannerListData for the current page. That method posts the page request, then merges
 * or replaces entries in banLists, the list the adapter renders. A local broadcast and each
 * setMenuVisibility call repeat the cart query, so the list reloads too. The page counters link
 * the pull listeners, the banner callback and its failure path.
 */
package com.misavik.globalproduct.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.ProductDetailsActivity;
import com.misavik.globalproduct.activity.ShoppingCartActivity;
import com.misavik.globalproduct.activity.StoreInfoSettingTwoActivity;
import com.misavik.globalproduct.utils.AlertDialogUtils;
import com.misavik.globalproduct.utils.BitmapHelperTwo;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.ActiveBean;
import com.misavik.globalproduct.vo.RequestStore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下拉刷新活动列表
 */
public class GoDownActionFragment extends BaseFragment implements
		View.OnClickListener {
	
	public static final String TAG = "GoDownActionFragment";
	private Activity mActivity;
	private PullToRefreshListView mListGoDownAction;
	
	private int level;//会员等级
	private ListView mListView;
	private ImageView mImgTopAction;
	
	/**
	 * Page to request next. Pull-down resets it to 1, pull-up raises it by one, and a failed
	 * request lowers it again.
	 */
	private int mCurrentPage_no = 1;
	/**
	 * Highest page whose entries were appended. A reply for a page at or below it, other than page
	 * 1, is dropped.
	 */
	private int mLoadedPage_no = 0;
	private GoDownActionListAdapter adapter;
	
	/**
	 * Shared with the adapter, which holds this same list, so edits here show after
	 * notifyDataSetChanged without a new adapter.
	 */
	private List<ActiveBean.BanListEntity> banLists = new ArrayList<ActiveBean.BanListEntity>();
	
	private ImageView mImgShoppingCarCount;
	private TextView mTxtShoppingCarCount;
	private LocalBroadcastManager mLocalBroadcastManager;
	private MyBroadcastReceiver mReceiver;
	private AlertDialogUtils progressDialog;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is registered in onCreateView, so it must be released here to stop cart
		// broadcasts reaching a destroyed fragment.
		mLocalBroadcastManager.unregisterReceiver(mReceiver);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		progressDialog = new AlertDialogUtils(mActivity);
		View view = inflater.inflate(R.layout.fragment_godown_action,
				container, false);
		
		//取出用户的会员等级
		level = SPUtils.getInt(mActivity, "level", 0);
		
		//注册本地广播
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_updata_cart_count");
		// The null check registers the receiver once, even if onCreateView runs again for the same
		// fragment.
		if(mReceiver == null){
			mReceiver = new MyBroadcastReceiver();
			mLocalBroadcastManager.registerReceiver(mReceiver, filter);
		}
		
		initViews(view);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first banner load is chained through this call. The list is filled only when the
		// cart query returns a status other than 0.
		getShoppingCarProductCount();
	}

	private void initViews(View view) {
		mImgTopAction = (ImageView) view.findViewById(R.id.iv_top_action);
		mListGoDownAction = (PullToRefreshListView) view
				.findViewById(R.id.list_home_action);

		// 实际的ListView
		mListView = mListGoDownAction.getRefreshableView();

		// 设置模式为Both
		mListGoDownAction.setMode(PullToRefreshBase.Mode.BOTH);

		// 设置上下拉的标签
		ILoadingLayout startLabels = mListGoDownAction.getLoadingLayoutProxy(
				true, false);
		startLabels.setPullLabel("下拉刷新...");// 下拉刷新
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 释放刷新

		ILoadingLayout endLabels = mListGoDownAction.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新...");// 上拉刷新
		endLabels.setRefreshingLabel("正在载入...");// 刷新时
		endLabels.setReleaseLabel("放开刷新...");// 释放刷新
		
		mImgTopAction.setOnClickListener(this);
		mImgShoppingCarCount = (ImageView) view.findViewById(R.id.iv);
		mTxtShoppingCarCount = (TextView) view.findViewById(R.id.tv_shopping_car_count);
		mImgShoppingCarCount.setOnClickListener(this);
		
		doListenerTopHideVisibal();
		
		//加载更多数据的监听
		mListGoDownAction.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			//下拉刷新
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Returning to page 1 makes the reply replace the whole list instead of appending.
				mCurrentPage_no = 1;
				getBannerListData(mCurrentPage_no);
			}
			//上拉加载
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// If this request fails, onFailure lowers the counter again, so the next pull-up
				// asks for the same page.
				mCurrentPage_no++;
				getBannerListData(mCurrentPage_no);
			}

		});
		// 添加点击监听
		mListGoDownAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// An empty list ignores taps, since the lookup below would otherwise fail.
				if(banLists != null && banLists.size() > 0){
					// The tapped position is shifted by one, so position 1 reads entry 0. An empty
					// goods id opens the title and URL page, and any other id opens product
					// details.
					if(banLists.get(position-1).getGoods_id().equals("")){
						//运营跳转
						String title = banLists.get(position-1).getTitle();
						String url = banLists.get(position-1).getUrl();
						Intent mIntent = new Intent();
						mIntent.putExtra("title", title);
						mIntent.putExtra("url", url);
						mIntent.setClass(mActivity, StoreInfoSettingTwoActivity.class);
						startActivity(mIntent);
					}else{
						//商品跳转
						Intent mIntent = new Intent();
						mIntent.putExtra("_goods_id", banLists.get(position-1).getGoods_id());
						mIntent.putExtra("_goods_name", banLists.get(position-1).getGoods_name());
						mIntent.putExtra("_goods_pic", banLists.get(position-1).getDefault_image());
						mIntent.setClass(mActivity, ProductDetailsActivity.class);
						startActivity(mIntent);
					}
				}
				
			}
		});
	}
	
	/**
	 * 滑动到最上面显示或隐藏进入顶部的view
	 */
	private void doListenerTopHideVisibal(){
		mListGoDownAction.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
												
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The button shows once more than five rows have scrolled past: firstVisibleItem 6
				// shows it, 5 hides it. Checking the current visibility first avoids redundant
				// setVisibility calls on every scroll event.
				if(firstVisibleItem > 5){
					if(mImgTopAction.getVisibility() == View.GONE){
						mImgTopAction.setVisibility(View.VISIBLE);
					}
				}else{
					if(mImgTopAction.getVisibility() == View.VISIBLE){
						mImgTopAction.setVisibility(View.GONE);
					}
				}
					
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if(v == mImgTopAction){
			//listview滑动到顶部
			mListView.smoothScrollToPosition(0);
		}else if(v == mImgShoppingCarCount){
			Intent mIntent = new Intent();
			mIntent.setClass(mActivity, ShoppingCartActivity.class);
			startActivity(mIntent);
		}
	}
	/**
	 * 查询购物车的商品的数量
	 */
	private void getShoppingCarProductCount(){
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams(); 
		// The body is sent as raw JSON in a UTF-8 StringEntity, not as form fields, so the header
		// marks its type.
		params.addHeader("Content-Type", "application/json");
		RequestStore store = new RequestStore();
		store.setUser_id(SPUtils.getString(mActivity, "user_id", ""));
		store.setStore_id(SPUtils.getString(mActivity, "store_id", ""));
		String jsonStr = Json_U.toJson(store);
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If the encoding fails, entity stays null and the request is sent with no body.
		params.setBodyEntity(entity);
		http.send(HttpRequest.HttpMethod.POST,
						"https://api.shop.example/FInterface/Cart/cartCount",
						params,
						new RequestCallBack<String>() {
							
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								String jsonStr = responseInfo.result.toString();
								Log.e(TAG, jsonStr);
								// Defaults used when parsing fails: status stays -1, which is not
								// 0, so a malformed reply still goes to the success branch with
								// count 0.
								int status = -1;
								String msg = "";
								int count = 0;
								try {
									JSONObject object = new JSONObject(jsonStr);
									status = object.getInt("status");
									msg = object.getString("msg");
									count = object.getInt("count");
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								// A status of 0 means the server refused, and its message is
								// shown. No banner load follows.
								if(status == 0){
									Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
								}else{
									// The banner list is refreshed for the current page on every
									// successful cart query, so each call of this method also
									// reloads the list.
									getBannerListData(mCurrentPage_no);
									
									// A count of 0 switches to the empty-cart image and clears the
									// number. Any other count shows the filled image with the
									// number, e.g. 3 shows "3".
									if(count == 0){
										mImgShoppingCarCount.setImageResource(R.drawable.img_product_list_shopping_car_count2);
										mTxtShoppingCarCount.setText("");
									}else{
										mImgShoppingCarCount.setImageResource(R.drawable.img_product_list_shopping_car_count);
										mTxtShoppingCarCount.setText(String.valueOf(count));
									}
								}
							}
							
							@Override
							public void onFailure(HttpException e, String s) {
								ToastUtils.showToast("网络错误,请检查您的网络");
							}
						});
	}
	/**
	 * 获取banner
	 * @param Page_no
	 */
	private void getBannerListData(int Page_no){
		HttpUtils http = new HttpUtils();
		// The dialog stays up until a callback dismisses it. Every path through onSuccess and
		// onFailure ends in dismiss.
		progressDialog.show();
		RequestParams params = new RequestParams(); 
		params.addHeader("Content-Type", "application/json");
		RequestStore store = new RequestStore();
		store.setUser_id(SPUtils.getString(mActivity, "user_id", ""));
		store.setStore_id(SPUtils.getString(mActivity, "store_id", ""));
		// Pages hold 10 entries. Page_no is only sent to the server, and the reply is handled
		// against mCurrentPage_no as it stands when the reply arrives.
		store.setPage_no(Page_no);
		store.setPage_count(10);
		String jsonStr = Json_U.toJson(store);
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.setBodyEntity(entity);
		http.send(HttpRequest.HttpMethod.POST,
						"https://api.shop.example/FInterface/Index/shopActive",
						params,
						new RequestCallBack<String>() {
							
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								String jsonStr = responseInfo.result.toString();
								Log.e(TAG, jsonStr);
								int status = -1;
								String msg = "";
								try {
									JSONObject object = new JSONObject(jsonStr);
									status = object.getInt("status");
									msg = object.getString("msg");
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								// Each branch below ends the refresh animation, so the pull
								// gesture does not stay spinning after the reply.
								if(status == 0){
									Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
									mListGoDownAction.onRefreshComplete();
								}else{
									ActiveBean activeBean = Json_U.fromJson(jsonStr, ActiveBean.class);
									if(activeBean != null){
										List<ActiveBean.BanListEntity> banListstemp = activeBean.getBanList();
										if(banListstemp != null && banListstemp.size() > 0){
											// Drops a repeat reply for an already appended page
											// beyond page 1. For example, with page 3 loaded and
											// the counter at 3, the entries are not added twice.
											// The early return dismisses the dialog itself, since
											// the dismiss at the end is skipped.
											if(mCurrentPage_no > 1 && mCurrentPage_no <= mLoadedPage_no){
												progressDialog.dismiss();
												return;
											}else{
												// Entries are appended first. For page 1, the list
												// is then cleared and refilled with only this reply,
												// so a refresh replaces earlier pages.
												mLoadedPage_no = mCurrentPage_no;
												banLists.addAll(banListstemp);
												if(mCurrentPage_no == 1){
													banLists.clear();
													banLists.addAll(banListstemp);
													// A fresh adapter is set on each page-1 load, which
													// also shows the list from the top.
													adapter = new GoDownActionListAdapter(banLists);
													mListGoDownAction.setAdapter(adapter);
													mListGoDownAction.onRefreshComplete();
													adapter.notifyDataSetChanged();
												}else{
													// An appended page normally reuses the adapter and
													// only notifies it. The adapter is created here if
													// no page 1 has loaded yet.
													if(adapter == null){
														adapter = new GoDownActionListAdapter(banLists);
														mListGoDownAction.setAdapter(adapter);
													}else{
														adapter.notifyDataSetChanged();
													}							
													mListGoDownAction.onRefreshComplete();	
												}												
											}																			
										}else{
											// An empty or missing banList ends paging. The counter
											// stays raised, so a later pull-up asks for the page
											// after it.
											ToastUtils.showToast("没有更多数据了！");
											mListGoDownAction.onRefreshComplete();	
										}
									}else{
										mListGoDownAction.onRefreshComplete();
									}
								} 
								progressDialog.dismiss();							
							}
							
							@Override
							public void onFailure(HttpException e, String s) {
								progressDialog.dismiss();
								mListGoDownAction.onRefreshComplete();
								// This undoes the pull-up increment. Page 1 is kept, so the
								// counter never drops below 1.
								if(mCurrentPage_no > 1){
									mCurrentPage_no--;
								}
								ToastUtils.showToast("网络错误,请检查您的网络");
							}
						});
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		// Runs on each visibility change of the fragment, whether it becomes shown or hidden. Each
		// call refreshes the badge and, through it, reloads the banner list.
		getShoppingCarProductCount();
		super.setMenuVisibility(menuVisible);
	}
	
	/**
	 * Adapter that shows each banner only as an image. A tap is handled by the list's click
	 * listener, which reads banLists directly.
	 */
	public class  GoDownActionListAdapter extends BaseAdapter{
		private List<ActiveBean.BanListEntity> banLists;
		
		public GoDownActionListAdapter(List<ActiveBean.BanListEntity> banLists) {
			this.banLists = banLists;
		}

		@Override
		public int getCount() {
			
			return banLists.size();
		}

		@Override
		public Objects getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Recycled rows keep their Holder in the view tag, so findViewById runs only when a
			// row is first inflated.
			if(convertView == null){
				holder = new Holder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_godown_action, null);
				holder.mImgListAction = (ImageView) convertView.findViewById(R.id.iv_godown_action);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			// Initialised on every row before the helper is used for display.
			BitmapHelperTwo.init(mActivity);
			// The image path from the entry is appended to the upload prefix as is, so it must
			// start with the separator the server expects.
			String url = "https://api.shop.example/Uploads" + banLists.get(position).getImg();
			BitmapHelperTwo.getUtils().display(holder.mImgListAction,url);
			return convertView;
		}
		
		class Holder{
			private ImageView mImgListAction;
		}
		
	}
	/**
	 * 广播接收器
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Matches the one action in the filter registered in onCreateView. A cart change
			// refreshes the badge, which also reloads the list, and hides the top button.
			if(intent.getAction().equals("action_updata_cart_count")){
				getShoppingCarProductCount();
				mImgTopAction.setVisibility(View.GONE);
			}
		}
		
	}
	
	@Override
	public String getFragmentName() {
		return TAG;
	}

}
