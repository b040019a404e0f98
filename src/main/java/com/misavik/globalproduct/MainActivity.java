/*
 * Hosts the app's main screen, where one of two bottom tab bars is shown according to the stored
 * user level and each tab swaps a cached fragment into one content container. Stored agent and
 * registration flags decide whether a tab shows its normal page or a registration code page.
 * onCreate reads preferences, registers the push alias and tags and picks the starting tab, and
 * onResume then applies the current tab index, which onRestoreInstanceState may have replaced. A
 * separate chain posts a version query, asks the user, downloads the APK with a progress dialog
 * and installs it only if its package name and signatures match this app. Gallery picks and camera
 * shots come back through onActivityResult and go to the real-name detail fragment.
 */
package com.misavik.globalproduct;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.fragment.OrderTabFragment;
import com.misavik.globalproduct.fragment.CodeFragment;
import com.misavik.globalproduct.fragment.GodownFragment;
import com.misavik.globalproduct.fragment.MineFragment;
import com.misavik.globalproduct.fragment.RealNameDetailFrag;
import com.misavik.globalproduct.fragment.ShopFragment;
import com.misavik.globalproduct.fragment.TeamFragment;
import com.misavik.globalproduct.utils.AppInfoUtil;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.MyTabWidget;
import com.misavik.globalproduct.widget.MyTabWidget2;
import com.misavik.globalproduct.widget.ProgressDialog;
import com.misavik.globalproduct.widget.SpringProgressView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both tab listeners so that whichever bar initWidget wires up reports its selections
 * back to this activity.
 */
