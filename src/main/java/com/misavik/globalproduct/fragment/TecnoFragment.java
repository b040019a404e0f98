/*
 * Shows the college skill page in a WebView and follows every tapped link inside it, with a
 * horizontal bar tracking load progress. Following a link sets preUrl to the start address. When
 * the host activity calls onBackPressed through its listener interface, that marker makes the
 * fragment reload the start page once and report the press as handled.
 */
package com.misavik.globalproduct.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.CollegeActivity;

public class TecnoFragment extends Fragment implements CollegeActivity.OnBackPressedListener{
	private static final int FROM_JS = 1;
	private WebView wv_skill;
	private ProgressBar progressbar_hori_webview;
	/**
	 * Start page; it is also the value written into preUrl, so the back check compares against it.
	 */
	private String url_load="http://shop.example/youpin/portalapi/rrzg/portal/college/skill//findskilltitle";
    /**
     * Null until a link is followed; onBackPressed resets it to null.
     */
    private String preUrl;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tecno, container, false);
		wv_skill=(WebView) view.findViewById(R.id.wv_skill);
		progressbar_hori_webview=(ProgressBar) view.findViewById(R.id.progressbar_hori_webview);
		progressbar_hori_webview.setProgress(0);
		initData();
		return view;
	}

	private void initData() {
		WebSettings webSettings = wv_skill.getSettings();
		// Caching is off, so each load, including the reload on back, fetches the page again.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv_skill.loadUrl(url_load);
		wv_skill.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads each link in this view and returns true so no other app handles it; preUrl
				// records the start address rather than the link, because back always returns to
				// the start page.
				view.loadUrl(url);
				preUrl=url_load;
				return true;
			}
			
		});
		wv_skill.setWebChromeClient(new MyWebChromeClient());
	}
	
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar hides; any lower value shows it again, so a new load brings it back.
			if (newProgress == 100) {
				progressbar_hori_webview.setVisibility(View.GONE);
			} else {
				if (progressbar_hori_webview.getVisibility() == View.GONE) {
					progressbar_hori_webview.setVisibility(View.VISIBLE);
				}
				progressbar_hori_webview.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public boolean onBackPressed() {
		boolean isDeal=false;
		// True only after a link has been followed since the last back press: the start page is
		// reloaded and the press consumed. Otherwise returning false leaves the press to the host.
		if (url_load.equals(preUrl)) {
			wv_skill.loadUrl(url_load);
			preUrl=null;
			isDeal=true;
		} 
		return isDeal;
	}
}
