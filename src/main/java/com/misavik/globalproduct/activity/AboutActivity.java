/*
 * Shows the app's about screen: onCreate inflates the layout and init binds the views, sets the
 * title and three fixed description paragraphs, and shows the installed version name read from the
 * package manager. The back icon and four clause entries all share this activity as their click
 * listener. onClick picks the action by view id: back closes the screen, and each entry opens its
 * own clause activity.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;

/**
 * 介绍界面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by assginView; initTitleBar and the listener setup dereference mBack and mTitleText,
     * so they must run after it.
     */
    private View mBack;
    private TextView mTitleText,mVersionName;
    private TextView mDescription,mDescription2,mDescription3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        
        init();
    }

    private void init() {
    	// Binding has to come first, because the title bar setup and the click wiring below use
    	// the fields it assigns.
    	assginView();
    	
    	initTitleBar();
    	mBack.setOnClickListener(this);
    	// The four entries share one listener; onClick tells them apart by view id, so a new entry
    	// needs both an id here and a case in onClick.
    	for (int id : new int[] {R.id.tv_gongneng, R.id.tv_kefu, R.id.tv_toupiao, R.id.tv_yinsi}) {
    		findViewById(id).setOnClickListener(this);
    	}
    	
    	// getVersionName can throw when the package lookup fails; catching here leaves the version
    	// text unset instead of aborting onCreate.
    	try {
			mVersionName.setText("版本号："+getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Looks up this app's own PackageInfo with no extra flags and returns only its versionName;
     * the printed versionCode is for logging only.
     */
    private String getVersionName() throws Exception {
    	// 获取packagemanager的实例
	    PackageManager packageManager = getApplication().getPackageManager();
	    // getPackageName()是当前应用的包名
	    PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
	      0);
	    System.out.println(packInfo.versionName+"    "+packInfo.versionCode);
	    
	    return packInfo.versionName;
	}

    private void assginView() {
        mBack = findViewById(R.id.iv_back_black);
        mTitleText = (TextView) findViewById(R.id.title_tv);
        mVersionName = (TextView) findViewById(R.id.version_name);
        mDescription = (TextView) findViewById(R.id.tv_description);
        mDescription2 = (TextView) findViewById(R.id.tv_description2);
        mDescription3 = (TextView) findViewById(R.id.tv_description3);
        mDescription.setText("        星辰商贸有限公司（以下简称星辰商城）是星辰控股集团的成员企业之一，已获得上达资本A轮2000万人民币投资。星辰商城现有员工200余人，核心团队主要来自于阿里巴巴、百度、腾讯、京东等知名企业。");
        mDescription2.setText("        星辰商城依托强大的资金实力和超强的供应链团队，秉承\"精选、正品、免税、超值\"的产品理念，面向全球采购精选产品，在杭州保税区打造上千种产品的超规模精选跨境产品库，并持续增加新品。");
        mDescription3.setText("        星辰商城在移动互联网大趋势下，变革创新商业模式，用互联网思维及技术为每一个有梦想的人打造出中国首家移动化轻创业交互平台，为您提供了最具财富的移动互联网创富商机，全面进入零囤货、零压力、低风险、统一平台、管家服务、专属APP应用的个人品牌移动O2O社交电商时代。");
    }

    private void initTitleBar() {
        mBack.setVisibility(View.VISIBLE);
        mTitleText.setText("关于我们");

    }

    @Override
    public void onClick(View v) {

        // Ids not listed below fall through the switch and do nothing.
        switch (v.getId()) {

            case R.id.iv_back_black:
                finish();
                break;
            case R.id.tv_gongneng:
                startActivity(new Intent(this, ClauseGongnengActivity.class));
                break;
            case R.id.tv_kefu:
                startActivity(new Intent(this, ClauseKefuActivity.class));
                break;
            case R.id.tv_toupiao:
                startActivity(new Intent(this, ClauseToupiaoActivity.class));
                break;
            case R.id.tv_yinsi:
                startActivity(new Intent(this, ClauseYinsiActivity.class));
                break;
        }
    }
}
