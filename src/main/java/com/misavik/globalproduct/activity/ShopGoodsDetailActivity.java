/*
 * Shows a product's web page in a WebView and lets the user toggle two states that start from the
 * values passed in the intent: whether the product is displayed (ifshow, where 1 means shown) and
 * whether it is recommended ("Y" or "N"). Each toggle posts through the inherited request object
 * with its own tag. onSuccess routes the reply by tag to a parser, which reads its status, updates
 * the local state and button labels, and clears that toggle's busy flag. The busy flags ignore
 * repeated taps while a request is pending, and onFailed and onError clear both flags.
 */
package com.misavik.globalproduct.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详细信息的展示，用webview显示，并可上架/下架、推荐/取消推荐
 */
public class ShopGoodsDetailActivity extends BaseNetActivity implements View.OnClickListener { 

	/**
	 * The goods id from the intent is appended to this base to form the page address.
	 */
	private String mBase_url="http://shop.example/Index/detailsForApp/id/";
	private WebView webView;
	private ProgressBar progressbar_hori_webview;
	private String goods_id="";
	private int ifshow;
	private String ifrecommend;
	private TextView tv_ifshow;
	private TextView tv_ifrecommend;
	//是否正在进行上架隐藏操作
	private boolean isIfshowing=false;
	//是否正在进行推荐未推荐操作
	private boolean isIfrecommending=false;
	//上架隐藏的请求tag
	private static final String SHOP_GOODS_DETAIL_ACTIVITY_IFSHOW = "shop_goods_detail_activity_ifshow";
	//推荐未推荐的请求tag
	private static final String SHOP_GOODS_DEATAIL_ACTIVITY_IFRECOMMEND = "shop_goods_deatail_activity_ifrecommend";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_goods_detail);
		goods_id=getIntent().getStringExtra("goods_id");
		// A missing extra defaults to 1, so the product is treated as shown.
		ifshow = getIntent().getIntExtra("ifshow", 1);
		ifrecommend =  getIntent().getStringExtra("ifrecommend");
		initTitle();
		initView();
	}


	private void initTitle() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		TextView tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("商品详情");
		tv_title.setVisibility(View.VISIBLE);
	}
	
	private void initView(){
		tv_ifshow = (TextView) findViewById(R.id.tv_ifshow);
		tv_ifrecommend = (TextView)findViewById(R.id.tv_ifrecommemd);
		tv_ifshow.setOnClickListener(this);
		tv_ifrecommend.setOnClickListener(this);
		// Each button label names the action a tap will perform, so a shown product offers "下架"
		// and a recommended one offers "取消推荐".
		if(ifshow==1){
			tv_ifshow.setText("下架");
		}else{
			tv_ifshow.setText("上架");
		}
		if("Y".equals(ifrecommend)){
			tv_ifrecommend.setText("取消推荐");
		}else{
			tv_ifrecommend.setText("推荐");
		}
		progressbar_hori_webview = (ProgressBar)findViewById(R.id.progressbar_hori_webview);
		progressbar_hori_webview.setProgress(0);
		// The dialog stays up until the chrome client reports 100 percent progress.
		progressDialog.show();
		webView=(WebView)findViewById(R.id.webView);
        /**
         * 设置缓存模式为：不使用缓存，只从网络加载页面
         */
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		//加载需要显示的网页
		webView.loadUrl(mBase_url+goods_id);
		webView.setWebViewClient(new WebViewClient(){
			   public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    view.loadUrl(url);
			    return true;
			   }
			  });
		webView.setWebChromeClient(new chooseProductWebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		/**
		 * 下面是 对 webview 进行初始化
		 */
		webView.getSettings().setDisplayZoomControls(true);// 显示缩放按钮
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.getSettings().setBuiltInZoomControls(true); // 设置内置的缩放控件
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// 适应内容大小
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 启用JavaScript
		webView.getSettings().setJavaScriptEnabled(true);

	}
	
	
	class chooseProductWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// 小于100的时候progressBar_hori可见
			if (100 == newProgress) {
				progressbar_hori_webview.setVisibility(View.GONE);
				progressDialog.dismiss();
			} else {
				if (progressbar_hori_webview.getVisibility() == View.GONE) {
					progressbar_hori_webview.setVisibility(View.VISIBLE);
				}
				//重新设置进度
				progressbar_hori_webview.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_ifrecommemd://推荐 或推荐未推荐
			handIfrecommend();
			break;
		case R.id.tv_ifshow://点击上架/下架
			handIfshow();
			break;
		}
	}

	@Override
	public void onSuccess(Result result) {
		switch (result.tag) {
		case SHOP_GOODS_DETAIL_ACTIVITY_IFSHOW:
			parseIfshowJson(result.result);
			break;
		case SHOP_GOODS_DEATAIL_ACTIVITY_IFRECOMMEND:
			parseIfrecommendJson(result.result);
			break;
		}
	}

	/**
	 * Clears both flags because the failure callback carries no tag to tell which request failed.
	 */
	@Override
	public void onFailed() {
		isIfshowing=false;
		isIfrecommending=false;
	}

	@Override
	public void onError() {
		onFailed();
	}
	
	
	
	/**
	 * 是否显示商品
	 */
	private void handIfshow() {
		if(isIfshowing){
			return;
		}
		isIfshowing=true;
		// Requests the opposite of the current state: 1 becomes 2 and any other value becomes 1;
		// ifshow itself changes only when the reply confirms it.
		if (ifshow == 1) {
			requestShopInfo.setIf_show(2);
		} else {
			requestShopInfo.setIf_show(1);
		}
		requestShopInfo.setGoods_ids(goods_id);
		request.post_new(SHOP_GOODS_DETAIL_ACTIVITY_IFSHOW,"http://shop.example/FInterface/Goods/ifShowAll",requestShopInfo);
	}

	/**
	 * 详情页 推荐 或推荐未推荐
	 */
	private void handIfrecommend() {
		if(isIfrecommending){
			return;
		}
		isIfrecommending=true;
		// Any value other than "Y", including a missing extra, counts as not recommended, so the
		// request asks for "Y".
		if("Y".equals(ifrecommend)){
			requestShopInfo.if_recommend = "N";
		}else{
			requestShopInfo.if_recommend = "Y";
		}
		requestShopInfo.setGoods_id(goods_id);
		request.post_new(SHOP_GOODS_DEATAIL_ACTIVITY_IFRECOMMEND,"http://shop.example/FInterface/Goods/ifRecommendGoodsids1",requestShopInfo);
	}
	
	/**
	 * 处理是否推荐未推荐,
	 */
	private void parseIfrecommendJson(String result) {
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("status");
			// Status 1 is read as now recommended and 0 as not recommended, whichever was
			// requested; recommending also marks the product as shown, so the show button switches
			// to "下架".
			if (status == 1) {
				ToastUtils.showCusToast("推荐成功");
				ifrecommend = "Y";
				ifshow = 1;
				tv_ifshow.setText("下架");
				tv_ifrecommend.setText("取消推荐");
			} else if (status == 0) {
				ToastUtils.showCusToast("取消推荐成功");
				ifrecommend = "N";
				tv_ifrecommend.setText("推荐");
			} else {
				// Any other status leaves the local state and the labels as they were.
				ToastUtils.showCusToast("失败了,请检查网络-");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showCusToast("失败了,请检查网络");
		}
		// Cleared after every outcome, including a parse error, so the button responds again.
		isIfrecommending=false;
	}

	private void parseIfshowJson(String result) {
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("status");
			// Status 1 confirms the toggle sent by handIfshow; taking a product down also drops
			// its recommendation locally.
			if (status == 1) {
				if (ifshow == 1) {
					ToastUtils.showCusToast("商品下架成功");
					ifshow = 2;
					ifrecommend = "N";
					tv_ifrecommend.setText("推荐");
					tv_ifshow.setText("上架");
				} else {
					ToastUtils.showCusToast("商品上架成功");
					ifshow = 1;
					tv_ifshow.setText("下架");
				}
			} else {
				// On failure the state is kept, and the toast names the action that was attempted.
				if (ifshow == 1) {
					ToastUtils.showCusToast("商品下架失败");
				} else {
					ToastUtils.showCusToast("商品上架失败");
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			ToastUtils.showCusToast("失败了,请检查网络");
		}
		isIfshowing=false;
	}
	
	
}
