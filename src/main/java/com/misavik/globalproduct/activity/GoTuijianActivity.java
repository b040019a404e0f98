/*
 * Collects a recommended person's name and phone, checks both, and posts them through SendUtil
 * with the stored user and store ids as a JSON body. On status 1 it sets result 1 and closes; on
 * any other status it stays open. The server's msg is toasted whatever the status.
 */
package com.misavik.globalproduct.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.IDCardUtil;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐新掌柜：填姓名和手机号提交，成功后返回 1 让列表刷新
 */
public class GoTuijianActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_name, et_phone;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_go_tuijian);
		View back = findViewById(R.id.iv_back_black);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText("推荐");
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		findViewById(R.id.bt_submit).setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_black:
			finish();
			break;
		case R.id.bt_submit:
			submit();
			break;
		}
	}

	private void submit() {
		// Both inputs are trimmed, so whitespace-only text counts as empty and is rejected.
		String name = et_name.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
			ToastUtils.showToast("请填写完整信息");
			return;
		}
		// Any return other than "YES" is toasted as the error, so the validator supplies both the
		// verdict and the message text.
		String mobileNO = IDCardUtil.isMobileNO(phone);
		if (!"YES".equals(mobileNO)) {
			ToastUtils.showToast(mobileNO);
			return;
		}
		JSONObject json = new JSONObject();
		try {
			// Missing stored ids are sent as empty strings, not omitted.
			json.put("user_id", SPUtils.getString(this, "user_id", ""));
			json.put("store_id", SPUtils.getString(this, "store_id", ""));
			json.put("recommend_name", name);
			json.put("phone", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		progressDialog.show();
		new SendUtil(json.toString()).send("http://api.store.example/FInterface/StoreUser/addRecommend",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							// msg is shown before status is checked, so failures also show the
							// server's text. A response lacking either field throws, is only
							// logged, and leaves the screen open.
							ToastUtils.showToast(jsonObject.getString("msg"));
							if (jsonObject.getInt("status") == 1) {
								// setResult comes before finish so the calling screen's
								// onActivityResult receives resultCode 1.
								setResult(1);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						progressDialog.dismiss();
						ToastUtils.showToast("连接失败");
					}
				});
	}
}
