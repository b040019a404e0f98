/*
 * Lets the user change the account password. The three password fields are checked locally first.
 * If they pass, the old and new passwords and the saved user id are posted to the server as JSON,
 * and the screen closes when the reply carries status 1. One progress dialog is shared by every
 * step: it is created in init, shown when a change starts, and dismissed on each path that ends
 * the attempt. This covers both the local checks and the network callbacks.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for its own buttons, and onClick picks the action by view id.
 */
public class ChangePasswordActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Each changePwd call shows this dialog first. It is dismissed right away when a check fails,
     * or later in the HTTP callback.
     */
    private ProgressDialog progressDialog;
    private EditText mCurPwdEt;
    private EditText mNewPwd;
    private EditText mConfPwd;
    private View mBtOk;

    private View mBackIcon;
    private TextView mTitleText;
    private View mMessageIcon;
    private View mTitleBar;

    /**
     * The content view must be set before init, because findViewById in assignViews and
     * initTitleBar searches that layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accoun_safety);
        init();
    }

    private void init() {
        assignViews();
        initTitleBar();
        // The dialog must exist before any click, since changePwd calls show on it before doing
        // anything else.
        progressDialog = new ProgressDialog(this);
    }

    private void assignViews() {
        mCurPwdEt = (EditText) findViewById(R.id.et_cur_pwd);
        mNewPwd=(EditText)findViewById(R.id.et_new_pwd);
        mConfPwd=(EditText)findViewById(R.id.et_confpwd);
        mBtOk = findViewById(R.id.bt_ok);
        mBtOk.setOnClickListener(this);
    }

    private void initTitleBar() {
        mBackIcon = findViewById(R.id.iv_back_black);
        mTitleText = (TextView) findViewById(R.id.title_tv);
        mBackIcon.setVisibility(View.VISIBLE);
        mBackIcon.setOnClickListener(this);
        mTitleText.setText("修改密码");
    }

    @Override
    public void onClick(View v) {
        // Ids without a matching case are ignored.
        switch (v.getId()) {
            case R.id.bt_ok:
                changePwd();
                break;
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.iv_message_white:
                startActivity(new Intent(this, MessageActivity.class));
                break;
        }
    }


    /**
     * Example: current "a1", new "b2", confirm "b2" passes both checks. A new password of "a1"
     * stops at the same-password check before the confirm check runs.
     */
    private void changePwd() {
        progressDialog.show();
        String curPwd = mCurPwdEt.getText().toString();
        String newPwd = mNewPwd.getText().toString();
        String confPwd = mConfPwd.getText().toString();
        // All three fields must be non-empty to go on. Otherwise the else branch shows a toast and
        // dismisses the dialog.
        if (!TextUtils.isEmpty(curPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confPwd)) {
            if (curPwd.equals(newPwd)) {
                progressDialog.dismiss();
                Toast.makeText(this, "新密码与旧密码相同",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!newPwd.equals(confPwd)) {
                progressDialog.dismiss();
                 Toast.makeText(ChangePasswordActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addHeader("Content-Type", "application/json");
            // Both ids come from SPUtils with an empty default. Only store_id is checked, and when
            // it is empty the method returns before any request is built.
            final String store_id = SPUtils.getString(this, "store_id", "");
            final String user_id = SPUtils.getString(this, "user_id", "");
            if(store_id.length()==0){
                Toast.makeText(this,"获取商铺ID失败",Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                return;
            }
            // JSONObject.quote wraps each value in quotes and escapes quote and backslash
            // characters. For example, a"b becomes "a\"b", so the hand-built body stays valid
            // JSON.
            String arg = "{\"user_id\":" + JSONObject.quote(user_id) + ",\"oldpass\":" + JSONObject.quote(curPwd) + ",\"newpass\":" + JSONObject.quote(newPwd) + "}";
            try {
                // If the encoding error is caught, the body is never set, but the request below is
                // still sent.
                params.setBodyEntity(new StringEntity(arg, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String postUrl = "https://shop.example/FInterface/Login/modityPass";
            // The callback runs after the request finishes, so changePwd returns before any result
            // is known.
            httpUtils.send(HttpRequest.HttpMethod.POST, postUrl, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    progressDialog.dismiss();
                    String result = responseInfo.result;
                    System.out.println("back    " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The reply must hold a string msg and an int status. A missing key or a
                        // non-JSON body throws JSONException, which is reported with a generic
                        // failure toast.
                        String msg = jsonObject.getString("msg");
                        int status = jsonObject.getInt("status");
                        // The server's msg is shown whatever the status. Only status 1 closes the
                        // screen, so the fields stay filled for another try.
                        Toast.makeText(ChangePasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                        if (status == 1) {
                            ChangePasswordActivity.this.finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ChangePasswordActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On a connection failure the user sees a toast and the inputs are kept, so
                    // the request can be retried.
                    Toast.makeText(ChangePasswordActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(this, "请填写完整信息",
                    Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            return;
        }
    }


}
