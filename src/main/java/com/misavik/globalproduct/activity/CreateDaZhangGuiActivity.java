/*
 * Runs a phone-number sign-up screen in three network steps. The send-code link asks the server to
 * text a verification code. The register button checks the form locally and then has the server
 * verify that code. Only a status of 1 from that check triggers the registration request, and its
 * success opens LoginActivity with the new user_id. Each step reads status and msg from a JSON
 * reply and shows msg when status is not 1. A Handler-driven countdown, sharing the time field,
 * keeps the send-code link disabled for about a minute after a code is sent.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.misavik.globalproduct.utils.HeadIconUtil;
import com.misavik.globalproduct.utils.IDCardUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.CreateIDSend;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册大掌柜账户
 */
public class CreateDaZhangGuiActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    private Bitmap mHeadBitmap;
    private TextView mTitleTextView;
    private TextView mToLoginTextView;
    private Button mRegistButton;
    private EditText mPwdEditText;
    private CheckBox mCheckClause;
    private TextView mSendCode;
    private TextView mClauseTextView;
    private EditText mPhoneNumEditText;
    private EditText mPwdConfirmEditText;
    private EditText mSmsCode;
    private CountRunnable mCountR;
    /**
     * Seconds left in the resend countdown. handleMessage decrements it after each tick, and
     * timeCount resets it to 61 once it goes negative, so the next countdown again starts at 60.
     */
    private int time = 60;
    private boolean isOnce = true;
    private HeadIconUtil mHeadIconUtil;
    private View mTitleBar;
    private View mBackIcon;
    private View mClauseTv;
    /**
     * Mirror of the checkbox state, kept by its listener and read by the clause-row click to
     * decide which way to toggle the box.
     */
    private boolean mCbStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_da_zhang_gui);
        init();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown runnables and tick messages, so no tick updates mSendCode after
        // the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void init() {
        assignViews();
        initTitleBar();
    }

    private void assignViews() {
        mToLoginTextView = (TextView) this.findViewById(R.id.tv_to_login);
        mToLoginTextView.setOnClickListener(this);

        mRegistButton = (Button) this.findViewById(R.id.bt_regist);
        mRegistButton.setOnClickListener(this);
        mRegistButton.setEnabled(true);

        mPhoneNumEditText = (EditText) this.findViewById(R.id.et_phone_num);
        mPhoneNumEditText.setOnFocusChangeListener(this);

        mPwdEditText = (EditText) this.findViewById(R.id.et_pwd);
        mPwdEditText.setOnFocusChangeListener(this);

        mPwdConfirmEditText = (EditText) this.findViewById(R.id.et_pwd_confirm);
        mPwdConfirmEditText.setOnFocusChangeListener(this);

        mCheckClause = (CheckBox) this.findViewById(R.id.cb_clause);
        mCheckClause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Calling setChecked from the clause row also lands here, so mCbStatus stays in
                // step with the box.
                mCbStatus = isChecked;
                if (isChecked) {
                    mRegistButton.setEnabled(true);
                }
            }
        });

        mClauseTv = this.findViewById(R.id.temp_accept_clause);
        mClauseTv.setOnClickListener(this);

        mClauseTextView = (TextView) this.findViewById(R.id.tv_clause);
        mClauseTextView.setOnClickListener(this);

        mSendCode = (TextView) this.findViewById(R.id.tv_send_code);
        mSendCode.setOnClickListener(this);

        mSmsCode = (EditText) this.findViewById(R.id.et_sms_code);
        mSmsCode.setOnFocusChangeListener(this);
    }

    private void initTitleBar() {
        mTitleBar = this.findViewById(R.id.title_bar);

        mBackIcon = this.findViewById(R.id.iv_back_black);
        mBackIcon.setVisibility(View.VISIBLE);
        mBackIcon.setOnClickListener(this);

        mTitleTextView = (TextView) this.findViewById(R.id.title_tv);
        mTitleTextView.setText("注册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_black:
                this.finish();
                break;
            case R.id.tv_send_code:
                getSmsCode();
                break;
            // The whole clause row toggles the box, and the new state comes back through the
            // checked-change listener.
            case R.id.temp_accept_clause:
                if (mCbStatus) {
                    mCheckClause.setChecked(false);
                } else {
                    mCheckClause.setChecked(true);
                }
                break;
            case R.id.tv_clause:
                startActivity(new Intent(CreateDaZhangGuiActivity.this, ClauseActivity.class));
                break;
            // Local checks run in order: clause accepted, no field empty, passwords equal, then a
            // valid phone. The first check that fails shows its toast and stops, and only when all
            // of them pass does the server check the code.
            case R.id.bt_regist:
                if (mCheckClause.isChecked()) {
                    String phone = mPhoneNumEditText.getText().toString();
                    String pwd = mPwdEditText.getText().toString();
                    String confPwd = mPwdConfirmEditText.getText().toString();
                    String smsCode = mSmsCode.getText().toString();
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(confPwd) && !TextUtils.isEmpty(smsCode)) {
                        if (pwd.equals(confPwd)) {
                            // returns "YES" for a valid number, otherwise the error message to show
                            String isPhone = IDCardUtil.isMobileNO(phone);

                            if (isPhone.equals("YES")) {
                                verifySmsCode(phone, pwd, smsCode);
                            } else {
                                ToastUtils.showToast(isPhone);
                            }
                        } else {
                            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "选项不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtils.showToast("请勾选《全球优品服务条款》");
                }


                break;

            // This is the last case, so no break is needed; either back control closes the screen.
            case R.id.iv_back:
                finish();
        }

    }

    /**
     * Sends the phone and the code, the code under the key clientVC. JSONObject.quote adds the
     * quotes and escapes the values, so a quote or backslash typed into a field cannot break the
     * JSON.
     */
    private void verifySmsCode(final String phone, final String pwd, final String smsCode) {
        String json = "{\"phone\":" + JSONObject.quote(phone) + "," +
                "\"clientVC\":" + JSONObject.quote(smsCode) + "}";
        SendUtil sendUtil = new SendUtil(json);
        String url = "https://app.example/youpin//portalapi/rrzg/portal/vc/applicationvc/verifyvc";

        sendUtil.send(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("验证码验证     ：  " + responseInfo.result);
                try {
                    // msg is read before status, so a reply missing either key goes to the catch,
                    // which only logs it. In that case neither regist nor a toast runs.
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String msg = jsonObject.getString("msg");
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        // The same phone, password and code go on to registration only after the
                        // server accepts the code.
                        regist(phone, pwd, smsCode);
                    } else {
                        ToastUtils.showToast(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showToast("连接失败");
            }
        });
    }

    /**
     * Only emptiness is checked here; the phone format is checked later, at registration.
     */
    private void getSmsCode() {
        String phone = mPhoneNumEditText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请填写正确手机号码");
        } else {
            // Disabled before the request so repeated taps cannot send duplicate requests. Every
            // non-success path below re-enables it, while on success the countdown keeps it
            // disabled.
            mSendCode.setEnabled(false);
            String json = "{\"phone\":" + JSONObject.quote(phone) + "}";
            SendUtil sendUtil = new SendUtil(json);
            String url = "https://app.example/youpin/portalapi/rrzg/portal/vc/applicationvc/findvc";
            sendUtil.send(url, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        String msg = jsonObject.getString("msg");
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            // Starts the countdown from the current time value, which is 60 for a
                            // first send.
                            timeCount();
                        } else {
                            mSendCode.setEnabled(true);
                            ToastUtils.showToast(msg);
                        }

                    } catch (JSONException e) {
                        mSendCode.setEnabled(true);
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    mSendCode.setEnabled(true);
                    ToastUtils.showToast("连接失败");
                }
            });
        }
    }

    /**
     * Schedules one tick a second through CountRunnable and handler, or ends the countdown once
     * time has dropped below zero. Tracing from 60: each tick shows time, reschedules, then
     * decrements, so the link shows 60秒 down to 0秒. On the tick after 0, time is -1, so this
     * branch restores the link and sets 61, and the decrement that follows in handleMessage leaves
     * it at 60.
     */
    public void timeCount() {
        mCountR = new CountRunnable();
        if (time < 0) {
            this.mSendCode.setEnabled(true);
            this.mSendCode.setText("发送验证码");
            time = 61;
        } else {
            handler.postDelayed(mCountR, 1000);
        }

    }

    public class CountRunnable implements Runnable {
        @Override
        public void run() {
            // The Handler is created in a field initializer on the main thread, so sending it a
            // message makes handleMessage run the view updates there.
            Message msg = Message.obtain();
            handler.sendMessage(msg);
        }
    }

    public Handler handler = new Handler() {
        // Order matters here: the text shows the current value, timeCount then decides on that
        // same value, and only afterwards is time decremented.
        public void handleMessage(Message msg) {
            mSendCode.setEnabled(false);
            System.out.println("time " + time);
            mSendCode.setText(time + "秒");
            timeCount();
            time--;
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Builds the registration body from a CreateIDSend serialized by Json_U and posts it as a
     * UTF-8 JSON entity through xUtils HttpUtils.
     */
    private void regist(String phone, String pwd, String smsCode) {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");

        CreateIDSend send = new CreateIDSend(phone, pwd, smsCode);
        String json = Json_U.toJson(send);
        StringEntity entity = null;
        try {
            entity = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);
        String url = "https://app.example/FInterface/Login/register_do2";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("-----------------????" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    // The server's msg is shown whether registration succeeded or not.
                    Toast.makeText(CreateDaZhangGuiActivity.this, msg, Toast.LENGTH_SHORT).show();
                    if (status == 1) {
                        // On success the new user_id is read from the data object and passed to
                        // LoginActivity. The sign-up screen is finished, so pressing back does not
                        // return to it.
                        String user_id = jsonObject.getJSONObject("data").getString("user_id");
                        Intent intent = new Intent(CreateDaZhangGuiActivity.this, LoginActivity.class);
                        intent.putExtra("user_id", user_id);
                        CreateDaZhangGuiActivity.this.finish();
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(CreateDaZhangGuiActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
