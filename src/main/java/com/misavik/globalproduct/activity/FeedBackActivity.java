/*
 * Feedback screen that counts down a 500-character budget while the user types and posts the
 * content with a contact to the feedback endpoint. onClick accepts a submit only when both fields
 * are filled in. publish builds the JSON by hand, sends it through SendUtil and, on status 1,
 * finishes the screen after a short delay. The back icon hides the keyboard and finishes.
 */
package com.misavik.globalproduct.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTextCount, mPublish;
    private EditText mEtContent, mContact;
    /**
     * Characters still allowed; it goes negative, which turns the counter red, but typing is not
     * blocked.
     */
    private int mCurCount = 500;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        assignView();

    }

    private void assignView() {
        View back = findViewById(R.id.iv_back_black);
        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
        TextView title = (TextView)findViewById(R.id.title_tv);
        title.setText("意见反馈");

        mEtContent = (EditText)findViewById(R.id.et_content);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("s == " + s.toString() + "  start == " + start +"   count  == " + count);
                // 剩余字数：减去新增的字符，加回被替换或删除的字符
                mCurCount = mCurCount - count + before;
                if (mCurCount < 0) {
                    mTextCount.setTextColor(getResources().getColor(R.color.red));
                } else {
                    mTextCount.setTextColor(getResources().getColor(R.color.mine_text_color3));
                }
                mTextCount.setText(mCurCount + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTextCount = (TextView)findViewById(R.id.tv_count);
        mContact = (EditText)findViewById(R.id.et_contact);
        mPublish = (TextView)findViewById(R.id.tv_setting);
        mPublish.setOnClickListener(this);
        mPublish.setVisibility(View.VISIBLE);
        mPublish.setText("提交");
        mPublish.setTextColor(getResources().getColor(R.color.mine_text_color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_black:
                hideSoftKeyboard();
                finish();
                break;
            case R.id.tv_setting:
                String content = mEtContent.getText().toString();
                String contact = mContact.getText().toString();
                // Both fields must be non-empty; whitespace alone counts as filled in.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(contact)) {
                    publish(content, contact);
                } else {
                    ToastUtils.showToast("请填写完整信息");
                }
                break;
            default:
                break;
        }
    }

    private void publish(String content, String contact) {
        String url = "http://shop.example/youpin//portalapi/rrzg/portal/college/feedback/createfeedback";
        // Falls back to "" when no user is stored, which then goes out as a quoted empty string.
        String user_id = SPUtils.getString(this, "user_id", "");
        // A numeric user_id goes in without quotes, so it is sent as a bare JSON value; any other
        // user_id, contact and content are escaped and quoted by JSONObject.quote.
        String json = "{\"user_id\":" + (user_id.matches("-?\\d+") ? user_id : JSONObject.quote(user_id))
                + ",\"phone\":" + JSONObject.quote(contact)
                + ",\"content\":" + JSONObject.quote(content) + "}";
        SendUtil sendUtil = new SendUtil(json);
        System.out.println("publis send   ===  " + json);
        sendUtil.send(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("publish back   ==  " + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // A reply without an int status, or one that is not JSON, goes to the catch
                    // and shows the same failure toast as a non-1 status.
                    if (obj.getInt("status") == 1) {
                        ToastUtils.showToast("提交成功");
                        // Waits 500 ms so the success toast appears before the activity closes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FeedBackActivity.this.finish();
                                hideSoftKeyboard();
                            }
                        }, 500);
                    } else {
                        ToastUtils.showToast("数据获取失败");
                    }
                } catch (JSONException e) {
                    System.out.println("出错了！  " + e.toString());
                    ToastUtils.showToast("数据获取失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showToast("连接失败");
            }
        });
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the window is not set to keep it hidden and a view has
        // focus to supply a window token.
        if (getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
