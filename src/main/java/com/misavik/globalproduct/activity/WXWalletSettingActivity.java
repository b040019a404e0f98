/*
 * Shows whether the account has WeChat bound for withdrawals and links to trade records. On
 * creation getBindInfo posts the stored user_id and store_id to the bindingStatus endpoint while a
 * progress dialog is shown. The callback dismisses the dialog on success and failure alike, and on
 * success writes the result into tv_bind_status.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现账户：微信钱包的绑定状态与交易记录
 */
public class WXWalletSettingActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_bind_status;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_wallet_setting);
		View back = findViewById(R.id.iv_back_black);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText("提现账户");
		tv_bind_status = (TextView) findViewById(R.id.tv_bind_status);
		findViewById(R.id.rl_trade_record).setOnClickListener(this);
		// The dialog must exist before getBindInfo runs, because that method shows it immediately.
		progressDialog = new ProgressDialog(this);
		getBindInfo();
	}

	private void getBindInfo() {
		progressDialog.show();
		// Missing preferences become empty strings, so the request is still sent with empty ids
		// rather than skipped.
		String params = "{\"user_id\":\"" + SPUtils.getString(this, "user_id", "") + "\",\"store_id\":\""
				+ SPUtils.getString(this, "store_id", "") + "\"}";
		new SendUtil(params).send("http://api.shop.example/FInterface/Login/bindingStatus", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				try {
					// A reply without an integer status throws JSONException and ends in the
					// failure toast, leaving the label unchanged.
					int status = new JSONObject(responseInfo.result).getInt("status");
					// 1 只绑微信, 3 微信和QQ都绑了
					if (status == 1 || status == 3) {
						tv_bind_status.setText("已绑定微信");
					} else {
						// Any other status value, such as 0 or 2, falls into the unbound message.
						tv_bind_status.setText("未绑定微信，请在账户管理中绑定");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast("获取绑定状态失败");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				progressDialog.dismiss();
				ToastUtils.showToast("连接失败");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_black:
			finish();
			break;
		case R.id.rl_trade_record:
			startActivity(new Intent(this, TradeRecordActivity.class));
			break;
		}
	}
}
