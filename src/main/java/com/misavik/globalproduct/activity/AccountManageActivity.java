/*
 * Runs a merchant's account screen: it shows the stored phone value with some characters masked,
 * shows and toggles WeChat and QQ bindings, replaces the head image and logs out. User and store
 * ids come from SPUtils in init and go out as hand-built JSON strings through one shared SendUtil,
 * whose params are replaced before each request. Binding state lives in mWechatBinded and
 * mQQBinded, which getBindInfo sets first and bind and unBinde update later; onClick reads them to
 * choose between authorising and revoking. A new head image passes from onActivityResult through
 * parseUri, a background uploadFile call, getImgurl and upLoad, and is kept only when the server
 * answers status 1.
 */
package com.misavik.globalproduct.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.MyApplication;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.HeadIconUtil;
import com.misavik.globalproduct.utils.PlatformLoginUtils;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.utils.UploadUtils;
import com.misavik.globalproduct.widget.DialogUploadImgError;
import com.misavik.globalproduct.widget.PopUpHeadIconSet;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity that is its own click listener, so onClick handles every row tap by view id.
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Withdraw-account row; it is hidden when the stored level is 1, but its click listener is
     * attached either way.
     */
    private RelativeLayout rl_withdraw_account;

    private HeadIconUtil mHeadIconUtil;
    /**
     * Last decoded crop result; set on the UI thread in onActivityResult, then read by the upload
     * thread and by upLoad's success callback.
     */
    private Bitmap mHeadBitmap;

    private View mTitleBar;
    private View mBackIcon;
    private TextView mTitleText;
    private View mMessageIcon;
    private RelativeLayout mChangeHead;
    private RelativeLayout mBindPhone;
    private View mAccountSafety;

    /**
     * Head image picker popup; its dismiss listener fades mAlphaLayer out.
     */
    private PopUpHeadIconSet mPopWindow;
    /**
     * Dimming overlay shown behind mPopWindow while it is open.
     */
    private View mAlphaLayer;
    private AlphaAnimation mAlphaAni1;
    private AlphaAnimation mAlphaAni2;
    /**
     * mUser_id and mStore_id are read once in init and are empty strings when nothing is stored.
     */
    private String mUser_id;
    private String mStore_id;
    private TextView mPhoneNum;
    private ImageView mHeadIconImageView;
    private PlatformLoginUtils platformLoginUtils;
    /**
     * Binding flags decide in onClick whether a row tap revokes or grants authorisation; they stay
     * false until getBindInfo answers.
     */
    private boolean mWechatBinded;
    private boolean mQQBinded;
    private View mBindWechat;
    private View mBindQQ;
    /**
     * Shared request sender; each method either creates it or calls setParams before send, so it
     * only holds the params of the latest request.
     */
    private SendUtil mSendUtil;
    private TextView mTvBindWechat;
    private TextView mTvBindQQ;
    private ProgressDialog progressDialog;
    private DialogUploadImgError mErrorDialog;
    private TextView mTvphone;
    private View mLogOutBt;
    private View mMyCard;
    /**
     * Stored user level read in onCreate; it is 0 when absent.
     */
    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        // level must be read before init, because assignViews checks it to decide whether to hide
        // the withdraw row.
        level = SPUtils.getInt(this, "level", 0);
        init();
    }

    private void assignViews() {
        mChangeHead = (RelativeLayout) findViewById(R.id.rl_change_head);
        mBindPhone = (RelativeLayout) findViewById(R.id.rl_change_bind_phone);
        mPhoneNum = (TextView) findViewById(R.id.tv_phone_num);

        mHeadIconImageView = (ImageView) findViewById(R.id.iv_head);
        // The head image is display only; taps go to the rl_change_head row instead.
        mHeadIconImageView.setClickable(false);

        mAccountSafety = findViewById(R.id.rl_account_safety);
        mTitleBar = findViewById(R.id.title_bar);
        mBackIcon = findViewById(R.id.iv_back_black);
        mTitleText = (TextView) findViewById(R.id.title_tv);
        mMessageIcon = findViewById(R.id.iv_message_white);
        mAlphaLayer = findViewById(R.id.fl_alpha);

        mBindWechat = findViewById(R.id.rl_wechat);
        mBindWechat.setOnClickListener(this);
        mBindQQ = findViewById(R.id.rl_qq);
        mBindQQ.setOnClickListener(this);
        mTvBindWechat = (TextView) findViewById(R.id.tv_bind_wechat);
        mTvBindQQ = (TextView) findViewById(R.id.tv_bind_qq);
        mTvphone = (TextView) findViewById(R.id.tv_phone);
        mLogOutBt = findViewById(R.id.bt_log_out);
        mLogOutBt.setOnClickListener(this);

        mMyCard = findViewById(R.id.rl_my_card);
        mMyCard.setOnClickListener(this);
        findViewById(R.id.rl_account_data).setOnClickListener(this);

        // With level 1 the row is GONE and cannot be tapped; any other level keeps it visible.
        rl_withdraw_account = (RelativeLayout) findViewById(R.id.rl_withdraw_account);
        if (level == 1)
            rl_withdraw_account.setVisibility(View.GONE);
        rl_withdraw_account.setOnClickListener(this);

    }

    /**
     * Reloads the cached head.png each time the screen comes back, so a newly saved image appears;
     * a missing or undecodable file leaves the current image in place.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bitmap head = BitmapFactory.decodeFile(getCacheDir().toString() + "/head.png");
        if (head != null)
            mHeadIconImageView.setImageBitmap(head);
    }

    /**
     * Order matters here: views are assigned before the title bar and listeners use them, and
     * progressDialog and the ids exist before getBindInfo and setPhone build their requests.
     */
    private void init() {
        assignViews();
        initTtleBar();
        mUser_id = SPUtils.getString(this, "user_id", "");
        mStore_id = SPUtils.getString(this, "store_id", "");
        platformLoginUtils = new PlatformLoginUtils(this);
        progressDialog = new ProgressDialog(this);
        mErrorDialog = new DialogUploadImgError(this);
        mHeadIconUtil = new HeadIconUtil(this, "head.png");
        // getBindInfo runs first and creates mSendUtil; setPhone then replaces it with a new
        // SendUtil.
        getBindInfo();
        setPhone();
        mChangeHead.setOnClickListener(this);
        mBindPhone.setOnClickListener(this);
        mAccountSafety.setOnClickListener(this);
        mBackIcon.setOnClickListener(this);

        mPopWindow = new PopUpHeadIconSet(this);
        // The dismiss listener and both animations are set up after showWindow; mAlphaAni1 is
        // assigned further down but is only read when the popup is dismissed.
        mPopWindow.showWindow();
        //窗口关闭时同时关闭蒙层并播放隐藏动画
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Starts the fade-out and hides the overlay in the same step.
            @Override
            public void onDismiss() {
                mAlphaLayer.startAnimation(mAlphaAni1);
                mAlphaLayer.setVisibility(View.GONE);
            }
        });

        //蒙层隐藏动画
        mAlphaAni1 = new AlphaAnimation(0.5f, 0.0f);
        // Both animations last 500 ms and keep their end alpha through setFillAfter.
        mAlphaAni1.setDuration(500);
        mAlphaAni1.setFillAfter(true);

        //蒙层显影动画
        mAlphaAni2 = new AlphaAnimation(0.0f, 0.5f);
        mAlphaAni2.setDuration(500);
        mAlphaAni2.setFillAfter(true);
    }

    /**
     * Fetches the store's "photo" value and shows it in mTvphone, masking long values; it shows
     * and dismisses the shared progressDialog.
     */
    private void setPhone() {
        progressDialog.show();
        // The request body is JSON built by string concatenation, so the ids are inserted exactly
        // as stored.
        String params = "{\"store_id\":\"" + mStore_id + "\",\"user_id\":\"" + mUser_id + "\"}";
        String url = "https://api.shop.example/FInterface/StoreUser/myData";
        mSendUtil = new SendUtil(params);
        mSendUtil.send(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    // Any status other than 1 only shows a toast and leaves mTvphone unchanged.
                    if (status == 1) {
                        String photo = jsonObject.getJSONObject("data").getJSONObject("store").getString("photo");
                        // An empty value, or one of 10 characters or fewer, is shown unmasked.
                        if (!TextUtils.isEmpty(photo) && photo.length() > 10) {
                            StringBuilder sb = new StringBuilder();
                            char[] chars = photo.toCharArray();
                            for (int i = 0; i < chars.length; i++) {
                                // Replaces the characters at indexes 3 to 6 with '*' and keeps the
                                // rest; for example "12345678901" (11 chars) becomes
                                // "123****8901".
                                if (i > 2 && i < 7) {
                                    sb.append("*");
                                } else {
                                    sb.append(chars[i]);
                                }
                            }
                            mTvphone.setText(sb.toString());
                        } else {
                            mTvphone.setText(photo);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "数据获取失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A missing data, store or photo key also lands here, and the label keeps its
                    // old text.
                    e.printStackTrace();
                    System.out.println("出错！！！！！！    " + e.toString());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure also dismisses the dialog.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server which platforms are bound and maps the numeric status onto both labels and
     * both flags.
     */
    private void getBindInfo() {
        progressDialog.show();
        String url = "https://api.shop.example/FInterface/Login/bindingStatus";
        String params = "{\"user_id\":\"" + mUser_id + "\",\"store_id\":\"" + mStore_id + "\"}";
        // Creates the sender on first use; otherwise it only swaps the params.
        if (mSendUtil == null) {
            mSendUtil = new SendUtil(params);
        } else {
            mSendUtil.setParams(params);
        }
        System.out.println("send bindStatus      " + params);
        mSendUtil.send(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("back bindStatus      " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    // Going by the flags each case sets: 1 is WeChat only, 2 QQ only, 3 both, 4
                    // neither.
                    switch (status) {
                        case 1:
                            mTvBindWechat.setText("已绑定");
                            mTvBindQQ.setText("未绑定");
                            mWechatBinded = true;
                            mQQBinded = false;
                            break;
                        case 2:
                            mTvBindQQ.setText("已绑定");
                            mTvBindWechat.setText("未绑定");
                            mWechatBinded = false;
                            mQQBinded = true;
                            break;
                        case 3:
                            mTvBindQQ.setText("已绑定");
                            mTvBindWechat.setText("已绑定");
                            mWechatBinded = true;
                            mQQBinded = true;
                            break;
                        case 4:
                            mTvBindQQ.setText("未绑定");
                            mTvBindWechat.setText("未绑定");
                            mWechatBinded = false;
                            mQQBinded = false;
                            break;
                        // Any other status clears both flags, so a later tap on either row starts
                        // authorisation rather than removal.
                        default:
                            mTvBindQQ.setText("失败1");
                            mTvBindWechat.setText("失败1");
                            mWechatBinded = false;
                            mQQBinded = false;
                            break;
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    ToastUtils.showToast("获取绑定状态失败");
                }
            }

            // On network failure both labels show an error text but the flags keep their earlier
            // values.
            @Override
            public void onFailure(HttpException e, String s) {
                mTvBindQQ.setText("失败");
                mTvBindWechat.setText("失败");
                ToastUtils.showToast("连接失败");
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Shows the back icon and sets the title; init sets the back icon listener a second time.
     */
    private void initTtleBar() {
        mBackIcon.setVisibility(View.VISIBLE);
        mBackIcon.setOnClickListener(this);
        mTitleText.setText("个人信息");
        mMessageIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Fades the overlay in and anchors the popup at the bottom centre of the view with id
            // main.
            case R.id.rl_change_head:
                mAlphaLayer.setVisibility(View.VISIBLE);
                mAlphaLayer.startAnimation(mAlphaAni2);
                mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_change_bind_phone:
                Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_account_safety:
                Intent intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_card:
                startActivity(new Intent(this, MyBankCardInfoActivity.class));
                break;
            case R.id.rl_account_data:
                startActivity(new Intent(this, AccountDataActivity.class));
                break;
            case R.id.rl_withdraw_account:
                startActivity(new Intent(this, WXWalletSettingActivity.class));
                break;
            // type 1 always goes with WEIXIN and type 2 with QQ; unBinde and bind use the same
            // codes.
            case R.id.rl_wechat:
                if (mWechatBinded) {
                    removePower(SHARE_MEDIA.WEIXIN, 1);
                } else {
                    impower(SHARE_MEDIA.WEIXIN, 1);
                }
                break;
            case R.id.rl_qq:
                if (mQQBinded) {
                    removePower(SHARE_MEDIA.QQ, 2);
                } else {
                    impower(SHARE_MEDIA.QQ, 2);
                }
                break;

            case R.id.bt_log_out:
                logOutDialog();
                break;

            case R.id.iv_back_black:
                this.finish();
                break;
        }
    }

    /**
     * Builds a confirm dialog from a custom layout; confirming clears local login state and opens
     * LoginActivity.
     */
    private void logOutDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog mDialog = builder.create();
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.alertdialog_delete, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        View mCancle = view.findViewById(R.id.iv_dialog_cancle);

        // Tapping outside dismisses the dialog, just as the cancel icon does.
        mDialog.setCanceledOnTouchOutside(true);
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        View mConfirm = view.findViewById(R.id.iv_dialog_confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets stored login data: the ids become "0" rather than empty, and level
                // returns to 0.
                SPUtils.saveLoginStatus(MyApplication.getContext(), "isloged", false);
                SPUtils.saveString(MyApplication.getContext(), "user_id", "0");
                SPUtils.saveString(MyApplication.getContext(), "store_id", "0");
                SPUtils.saveInt(MyApplication.getContext(), "level", 0);
                SharedPreferences config = MyApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
                // Also wipes the whole "config" preferences file.
                config.edit().clear().apply();
                new File(getCacheDir().getPath() + "shop.txt").delete();
                // Deletes the cached head image that onResume would otherwise load on the next
                // visit.
                new File(getCacheDir().toString() + "/head.png").delete();
                Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
                startActivity(intent);
                // LoginActivity is started first; finishAct then finishes every activity in
                // MyApplication's list.
                finishAct();
                mDialog.dismiss();
                // Chat logout runs last, and its callbacks are empty, so its outcome is not
                // reported.
                logOutHuanXin();
            }
        });
        title.setText("确定要退出登录？");
        mDialog.show();
        // setContentView is called after show and replaces the dialog's default content with the
        // inflated layout.
        mDialog.setContentView(view);
    }

    /**
     * Walks the list from MyApplication by index and calls finish on each entry.
     */
    private void finishAct() {
        List<BaseActivity> baseActivities = MyApplication.getmActList();
        for (int i = 0; i < baseActivities.size(); i++) {
            BaseActivity baseActivity = baseActivities.get(i);
            baseActivity.finish();
        }
    }

    private void logOutHuanXin() {
        // Passes false as the first argument to the Hyphenate client's logout.
        EMClient.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Revokes the platform authorisation through PlatformLoginUtils, then asks the server to
     * remove the binding of the given type.
     */
    private void removePower(final SHARE_MEDIA platForm, final int type) {
        platformLoginUtils.logout(platForm, new SocializeListeners.SocializeClientListener() {

            @Override
            public void onStart() {
                System.out.println("\u6b63\u5728\u89e3\u9664\u3001\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
            }

            @Override
            public void onComplete(int i, SocializeEntity socializeEntity) {
                System.out.println("\u89e3\u9664\u6210\u529f\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                // unBinde runs on completion whatever the status code i reports.
                unBinde(type);
            }
        });
    }

    /**
     * Sends the removal request for type 1 (WeChat) or 2 (QQ); any other type leaves params and
     * url null.
     */
    private void unBinde(final int type) {
        progressDialog.show();
        String params = null;
        String url = null;
        if (type == 1) {
            params = "{\"user_id\":\"" + mUser_id + "\",\"store_id\":\"" + mStore_id + "\",\"type_wechat\":\"0\"}";
            url = "https://api.shop.example/FInterface/Login/removeWechat";
        } else if (type == 2) {
            params = "{\"user_id\":\"" + mUser_id + "\",\"store_id\":\"" + mStore_id + "\",\"type_qq\":\" 0 \"}";
            url = "https://api.shop.example/FInterface/Login/removeQq";
        }
        // Same create-or-reuse step as getBindInfo, so the shared sender now carries the removal
        // params.
        if (mSendUtil == null) {
            mSendUtil = new SendUtil(params);
        } else {
            mSendUtil.setParams(params);
        }
        System.out.println("unBind send     " + params);
        mSendUtil.send(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("unBinde back      " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    // The server's msg is shown for every parseable response, success or not.
                    ToastUtils.showToast(jsonObject.getString("msg"));
                    // Status 1 clears the flag and label; any other status sets the flag back to
                    // true without touching the label, so the next tap tries removal again.
                    if (status == 1) {
                        if (type == 1) {
                            mTvBindWechat.setText("未绑定");
                            mWechatBinded = false;
                        } else {
                            mTvBindQQ.setText("未绑定");
                            mQQBinded = false;
                        }
                    } else {
                        if (type == 1) {
                            mWechatBinded = true;
                        } else {
                            mQQBinded = true;
                        }
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                ToastUtils.showToast("连接失败");
            }
        });
    }

    /**
     * Shows the progress dialog and starts platform authorisation; on success it passes the
     * returned uid to bind.
     */
    private void impower(SHARE_MEDIA platForm, final int type) {
        progressDialog.show();
        platformLoginUtils.login(platForm, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtils.showToast("开始授权");
            }

            // The dialog is dismissed here, and bind shows it again.
            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                ToastUtils.showToast("授权完成");
                progressDialog.dismiss();
                String uid = bundle.getString("uid");
                // An empty or missing uid ends the flow with a toast, and no request is sent.
                if (TextUtils.isEmpty(uid)) {
                    ToastUtils.showToast("uid获取失败");
                } else {
                    System.out.println("uid =========   " + uid);
                    bind(uid, type);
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
     * Sends the platform uid as openid_wechat or openid_qq with type flag 1, then updates the
     * label and flag from the status.
     */
    private void bind(String uid, final int type) {
        progressDialog.show();
        String params = null;
        String url = null;
        if (type == 1) {
            params = "{\"user_id\":\"" + mUser_id + "\",\"store_id\":\"" + mStore_id + "\",\"openid_wechat\":\"" + uid + "\",\"type_wechat\":\"1\"}";
            url = "https://api.shop.example/FInterface/Login/loginBindingWechat";
        } else if (type == 2) {
            params = "{\"user_id\":\"" + mUser_id + "\",\"store_id\":\"" + mStore_id + "\",\"openid_qq\":\"" + uid + "\",\"type_qq\":\" 1 \"}";
            url = "https://api.shop.example/FInterface/Login/loginBindingQq";
        }
        if (mSendUtil == null) {
            mSendUtil = new SendUtil(params);
        } else {
            mSendUtil.setParams(params);
        }
        System.out.println("bind send     " + params);
        mSendUtil.send(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    System.out.println("bind back     " + responseInfo.result);
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    ToastUtils.showToast(jsonObject.getString("msg"));
                    // Status 1 marks the platform bound; any other status marks it unbound,
                    // whatever it was before.
                    if (status == 1) {
                        if (type == 1) {
                            mTvBindWechat.setText("已绑定");
                            mWechatBinded = true;
                        } else if (type == 2) {
                            mTvBindQQ.setText("已绑定");
                            mQQBinded = true;
                        }
                    } else {
                        if (type == 1) {
                            mTvBindWechat.setText("未绑定");
                            mWechatBinded = false;
                        } else if (type == 2) {
                            mTvBindQQ.setText("未绑定");
                            mQQBinded = false;
                        }
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            // A network failure writes the error text to both labels, whichever platform was
            // tried, and leaves both flags unchanged.
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showToast("连接失败");
                mTvBindWechat.setText("失败");
                mTvBindQQ.setText("失败");
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Handles the three request codes of the head image flow: codes 1 and 2 both feed cropPhoto,
     * and code 3 uploads the cropped result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        System.out.println("reques  " + requestCode + "    result    " + resultCode);


        switch (requestCode) {
            //选取图片返回
            case 1:
                if (resultCode == RESULT_OK) {
                    // data.getData() is the uri of the picked image.
                    mHeadIconUtil.cropPhoto(data.getData());
                }
                break;
            //调用照相机返回
            case 2:
                if (resultCode == RESULT_OK) {
                    // The camera result is read from head.jpg in external storage, not from data.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/head.jpg");
                    mHeadIconUtil.cropPhoto(Uri.fromFile(temp));//裁剪图片
                }

                break;
            //调用照片裁剪返回
            case 3:
                // The crop is read from crop.png in external storage; data is only checked for
                // null.
                Uri cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop.png"));
                if (data != null) {
                    mHeadBitmap = parseUri(cropUri);
                    // parseUri returns null when the file can't be opened, which skips the upload;
                    // the popup still closes below.
                    if (mHeadBitmap != null && resultCode == RESULT_OK) {

                        //进行照片的上传
                        new Thread() {
                            // The upload runs off the UI thread because uploadFile blocks on
                            // HttpURLConnection.
                            @Override
                            public void run() {
                                super.run();
                                String uploadUrl = "http://api.shop.example/FInterface/Image/UploadImg";
                                InputStream inputStream = Bitmap2IS(mHeadBitmap);
                                // Sends the bitmap as PNG bytes, with "png" and "logo" as the
                                // header fields.
                                String result = uploadFile(AccountManageActivity.this, uploadUrl, inputStream, "png", "logo");
                                System.out.println("uploadhead Result   ==========    " + result);
                                // When uploadFile returns "error", getImgurl fails to parse it and
                                // returns null, so upLoad is skipped.
                                String imgUrl = getImgurl(result);
                                if (imgUrl == null) {
                                    System.out.println("出错啦");
                                } else {
                                    upLoad(imgUrl);
                                }
                            }
                        }.start();
                    }
                    // Runs whenever data is non-null, even when the crop could not be read or was
                    // not RESULT_OK.
                    mPopWindow.dismiss();//关闭弹窗
                }

                break;
            default:
                break;
        }

        // super is called last, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the uri through the ContentResolver and decodes it; returns null for a missing file or
     * undecodable data, and always closes the stream.
     */
    private Bitmap parseUri(Uri uri) {
        Bitmap bitmap = null;
        ContentResolver mContentResolver = getContentResolver();
        InputStream inputStream = null;
        try {
            inputStream = mContentResolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            UploadUtils.closeQuietly(inputStream);
        }
        return bitmap;
    }

    /**
     * Compresses the whole bitmap into memory as PNG and wraps the bytes in a stream for
     * uploadFile.
     */
    private InputStream Bitmap2IS(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        InputStream sbs = new ByteArrayInputStream(baos.toByteArray());
        return sbs;
    }

    /**
     * Returns the "url" field of the upload reply, or null when the text is not JSON or has no
     * such field.
     */
    private String getImgurl(String result) {
        String imgUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            imgUrl = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imgUrl;
    }

    /**
     * Called from the upload thread, so progressDialog and the image view are reached through
     * runOnUiThread; saves the new head image url for the store.
     */
    private void upLoad(String imgUrl) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });

        String uploadHeadUrl = "https://api.shop.example/FInterface/Store/saveheadImg";
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        // The ids are read again from SPUtils here, not taken from mUser_id and mStore_id.
        String user_idString = SPUtils.getString(getApplicationContext(), "user_id", "");
        String store_idString = SPUtils.getString(getApplicationContext(), "store_id", "");
        // An empty user or store id stops the request with a toast.
        if (user_idString.length() == 0) {
            Toast.makeText(getApplicationContext(), "获取用户id失败", Toast.LENGTH_SHORT).show();
        } else if (store_idString.length() == 0) {
            Toast.makeText(getApplicationContext(), "获取店铺id失败", Toast.LENGTH_SHORT).show();
        } else {
            // user_id goes in as a bare JSON value while store_id and head_img are quoted; with
            // user_id "42", store_id "7" and url u the body is
            // {"user_id":42,"store_id":"7","head_img":"u"}.
            String json = "{\"user_id\":" + user_idString + ",\"store_id\":\"" + store_idString + "\"," + "\"head_img\":\"" + imgUrl + "\"}";
            try {
                // UTF-8 is a charset every Java platform must support, so the caught encoding
                // exception does not occur here.
                params.setBodyEntity(new StringEntity(json, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            System.out.println("upload Send=========   " + json);
            httpUtils.send(HttpRequest.HttpMethod.POST, uploadHeadUrl, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    System.out.println("upLoadHead back ======= " + responseInfo.result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(AccountManageActivity.this, msg, Toast.LENGTH_SHORT).show();
                        // Only status 1 keeps the image: it goes to HeadIconUtil and then into the
                        // image view; any other status only shows msg.
                        if (status == 1) {
                            mHeadIconUtil.setPicToView(mHeadBitmap);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mHeadIconImageView.setImageBitmap(mHeadBitmap);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On failure the dialog closes and a toast reports the connection error; the
                    // image view keeps its old image.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    Toast.makeText(AccountManageActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * 请求服务器上传文件。
     *
     * @param context    -上下文。
     * @param uurl       -服务器地址。
     * @param fileStream -上传文件的文件输入流。
     * @param fileName   -上传文件的格式。
     * @param fileDesc   -上传文件的描述。
     * @return 返回服务器的输入。如果上传失败,则返回"error"。
     */
    private String uploadFile(Context context, String uurl, InputStream fileStream, String fileName, String fileDesc) {
        // The body starts with "fileName|fileDesc|" as plain bytes, followed by the raw file
        // bytes; with "png" and "logo" the prefix is "png|logo|".
        String result = "";
        HttpURLConnection con = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            URL url = new URL(uurl);
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data");
            os = con.getOutputStream();
            StringBuffer b = new StringBuffer();
            b.append(fileName).append("|").append(fileDesc).append("|");
            // getBytes with no argument uses the platform default charset.
            os.write(b.toString().getBytes());
            os.flush();
            DataOutputStream ds = new DataOutputStream(os);
            // Copies the stream in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8 * 1024];// 8k
            int c = 0;
            while ((c = fileStream.read(buffer)) != -1) {
                ds.write(buffer, 0, c);
            }
            fileStream.close();
            // Closing ds also closes the connection's output stream, which ends the request body
            // before the reply is read.
            ds.close();
            is = con.getInputStream();
            StringBuffer b1 = new StringBuffer();
            int ss;

            // Reads the reply as UTF-8, one character at a time, into b1.
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            while ((ss = reader.read()) != -1) {
                b1.append((char) ss);
            }
            result = b1.toString();
        } catch (Exception e) {
            // Any failure, from connecting to reading the reply, shows mErrorDialog on the UI
            // thread and returns "error".
            progressDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mErrorDialog.show();
                }
            });
            System.out.println("出错啦！！      " + e.toString());
            result = "error";
        } finally {
            // Streams and the connection are closed whether or not the upload succeeded;
            // closeQuietly is also called on streams that were already closed above.
            UploadUtils.closeQuietly(is);
            UploadUtils.closeQuietly(os);
            UploadUtils.closeQuietly(fileStream);
            if (con != null) {
                con.disconnect();
            }
        }
        // Returns the server's raw reply text, "error" after an exception, or "" when nothing was
        // read.
        return result;
    }

}
