/*
 * Shows a store page in a WebView, taking the title and page address from the launching Intent.
 * When no url extra is given, it loads the base address with the store_id saved in SPUtils
 * appended; a null or empty title falls back to a default. A WebChromeClient subclass drives the
 * horizontal progress bar, and the back button closes the screen, while the share button is hidden
 * and made inert.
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

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.SPUtils;

/**
 * 店铺预览界面
 */
public class StoreInfoSettingTwoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "StoreInfoSettingTwoActivity";
	private View mImgBack;
	private View mImgShare;
	private TextView mTxtTitle;
	private WebView webView;
	private ProgressBar progressbar_hori_webview;
    private String store_id;
	private String mBase_url = "http://api.shop.example/Index/index?store_id=";
	private String url;	//由intent传入的页面url
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info_setting_two);
        store_id = SPUtils.getString(getApplicationContext(), "store_id", "");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        initView();
    }

	private void initView()
	{
		mImgBack = findViewById(R.id.ll_back);
		mImgShare = findViewById(R.id.ll_share);
		mTxtTitle = (TextView) findViewById(R.id.tv_title);
        if(title!=null&&!title.equals("")){
            mTxtTitle.setText(title);
        }else{
            mTxtTitle.setText("店铺预览" );
        }

		mImgBack.setOnClickListener(this);

		// INVISIBLE hides the share button but keeps its space in the title bar.
		mImgShare.setVisibility(View.INVISIBLE);
		mImgShare.setClickable(false);


		progressbar_hori_webview = (ProgressBar) findViewById(R.id.progressbar_hori_webview);
		progressbar_hori_webview.setProgress(0);
		
		webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        // A non-empty url extra takes priority over the stored store_id.
        if(url!=null&&!url.equals("")){
            webView.loadUrl(url);
        }else{
            webView.loadUrl(mBase_url + store_id);
        }
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) { //覆盖  原来界面跳转
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new chooseProductWebChromeClient());
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(true); // 设置允许缩放
		webView.getSettings().setBuiltInZoomControls(true); // 启用内置缩放
		webView.getSettings().setUseWideViewPort(true); // 支持宽视口
		webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
		webView.getSettings().setJavaScriptEnabled(true);

		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Only the back view is handled here; the share view gets no listener.
		if (v == mImgBack)
		{
			finish();
		}
	}

	/**
	 * Shows the bar while a page loads and hides it at 100. A later load below 100 makes it
	 * visible again and moves it to the new value.
	 */
	class chooseProductWebChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			if (100 == newProgress)
			{
				progressbar_hori_webview.setVisibility(View.GONE);
			}
			else
			{
				if (progressbar_hori_webview.getVisibility() == View.GONE)
				{
					progressbar_hori_webview.setVisibility(View.VISIBLE);
				}
				progressbar_hori_webview.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