public class MainActivity extends BaseActivity implements
        MyTabWidget.OnTabSelectedListener, MyTabWidget2.OnTabSelectedListener {

    private static final String TAG = "MainActivity";
    /**
     * Used for every level except 1, and its selections arrive at onTabSelected with indexes 0 to
     * 3.
     */
    public MyTabWidget mTabWidget;// 主界面底部Tab切换栏
    /**
     * Shown only for level 1, and its selections arrive at onTabSelected2 with indexes 0 to 2.
     */
    public MyTabWidget2 mTabWidget2;
    /**
     * Last tab chosen on mTabWidget. It is 2 when the activity is opened with the cart extra,
     * otherwise 0 until a tab is chosen or saved state is restored.
     */
    private int mIndex = 0;
    private int mIndex2 = 0;
    /**
     * Each fragment field is created on first use and then reused, so returning to a tab shows the
     * same instance. mHomeFragment serves tab 2 of the first bar and tab 0 of the second, and
     * mineFragment serves the last tab of both.
     */
    private GodownFragment mHomeFragment;
    private ShopFragment mCategoryFragment;
    private TeamFragment mTeamFragment;
    private MineFragment mineFragment;

    private ProgressDialog progressDialog;

    private OrderTabFragment orderTabFragment;
    private FragmentManager mFragmentManager;
    /**
     * The value 1 selects the agent pages. onCreate overwrites the initial -1 with the stored
     * value, which defaults to 0.
     */
    public int mIsAgent = -1;
    /**
     * changgeRegPage shows a page only when this is 1; the stored default is -1.
     */
    public int mRegStatus;
    private CodeFragment mCodefrag;
    /**
     * Public so the real-name page can be set from outside; onActivityResult hands picked images
     * to it and ignores every result while it is null.
     */
    public RealNameDetailFrag mRealDetailFrag;
    /**
     * Stored user level (default 0); initWidget uses it to choose which tab bar to show and wire.
     */
    private int level;

    private boolean isCartEmputy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 初始化级别
        level = SPUtils.getInt(this, "level", 0);
        //极光推送
        checkAndJPush();
        // 初始化bitmaputils
        BitmapHelper.init(this);

        // Opening with the cart extra starts the first bar on tab 2 and the second bar on tab 0.
        isCartEmputy = getIntent().getBooleanExtra("isCart", false);
        if (isCartEmputy) {
            mIndex = 2;
            mIndex2 = 0;
        }
        // Read before initWidget and before onResume first selects a tab, because the tab handlers
        // branch on these values.
        mIsAgent = SPUtils.getInt(this, "is_agent", 0);
        mRegStatus = SPUtils.getInt(this, "regist_status", -1);
        initWidget();
    }

    private void checkAndJPush() {
        // Created here so checkUpdate's callbacks have a dialog to show and dismiss; checkUpdate
        // depends on this having run first.
        progressDialog = new ProgressDialog(this);
        // 极光推送
        JPushInterface
                .getRegistrationID(getApplicationContext());
        // The alias is the stored user id, which is null when none is saved; both callbacks ignore
        // the result code.
        JPushInterface.setAlias(MainActivity.this,
                SPUtils.getString(MainActivity.this, "user_id", null),
                new TagAliasCallback() {

                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                    }
                });
        Set<String> tagSet = new HashSet<String>();
        tagSet.add("sports");
        tagSet.add("news");
        tagSet.add("game");
        JPushInterface.setTags(this, tagSet, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
            }
        });
    }

    // 检查更新
    private void checkUpdate() throws UnsupportedEncodingException {
        progressDialog.show();
        String url = "http://api.store.example/youpin/" + "/portalapi/rrzg/portal/version/applicationversion/findnewversion";
        HttpUtils hu = new HttpUtils();
        RequestParams rp = new RequestParams();
        rp.addHeader("Content-Type", "application/json");
        // The request runs asynchronously. onSuccess expects JSON whose status is 1 and whose data
        // object holds id, description, a dotted version in code, and fileSize. Any other status
        // shows a failure toast, and a parse error is only printed, so no prompt appears.
        hu.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> resp) {
                System.out.println("checkUpdate   back       " + resp.result);
                progressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(resp.result);
                    if (json.getInt("status") == 1) {
                        JSONObject dataJson = json.getJSONObject("data");
                        String id = dataJson.getString("id");
                        String description = dataJson.getString("description");
                        String code = dataJson.getString("code");
                        final String fileSize = dataJson.getString("fileSize");
                        // 如果新版本可用
                        boolean isUdpate = isUpdate(AppInfoUtil.getVersionName(), code);
                        if (isUdpate) {
                            updateConfrimDialog(description, fileSize, id);
                        }
                    } else {
                        ToastUtils.showToast("数据获取失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                progressDialog.dismiss();
                ToastUtils.showToast("连接失败");
            }
        });
    }

    /**
     * 判断版本号
     *
     * @param newCode    最新的版本号
     */
    private boolean isUpdate(String curVerName, String newCode) {
        // Example: installed "1.0.2" against server "1.1.0" splits into 1,0,2 and 1,1,0. The first
        // parts are equal, and at the second part 1 > 0, so the result is true. Both strings need
        // at least three numeric dot-separated parts, otherwise indexing or parsing throws.
        String[] oldCode = curVerName.split("\\.");
        String[] newVerName = newCode.split("\\.");
        // The first three parts are compared one by one as numbers; equal versions return false.
        for (int k = 0; k < 3; k++) {
            int i = Integer.parseInt(oldCode[k]);
            int j = Integer.parseInt(newVerName[k]);
            if (j != i) return j > i;
        }
        return false;
    }

    private void updateConfrimDialog(String description, final String fileSize, final String id) {
        AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        final AlertDialog mDialog = builder.create();
        // The dialog cannot be cancelled, so only the cancel and confirm views close it.
        mDialog.setCancelable(false);
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_shopping_car_product_delect, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        View tvCancle = view.findViewById(R.id.iv_dialog_cancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        View tvOk = view.findViewById(R.id.iv_dialog_confirm);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                downLoadApk(id, fileSize);
            }
        });
        title.setText("检测到新版本，请及时更新！");
        mDialog.show();
        // The inflated view is set after show, so it replaces the dialog window's own layout.
        mDialog.setContentView(view);
    }

    /**
     * 下载 Apk
     */
    protected void downLoadApk(String id, final String fileSize) {
        // The id from the version response selects which file the server returns.
        String url = "http://api.store.example/youpin/" + "portalapi/rrzg/portal/version/applicationversion/findnewversionpath/" + id;
        System.out.println(url);
        System.out.println(url);
        AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);
        final AlertDialog mDialog = builder.create();
        mDialog.setCancelable(false);
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_update_layout, null);
        final SpringProgressView pb = (SpringProgressView) view.findViewById(R.id.pd);
        final TextView tvPercent = (TextView) view.findViewById(R.id.percent);
        final TextView tvCurrent = (TextView) view.findViewById(R.id.current);
        final TextView tvTotal = (TextView) view.findViewById(R.id.total);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        mDialog.setContentView(view);
        HttpUtils hu = new HttpUtils();
        // The file is saved under a fixed name in the external storage root, and the two flags
        // control resuming and renaming as noted below.
        hu.download(url, Environment.getExternalStorageDirectory()
                        + "/renren_updata.apk", true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                true, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new RequestCallBack<File>() {

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        System.out.println(current + "/" + fileSize);
                        // Example: with fileSize "2000000" and current 500000, 500000*100/2000000
                        // gives 25, which is shown as text and on the bar with a maximum of 100.
                        // fileSize must parse as a positive long, and a current of 0 is skipped.
                        if (current != 0) {
                            // 当前进度
                            long currentNum = (current * 100 / Long
                                    .parseLong(fileSize));
                            tvCurrent.setText(currentNum + "");
                            pb.setMaxCount(100);
                            pb.setCurrentCount(currentNum);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> resp) {
                        mDialog.dismiss();
                        // 开始安装
                        File file = resp.result;
                        // The downloaded file is installed only if it passes the signature check;
                        // otherwise it is deleted and the same failure toast is shown as for a
                        // network error.
                        if (file == null || !isSignedLikeThisApp(file)) {
                            if (file != null) {
                                file.delete();
                            }
                            ToastUtils.showToast("下载失败");
                            return;
                        }
                        AppInfoUtil.installApk(file, MainActivity.this);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtils.showToast("下载失败");
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * Returns true only when the archive parses, declares at least one signature, carries this
     * app's package name, and its signature array equals the installed app's element by element in
     * order. A lookup failure for the own package returns false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void initWidget() {
        mFragmentManager = getSupportFragmentManager();
        mTabWidget = (MyTabWidget) findViewById(R.id.tab_widget);
        mTabWidget2 = (MyTabWidget2) findViewById(R.id.tab_widget2);
        // setTypeNum gets 4 for level 2 and 3 for level 3. Other levels, including the default 0,
        // change no visibility and leave the layout's defaults.
        switch (level) {
            case 1:
                mTabWidget.setVisibility(View.GONE);
                mTabWidget2.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTabWidget.setVisibility(View.VISIBLE);
                mTabWidget2.setVisibility(View.GONE);
                mTabWidget.setTypeNum(4);
                break;
            case 3:
                mTabWidget.setVisibility(View.VISIBLE);
                mTabWidget2.setVisibility(View.GONE);
                mTabWidget.setTypeNum(3);
                break;
        }

        // Only one bar gets this activity as its listener: mTabWidget2 for level 1 and mTabWidget
        // for every other level.
        if (level == 1) {
            mTabWidget2.setOnTabSelectedListener(this);
        } else {
            mTabWidget.setOnTabSelectedListener(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the stored tab on every resume, so the cached fragment for that tab is
        // committed again. Both bars are then refreshed with their own index, even though only one
        // is visible.
        if (level == 1) {
            onTabSelected2(mIndex2);
        } else {
            onTabSelected(mIndex);
        }
        mTabWidget.setTabsDisplay(MainActivity.this, mIndex);
        mTabWidget2.setTabsDisplay(MainActivity.this, mIndex2);
    }

    @Override
    public void onTabSelected(int index) {
        FragmentTransaction ft;
        // Example: for tab 0, agent value 1 shows ShopFragment and 0 goes to the registration
        // page, while any other value commits nothing. Tab 2 sends every value other than 1 to the
        // registration page.
        switch (index) {
            case 0:
                ft = mFragmentManager.beginTransaction();
                if (mIsAgent == 1) {
                    if (mCategoryFragment == null) {
                        mCategoryFragment = new ShopFragment();
                    }
                    ft.replace(R.id.center_layout, mCategoryFragment).commit();
                } else if (mIsAgent == 0) {
                    changgeRegPage(ft, index);
                }
                break;

            case 1:
                ft = mFragmentManager.beginTransaction();
                if (mTeamFragment == null) {
                    mTeamFragment = new TeamFragment();
                }
                ft.replace(R.id.center_layout, mTeamFragment).commit();
                break;

            case 2:
                ft = mFragmentManager.beginTransaction();
                if (mIsAgent == 1) {
                    if (mHomeFragment == null) {
                        mHomeFragment = new GodownFragment();
                    }
                    ft.replace(R.id.center_layout, mHomeFragment).commit();
                } else {
                    changgeRegPage(ft, index);
                }
                break;

            case 3:
                ft = mFragmentManager.beginTransaction();
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                ft.replace(R.id.center_layout, mineFragment).commit();
                break;
        }
        // The index is stored even when nothing was committed, so onResume and saved state repeat
        // the same choice.
        mIndex = index;
    }

    @Override
    public void onTabSelected2(int index) {
        FragmentTransaction ft;
        // Tab 0 gates on mIsAgent like tab 2 of the first bar, tab 1 shows OrderTabFragment, and
        // tab 2 shows the shared mineFragment.
        switch (index) {
            case 0:
                ft = mFragmentManager.beginTransaction();
                if (mIsAgent == 1) {
                    if (mHomeFragment == null) {
                        mHomeFragment = new GodownFragment();
                    }
                    ft.replace(R.id.center_layout, mHomeFragment).commit();
                } else {
                    changgeRegPage(ft, index);
                }
                break;
            case 1:
                ft = mFragmentManager.beginTransaction();
                if (orderTabFragment == null) {
                    orderTabFragment = new OrderTabFragment();
                }
                ft.replace(R.id.center_layout, orderTabFragment).commit();
                break;
            case 2:
                ft = mFragmentManager.beginTransaction();
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                ft.replace(R.id.center_layout, mineFragment).commit();
                break;
        }
        mIndex2 = index;
    }

    private void hideFragments(FragmentTransaction ft) {
        if (mHomeFragment != null) {
            ft.hide(mHomeFragment);
        }
        if (mCategoryFragment != null) {
            ft.hide(mCategoryFragment);
        }
        if (mTeamFragment != null) {
            ft.hide(mTeamFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }

        if (mCodefrag != null) {
            ft.hide(mCodefrag);
        }
        if (mRealDetailFrag != null) {
            ft.hide(mRealDetailFrag);
        }

    }

    /**
     * Begins its own transaction rather than using the one passed in. Only mRegStatus 1 shows
     * CodeFragment, and other statuses leave the container unchanged. The fragment is built with
     * the index of the first call and then reused, so later calls with a different index keep the
     * first one.
     */
    private void changgeRegPage(FragmentTransaction ft, int index) {
        switch (mRegStatus) {
            case 1:
                ft = mFragmentManager.beginTransaction();
                if (mCodefrag == null) {
                    mCodefrag = new CodeFragment(index);
                }
                ft.replace(R.id.center_layout, mCodefrag).commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 实名认证页面未创建时无需处理
        if (mRealDetailFrag == null) {
            return;
        }
        Uri uri = null;
        // 10: 相册选图, 11: 拍照
        if (requestCode == 10) {
            if (data == null) {
                return;
            }
            uri = data.getData();
        } else if (requestCode == 11) {
            if (resultCode != RESULT_OK) {
                return;
            }
            File temp = new File(Environment.getExternalStorageDirectory()
                    + "/cam_cache_img.jpg");
            uri = Uri.fromFile(temp);
        }
        // The fragment's isBack flag picks the target: the back side records 1 in mImgs and the
        // front side records 2, and each passes its own view and fixed file name to setImage.
        if (mRealDetailFrag.isBack) {
            mRealDetailFrag.mImgs.add(1);
            mRealDetailFrag.setImage(uri, mRealDetailFrag.mIdCardBack, "idcard_back.jpg");
        } else {
            mRealDetailFrag.mImgs.add(2);
            mRealDetailFrag.setImage(uri, mRealDetailFrag.mIdCardForward, "idcard_forward.jpg");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both indexes are saved so that onRestoreInstanceState can restore them. It runs after
        // onCreate and before onResume, so the restored tab overrides the cart extra and is the
        // one onResume selects.
        outState.putInt("index", mIndex);
        outState.putInt("index2", mIndex2);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mIndex = savedInstanceState.getInt("index");
        mIndex2 = savedInstanceState.getInt("index2");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handed to exit() from BaseActivity, while every other key
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
