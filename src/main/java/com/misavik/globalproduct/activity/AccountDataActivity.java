/*
 * Loads the current store's account profile from the server and shows it read-only. init binds six
 * text views, styles the title bar, creates the progress dialog and then calls getData. getData
 * posts the store and user ids kept in SPUtils as a JSON body, and the callback pulls the fields
 * out of data.store and hands them to showData. The dialog is shown at the start of getData and
 * dismissed on each exit: missing store id, response received, or connection failure.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.widget.ProgressDialog;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户资料详情
 */
public class AccountDataActivity extends BaseActivity implements View.OnClickListener {

    private View mTitleBar;
    private View mBackIcon;
    private View mMessageIcon;
    private TextView mTitleText;

    private TextView mNameTextView;
    private TextView mWeChatTextView;
    private TextView mInfoTextView;
    private TextView mAddTextView;
    private TextView mIdCardTextView;
    private TextView mBankCardTextView;

    /**
     * Created in init before getData runs; getData shows it and each of its exit paths dismisses
     * it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_data);

        init();
    }

    private void init() {
        assignViews();
        initTitleBar();
        progressDialog = new ProgressDialog(this);
        // getData declares Exception because building the UTF-8 StringEntity can throw an encoding
        // exception; catching it here keeps onCreate from failing.
        try {
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void assignViews() {
        mNameTextView = (TextView) findViewById(R.id.tv_name);
        mWeChatTextView = (TextView) findViewById(R.id.tv_wechat);
        mInfoTextView = (TextView) findViewById(R.id.tv_sign);
        mAddTextView = (TextView) findViewById(R.id.tv_add);
        mIdCardTextView = (TextView) findViewById(R.id.tv_idcard);
        mBankCardTextView = (TextView) findViewById(R.id.tv_bankcard);
    }

    private void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        mBackIcon = findViewById(R.id.iv_back_white);
        mTitleText = (TextView) findViewById(R.id.title_tv);

        // The title bar uses a colored background with a white back icon and title, so it looks up
        // iv_back_white rather than the black icon used on other screens.
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.login_button_unpressed));
        mBackIcon.setVisibility(View.VISIBLE);
        mBackIcon.setOnClickListener(this);
        mTitleText.setTextColor(getResources().getColor(R.color.white));
        mTitleText.setText("账户资料");

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back_white:
                finish();
                break;
            case R.id.iv_message_white:
                startActivity(new Intent(this, MessageActivity.class));
                break;
        }
    }

    /**
     * Builds the request body from stored ids, posts it, and fills the views asynchronously from
     * the callback; nothing is returned to the caller.
     */
    private void getData() throws Exception {
        progressDialog.show();

        String url = "http://shop.example/FInterface/StoreUser/myData";
        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");

        // Both ids default to an empty string; only store_id is checked, so an empty user_id is
        // still sent.
        String store_id = SPUtils.getString(this, "store_id", "");
        String user_id = SPUtils.getString(this, "user_id", "");
        // Without a store id no request is made: the user sees a toast and the dialog is closed
        // before returning.
        if (store_id.length() == 0) {
            Toast.makeText(this, "获取商铺ID失败", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            return;
        }
        // Both ids are sent as JSON strings; for example store_id "12" and user_id "7" give
        // {"store_id":"12","user_id":"7"}.
        String json = "{\"store_id\":\"" + store_id + "\",\"user_id\":\"" + user_id + "\"}";

        // The body is encoded as UTF-8 to match the JSON Content-Type header added above.
        params.setBodyEntity(new StringEntity(json, "UTF-8"));


        System.out.println("send:::::::::::::::::::::   " + json);

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before parsing so the dialog closes whether or not the response
                // parses.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // A status of 1 means success; any other value shows the failure toast, and a
                    // missing status key throws into the catch below, which shows the same toast.
                    if (jsonObject.getInt("status") == 1) {
                        // Each getString throws if its key is missing, so one absent field skips
                        // showData entirely and no view is partly filled.
                        JSONObject store=jsonObject.getJSONObject("data").getJSONObject("store");
                        String store_wechat=store.getString("store_wechat");
                        String store_name=store.getString("store_name");
                        String info=store.getString("info");
                        String address=store.getString("address");
                        String identity_card=store.getString("identity_card");
                        String bank_card=store.getString("bank_card");
                        showData(store_name,store_wechat,info,address,identity_card,bank_card);
                    } else {
                        Toast.makeText(AccountDataActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("出错！！！！！！    " + e.toString());
                    Toast.makeText(AccountDataActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network-level failure: close the dialog and report a connection problem; the
                // views keep their layout defaults.
                progressDialog.dismiss();
                Toast.makeText(AccountDataActivity.this, "连接失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Parameters are ordered name, WeChat, info, address, ID card, bank card, which differs from
     * the order they are read in onSuccess; callers must keep this order.
     */
    private void showData(String store_name, String store_wechat, String info, String address, String identity_card, String bank_card) {
        mNameTextView.setText(store_name);
        mWeChatTextView.setText(store_wechat);
        mInfoTextView.setText(info);
        mAddTextView.setText(address);
        mIdCardTextView.setText(identity_card);
        mBankCardTextView.setText(bank_card);

    }

}
