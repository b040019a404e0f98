/*
 * Every screen extending this class adds itself to the shared MyApplication.mActList in onCreate
 * and removes itself in onDestroy, so the list tracks the live screens in creation order. exit()
 * relies on that list to close them all.
 */
package com.misavik.globalproduct;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 所有界面的基类: 记录在MyApplication.mActList中, 退出登录时统一关闭
 */
public class BaseActivity extends FragmentActivity {

    protected Context mContext;

    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        MyApplication.mActList.add(this);
    }

    @Override
    protected void onDestroy() {
        MyApplication.mActList.remove(this);
        super.onDestroy();
    }

    /**
     * 再按一次退出程序: 2秒内第二次按返回键关闭所有界面
     */
    public void exit() {
        // exitTime starts at 0, so the first press always shows the toast. A second press within
        // 2000 ms (for example 1500 ms later) finishes every registered screen instead.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            for (BaseActivity act : new ArrayList<BaseActivity>(MyApplication.mActList)) {
                act.finish();
            }
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
