/*
 * Shows the terms-of-service page in a WebView under a coloured title bar. onCreate sets up the
 * bar, loads the page while preferring cached content, and keeps any link the user follows inside
 * the same WebView; the back icon closes the screen.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;

public class ClauseActivity extends BaseActivity implements View.OnClickListener {

    private View mTitleBar;
    private View mBackIcon;
    private TextView mTitleText;
    private WebView mWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_clause );
        initTitleBar();
        mWebView = (WebView) findViewById( R.id.wv_help );
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it is stale and goes to the network
        // only when no copy exists.
        mWebView.getSettings().setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK );
        mWebView.loadUrl( "http://api.example/youpin/Index/content" );

        mWebView.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl( url ); //使用自带webview  重定向时  加载其它页面
                // The URL is loaded here and true is returned, so navigation stays in this WebView
                // instead of being passed to another app.
                return true;
            }
        });
    }

    private void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        mBackIcon = findViewById(R.id.iv_back_white);
        mTitleText = (TextView) findViewById(R.id.title_tv);
        // Bar and title colours come from resources through the older getColor overload that takes
        // no theme.
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.login_button_unpressed));
        mBackIcon.setVisibility(View.VISIBLE);
        // Only the back icon is given this listener here.
        mBackIcon.setOnClickListener(this);
        mTitleText.setTextColor(getResources().getColor(R.color.white));
        mTitleText.setText("服务条款");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_back_white:
                finish();
                break;
            case R.id.iv_message_white:
                // Opens MessageActivity and keeps this page on the back stack.
                startActivity(new Intent(this, MessageActivity.class));
                break;
        }
    }

}
