/*
 * Sets up a screen with a custom title bar: a colored background, white title text, and back and
 * message icons. Both icons are made visible and routed to this activity's onClick. Back finishes
 * the screen, and the message icon opens MessageActivity.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;

/**
 * 修改绑定手机
 */
public class ChangeBindPhoneActivity extends BaseActivity implements View.OnClickListener{

	private View mBackIcon;
	private TextView mTitleText;
	private View mMessageIcon;
	
	private View mTitlebar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_bind_phone);
		
		init();
	}



	private void init() {
		assgnViews();
		initTitleBar();
		
	}
	
	/**
	 * 初始化自定义titlebar
	 */
	private void initTitleBar() {
		
		mTitlebar = findViewById(R.id.title_bar);
		mTitlebar.setBackgroundColor(getResources().getColor(R.color.login_button_unpressed));
		mBackIcon = findViewById(R.id.iv_back_white);
		mBackIcon.setVisibility(View.VISIBLE);
		mBackIcon.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.title_tv);
		mTitleText.setText("修改绑定手机");
		mTitleText.setTextColor(getResources().getColor(R.color.white));
		mMessageIcon = findViewById(R.id.iv_message_white);
		mMessageIcon.setVisibility(View.VISIBLE);
		mMessageIcon.setOnClickListener(this);
	}

	

	private void assgnViews() {


	}
	
	
	@Override
	public void onClick(View v) {

		// Dispatches by view id, so any other view that uses this listener falls to default and is
		// ignored.
		switch (v.getId()) {
		case R.id.iv_back_white:
			this.finish();
			break;
		case R.id.iv_message_white:
			startActivity(new Intent(ChangeBindPhoneActivity.this, MessageActivity.class));
			break;
		
		default:
			break;
		}
		
		
	}
	
}
