/*
 * Loads a help article page: the layout is set first, then the title and url extras from the
 * starting intent are handed to H5ShowActivity.initWebPage.
 */
package com.misavik.globalproduct.activity;

import android.os.Bundle;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;

/**
 * 使用帮助的文章页
 */
public class WebviewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_show);
		H5ShowActivity.initWebPage(this, getIntent().getStringExtra("title"), getIntent().getStringExtra("url"));
	}
}
