/*
 * Opens a page in a WebView, either from the url and title extras or, when an express_id extra is
 * present, a logistics page built from that id with a fixed title. initWebPage is static and takes
 * the activity as a parameter. Any screen with the same view ids can therefore reuse the title
 * bar, progress bar and WebView setup.
 */
package com.misavik.globalproduct.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;

/**
 * 网页展示：带 url/title 时直接加载，带 express_id 时显示该订单的物流页
 */
public class H5ShowActivity extends BaseActivity {

	private static final String EXPRESS_URL = "http://shop.example/Index/logisticsForApp/id/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_show);
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		String express_id = getIntent().getStringExtra("express_id");
		// A non-empty express_id overrides any url and title passed in.
		if (!TextUtils.isEmpty(express_id)) {
			url = EXPRESS_URL + express_id;
			title = "查看物流";
		}
		initWebPage(this, title, url);
	}

	/** 标题栏、进度条和 WebView 的初始化，WebviewActivity 也用 */
	static void initWebPage(final BaseActivity act, String title, String url) {
		View back = act.findViewById(R.id.iv_back_black);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.finish();
			}
		});
		((TextView) act.findViewById(R.id.title_tv)).setText(title);
		final ProgressBar progressBar = (ProgressBar) act.findViewById(R.id.progressbar_hori_webview);
		WebView webView = (WebView) act.findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// With LOAD_NO_CACHE, pages are always fetched from the network rather than from the
		// WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar hides once progress reaches 100 and reappears for any later page load.
				progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
		// With no url, the WebView stays blank and only the title is shown.
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
