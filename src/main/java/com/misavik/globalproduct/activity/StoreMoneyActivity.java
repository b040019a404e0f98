/*
 * Shows the wallet balance passed in the store_money extra and routes taps to recharge,
 * consumption records and trade records. The balance string is kept in mStoreMoney so it can be
 * forwarded to ChargeActivity and replaced when that screen returns result code 1 with a new
 * value.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;

/**
 * 我的钱包：铜钱余额、充值、消费记录、交易记录
 */
public class StoreMoneyActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_store_money;
	private String mStoreMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_money);
		View back = findViewById(R.id.iv_back_black);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText("我的钱包");
		tv_store_money = (TextView) findViewById(R.id.tv_store_money);
		findViewById(R.id.rl_charge).setOnClickListener(this);
		findViewById(R.id.rl_consum_record).setOnClickListener(this);
		findViewById(R.id.rl_trade_record).setOnClickListener(this);
		// A missing or empty extra falls back to "0", so neither the label nor the value forwarded
		// to ChargeActivity is ever empty.
		mStoreMoney = getIntent().getStringExtra("store_money");
		if (TextUtils.isEmpty(mStoreMoney)) {
			mStoreMoney = "0";
		}
		tv_store_money.setText(mStoreMoney);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_black:
			finish();
			break;
		case R.id.rl_charge:
			Intent intent = new Intent(this, ChargeActivity.class);
			intent.putExtra("store_money", mStoreMoney);
			// Request code 0 is not checked in onActivityResult; only the result code and the
			// returned extra decide whether the balance is updated.
			startActivityForResult(intent, 0);
			break;
		case R.id.rl_consum_record:
			startActivity(new Intent(this, ConsumRecordActivity.class));
			break;
		case R.id.rl_trade_record:
			startActivity(new Intent(this, TradeRecordActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 充值页返回 1 时带回最新余额
		if (resultCode == 1 && data != null && data.getStringExtra("store_money") != null) {
			mStoreMoney = data.getStringExtra("store_money");
			tv_store_money.setText(mStoreMoney);
		}
	}
}
