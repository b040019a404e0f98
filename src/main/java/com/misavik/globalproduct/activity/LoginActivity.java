/*
 * Signs a user in either with an ID and password or through QQ or WeChat authorization, then saves
 * the returned account fields in shared preferences and opens the main screen. Password login
 * posts a JSON body to a login endpoint. Third-party login first gets a uid from the platform,
 * then posts it to an endpoint chosen per platform. Both paths save the same preference keys. When
 * the account's is_agent flag is 0, they run an invite-code check in getStatus3 before going on;
 * otherwise they go straight to MainActivity. Chat login in dologin then uses the hx credentials
 * that the login responses stored in mHx_username and mHx_password.
 */
package com.misavik.globalproduct.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.MainActivity;
import com.misavik.globalproduct.MyApplication;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.im.UserUtils;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.PlatformLoginUtils;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.LoginInfoBack;
import com.misavik.globalproduct.vo.LoginInfoSend;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private AlertDialog mDialog;
    Button mLoginButton;
    private View mTitleBar;
    private TextView mRegistTextView, mTitleText;
    private CheckBox mPwdSwitch;
    private EditText mPwdEditText, mIDEditText;
    private View mLineId;
    private View mLinePwd;
    private View mConfirm, mCancle;
    private InputChangeListener mInputChangeListener;
    private View mQQlogin;
    private View mWechatLogin;

    /**
     * Created anew by each password login. getStatus3 reuses it, or creates one when it is reached
     * from the third-party path first.
     */
    private HttpUtils mHttpUtils;
    /**
     * Chat-server credentials from the latest successful login response. getStatus3's success path
     * reads them later, so they must be set before it is called.
     */
    private String mHx_username;
    private String mHx_password;
    /**
     * Created by the first third-party login and reused afterwards; only its JSON body is replaced
     * through setParams.
     */
    private SendUtil mSendUtil;
    private PlatformLoginUtils platformLoginUtils;
    /**
     * Shared by all network paths: shown before each request, dismissed in the callbacks, and
     * dismissed again whenever the activity resumes.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        // Both helpers must exist before init, because the click handlers it wires up use them.
        progressDialog = new ProgressDialog(this);
        platformLoginUtils = new PlatformLoginUtils(this);
        init();
    }


    private void init() {
        assignViews();
        initTitleBar();
        // Checking the box shows the password as plain text, and unchecking masks it again. The
        // cursor is moved to the end after each switch so that typing continues after the last
        // character.
        mPwdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPwdEditText.setSelection(mPwdEditText.getText().toString().length());
                } else {
                    mPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPwdEditText.setSelection(mPwdEditText.getText().toString().length());
                }
            }
        });
        // Only the ID field is checked here, so a prefilled ID with an empty password leaves the
        // button enabled until the first text change runs InputChangeListener.
        if (TextUtils.isEmpty(mIDEditText.getText().toString()))
            mLoginButton.setEnabled(false);
        mInputChangeListener = new InputChangeListener();
        // The same listener is attached to both fields, because on each change it re-reads both of
        // them.
        mPwdEditText.addTextChangedListener(mInputChangeListener);
        mIDEditText.addTextChangedListener(mInputChangeListener);
    }

    private void assignViews() {
        mLoginButton = (Button) findViewById(R.id.bt_login);
        mLoginButton.setOnClickListener(this);
        mPwdSwitch = (CheckBox) findViewById(R.id.bt_switch);
        mPwdEditText = (EditText) findViewById(R.id.et_pwd);
        mPwdEditText.setOnFocusChangeListener(this);
        mIDEditText = (EditText) findViewById(R.id.et_id);
        mIDEditText.setOnFocusChangeListener(this);
        mQQlogin = findViewById(R.id.iv_qq);
        mQQlogin.setOnClickListener(this);
        mWechatLogin = findViewById(R.id.iv_wechat);
        mWechatLogin.setOnClickListener(this);
        mLineId = findViewById(R.id.line_id);
        mLinePwd = findViewById(R.id.line_pwd);
    }

    private void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleText = (TextView) findViewById(R.id.title_tv);
        mTitleText.setText("登录");
        mRegistTextView = (TextView) findViewById(R.id.tv_setting);
        mRegistTextView.setText("注册");
        mRegistTextView.setVisibility(View.VISIBLE);
        mRegistTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                String id = mIDEditText.getText().toString();
                String pwd = mPwdEditText.getText().toString();
                // Repeats the non-empty check because the button can be enabled while the password
                // is still empty (see init).
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(pwd)) {
                    login(id, pwd);
                } else {
                    Toast.makeText(LoginActivity.this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_qq://qq登录
                // The second argument picks the backend endpoint in impoweLogin: 2 means QQ and 1
                // means WeChat.
                impower(SHARE_MEDIA.QQ, 2);
                break;
            case R.id.iv_wechat://微信登录
                impower(SHARE_MEDIA.WEIXIN, 1);
                break;
            case R.id.tv_setting://注册TextView
                startActivity(new Intent(this,CreateDaZhangGuiActivity.class));
                break;
        }

    }

    /**
     * Serializes a LoginInfoSend to JSON and posts it as a UTF-8 body. On status 1 it saves the
     * account fields, then either runs the invite-code check (is_agent 0) or opens the main screen
     * and logs into chat. Any other status shows the server's msg in a toast.
     */
    private void login(final String id, String pwd) {
        mHttpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        LoginInfoSend loginInfoSend = new LoginInfoSend();
        loginInfoSend.setUser_name(id);
        loginInfoSend.setPassword(pwd);
        String json = Json_U.toJson(loginInfoSend);
        StringEntity entity = null;
        try {
            entity = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);
        progressDialog.show();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/FInterface/Login/login_do2", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                LoginInfoBack loginInfoBack = Json_U.fromJson(responseInfo.result, LoginInfoBack.class);
                String msg = loginInfoBack.getMsg();
                if (loginInfoBack.getStatus() == 1) {
                    // The ID the user typed is saved under hx_user_name, while the chat username
                    // and password from the response go under their own keys.
                    SPUtils.saveString(getApplicationContext(), "plate_zhanggui", loginInfoBack.getMark());
                    mHx_username = loginInfoBack.getData().getHx_username();
                    mHx_password = loginInfoBack.getData().getHx_password();
                    SPUtils.saveString(getApplicationContext(), "hx_user_name", id);
                    SPUtils.saveString(getApplicationContext(), "hx_user_hx_username", mHx_username);
                    SPUtils.saveString(getApplicationContext(), "hx_user_hx_password", mHx_password);
                    SPUtils.saveString(getApplicationContext(), "user_id", loginInfoBack.getData().getUser_id());
                    SPUtils.saveString(getApplicationContext(), "store_id", loginInfoBack.getData().getStore_id());
                    SPUtils.saveInt(getApplicationContext(), "level", loginInfoBack.getData().getLevel());
                    int is_agent = loginInfoBack.getData().getIs_agent();
                    SPUtils.saveInt(getApplicationContext(), "is_agent", is_agent);
                    // The login flag is set here even when is_agent is 0; getStatus3 clears it
                    // again if the invite-code check fails.
                    SPUtils.saveLoginStatus(getApplicationContext(), "isloged", true);
                    // Example: is_agent 0 hands navigation to getStatus3, while 1 or any other
                    // non-zero value opens the main screen at once.
                    if (is_agent == 0) {
                        getStatus3(loginInfoBack.getData().getUser_id());
                    } else {
                        // goMainAct calls finish, but dologin still runs next, because finish only
                        // schedules the activity's destruction. The chat login result arrives
                        // later.
                        goMainAct();
                        dologin(mHx_username, mHx_password);
                    }
                } else {
                    ToastUtils.showToast(msg);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "登录连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 第三方授权
     *
     * @param share_media
     */
    private void impower(final SHARE_MEDIA share_media, final int type) {
        // Asks the platform helper to authorize. Only onComplete with a non-empty uid goes on to
        // the backend check. onComplete, onError and onCancel each dismiss the dialog that is
        // shown here.
        progressDialog.show();
        platformLoginUtils.login(share_media, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.showToast("开始授权");
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                ToastUtils.showToast("授权完成");
                progressDialog.dismiss();
                // The platform's account id is read from the result bundle under the key uid; an
                // empty or absent value stops the flow with a toast.
                String uid = bundle.getString("uid");
                if (TextUtils.isEmpty(uid)) {
                    ToastUtils.showToast("uid获取失败");
                } else {
                    impoweLogin(uid, type);
                }
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                ToastUtils.showToast("授权错误");
                progressDialog.dismiss();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showToast("授权取消");
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 第三方登录后台校验
     *
     * @param uid
     * @param type
     */
    private void impoweLogin(final String uid, final int type) {
        // Builds a one-field JSON body keyed by openid_wechat for type 1 or openid_qq for type 2,
        // and posts it to the matching endpoint. Example: uid abc with type 2 gives
        // {"openid_qq":"abc"}.
        progressDialog.show();
        String json = null;
        String url = null;
        if (type == 1) {
            json = "{\"openid_wechat\":" + "\"" + uid + "\"" + "}";
            url = "http://api.shop.example/FInterface/Login/weixinLogin";
        } else if (type == 2) {
            json = "{\"openid_qq\":" + "\"" + uid + "\"" + "}";
            url = "http://api.shop.example/FInterface/Login/qqLogin";
        }
        // Reuses the existing sender so that repeated attempts only swap the request body.
        if (mSendUtil == null) {
            mSendUtil = new SendUtil(json);
        } else {
            mSendUtil.setParams(json);
        }
        mSendUtil.send(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    // Status 0 shows a platform-specific long toast, 1 carries the account in
                    // data, 2 does nothing, and any other value shows a generic failure toast.
                    switch (status) {
                        case 0:     //登录失败（未关联即未注册）
                            if (type == 1) {
                                Toast.makeText(LoginActivity.this, "您的微信账号尚未绑定全球优品，请先登录app应用进行绑定再使用该功能", Toast
                                        .LENGTH_LONG).show();
                            } else {
                                Toast.makeText(LoginActivity.this, "您的QQ账号尚未绑定全球优品，请先登录app应用进行绑定再使用该功能", Toast
                                        .LENGTH_LONG).show();
                            }
                            break;
                        case 1://登录成功
                            JSONObject data = jsonObject.getJSONObject("data");
                            String user_id = data.getString("user_id");
                            String store_id = data.getString("store_id");
                            int is_agent = data.getInt("is_agent");
                            int level = data.getInt("level");
                            mHx_username = data.getString("hx_username");
                            mHx_password = data.getString("hx_password");
                            // mark is read from the top level with optString, so a missing mark is
                            // saved as an empty string instead of throwing.
                            SPUtils.saveString(getApplicationContext(), "plate_zhanggui", jsonObject.optString("mark"));
                            SPUtils.saveString(getApplicationContext(), "user_id", user_id);
                            SPUtils.saveString(getApplicationContext(), "store_id", store_id);
                            SPUtils.saveInt(getApplicationContext(), "level", level);
                            SPUtils.saveLoginStatus(getApplicationContext(), "isloged", true);
                            SPUtils.saveInt(getApplicationContext(), "is_agent", is_agent);
                            // Same branching as password login: is_agent 0 defers to the
                            // invite-code check, and any other value enters the app and logs into
                            // chat.
                            if (is_agent == 0) {
                                getStatus3(user_id);
                            } else {
                                ToastUtils.showToast(msg);
                                goMainAct();
                                dologin(mHx_username, mHx_password);
                            }
                            break;
                        case 2:
                            break;
                        default:
                            ToastUtils.showToast("第三方登录失败");
                            break;
                    }
                    // Dismissed after the switch for every status. The catch also dismisses it,
                    // because getInt, getString and getJSONObject throw JSONException when a field
                    // is missing or the body is not JSON.
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                ToastUtils.showToast("第三方连接失败");
            }
        });
    }

    /**
     * 获取是否有邀请码或是否已成为代理邀请码
     */
    public void getStatus3(String user_id) {
        // Posts the user_id as a JSON body. Only status 2 records regist_status as 1 and finishes
        // the login by opening the main screen and the chat login. Any other status or an
        // unparsable reply resets isloged to false and shows a toast.
        String json = "{\"user_id\":" + "\"" + user_id + "\"" + "}";
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        StringEntity entity = null;
        try {
            entity = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);
        // Needed on the third-party path, where login never ran to create the client.
        if (mHttpUtils == null)
            mHttpUtils = new HttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/FInterface/Login/GetCode", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("------------->>>>>" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int status3 = jsonObject.getInt("status");
                            switch (status3) {
                                case 2:
                                    SPUtils.saveInt(MyApplication.getContext(), "regist_status", 1);
                                    goMainAct();
                                    // Uses the chat credentials the caller stored from its own
                                    // login response before calling getStatus3.
                                    dologin(mHx_username, mHx_password);
                                    break;
                                default:
                                    SPUtils.saveLoginStatus(getApplicationContext(), "isloged", false);
                                    Toast.makeText(LoginActivity.this, "邀请码认证失败", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SPUtils.saveLoginStatus(getApplicationContext(), "isloged", false);
                            Toast.makeText(LoginActivity.this, "邀请码认证失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(LoginActivity.this, "邀请码认证连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Finishes this activity after starting MainActivity, so that going back does not return to
     * the login form.
     */
    private void goMainAct() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any progress dialog still showing is dismissed whenever the activity comes back to the
        // foreground.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Enables the login button only while both the ID and password fields hold text; whichever
     * field changed, both are checked.
     */
    class InputChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(mIDEditText.getText().toString()) && !TextUtils.isEmpty(mPwdEditText.getText()
                    .toString())) {
                mLoginButton.setEnabled(true);
            } else
                mLoginButton.setEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Returns early with a toast when either chat credential is empty. Otherwise it signs in
     * through EMClient, and both result handlers post their work through runOnUiThread so it runs
     * on the UI thread whatever thread the SDK calls back on.
     */
    private void dologin(final String hx_username, final String hx_password) {

        if (TextUtils.isEmpty(hx_username) || TextUtils.isEmpty(hx_password)) {
            ToastUtils.showToast("IM登录失败");
            return;
        }
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(hx_username, hx_password, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // 加载所有会话到内存
                        EMClient.getInstance().chatManager().loadAllConversations();
                        // Set only after the chat login succeeds, so UserUtils.username keeps its
                        // previous value when the login fails.
                        UserUtils.username = hx_username;// 更新全局变量
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                //登陆过程中
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtils.showToast("登陆聊天服务器失败");
                    }
                });
            }
        });
    }
}
