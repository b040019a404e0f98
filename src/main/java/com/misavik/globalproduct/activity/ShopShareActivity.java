/*
 * Shows the shop-share screen. It inflates the layout, sets the title and hides the search icon.
 * Taps are routed so that back closes the screen and the message icon opens MessageActivity.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;

public class ShopShareActivity extends BaseActivity implements View.OnClickListener{

	private ImageView ivBack, ivSearch;
	private ImageView ivMenu;
	private TextView titleTv;

	private void assignViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setVisibility(View.VISIBLE);
		titleTv = (TextView) findViewById(R.id.title_tv);
		ivSearch = (ImageView) findViewById(R.id.iv_search);

		// The menu field is bound to the message icon, so taps on it open the message screen.
		ivMenu = (ImageView) findViewById(R.id.iv_message);

		ivSearch.setVisibility(View.GONE);

		titleTv.setText("店铺分享");

		ivBack.setOnClickListener(this);
		ivMenu.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_share);
		assignViews();
	}


	@Override
	public void onClick(View v) {
		// The Intent is built on every tap, but only the message branch uses it.
		Intent mIntent = new Intent();
		if (v == ivBack) {
			finish();
		} else if (v == ivMenu) {
			mIntent.setClass(this, MessageActivity.class);
			startActivity(mIntent);
		}
	}
}
