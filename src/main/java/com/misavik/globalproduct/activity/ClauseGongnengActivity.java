/*
 * Shows one fixed web page in a WebView below a title bar whose back icon closes the screen.
 * onCreate inflates the shared clause layout and wires the title bar. It then loads the page in
 * cache-first mode and installs a client that keeps followed links inside the same WebView.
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

public class ClauseGongnengActivity extends BaseActivity implements View.OnClickListener{

    private WebView mWebView;
    private View mTitleBar;
    private TextView mTitleText;
    private View mBackIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clause);
        // Has to come after setContentView, because the title bar views are looked up in the
        // layout inflated there.
        initTitleBar();
        mWebView = (WebView) findViewById(R.id.wv_help);
        // LOAD_CACHE_ELSE_NETWORK shows any cached copy of a page, even an expired one, and goes
        // to the network only when nothing is cached.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.loadUrl("http://portal.example/youpin/Index/gongneng");
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link in this
                // WebView rather than letting the system open it elsewhere.
                view.loadUrl(url);
                return true;
            }

        });

    }
    
    private void initTitleBar(){
        mTitleBar = findViewById(R.id.title_bar);
        mBackIcon = findViewById(R.id.iv_back_black);
        mTitleText = (TextView) findViewById(R.id.title_tv);
        mBackIcon.setVisibility(View.VISIBLE);
        mBackIcon.setOnClickListener(this);
        mTitleText.setText("功能介绍");
    }
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_message_white://消息
                startActivity(new Intent(this,MessageActivity.class));
                break;
            case  R.id.iv_back_black:
                finish();
                break;
            default:
                break;
        }
    }
}
