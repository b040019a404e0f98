/*
 * Hosts a two-tab shop decoration screen, with a cover tab and a shop-sign tab shown in a
 * CustomeViewPager under a PagerSlidingTabStrip. On creation it loads a serialized ShopFirstInfo
 * from a cache file. It then passes the cached background and logo URLs, or an image id from the
 * launching intent, to the two fragments as arguments. The title bar's preview action opens the
 * store's web page for the saved store_id.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.DecorationViewPagerAdapter;
import com.misavik.globalproduct.fragment.BaseFragment;
import com.misavik.globalproduct.fragment.CoverFragment;
import com.misavik.globalproduct.fragment.ShopFindFragment;
import com.misavik.globalproduct.utils.MyConstant;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.ShopFirstInfo;
import com.misavik.globalproduct.widget.CustomeViewPager;
import com.misavik.globalproduct.widget.PagerSlidingTabStrip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺装修
 */
public class DecorationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by readLocalData in this class. It stays null when the cache file is absent, empty
     * or unreadable, and then the fragments get no cached URLs.
     */
    private ShopFirstInfo shopFirstInfo;
    private String user_id, store_id, bg_logoUrl;
    private CustomeViewPager viewPager;
    private List<BaseFragment> list = new ArrayList<>();
    private CoverFragment coverFragment;
    private ShopFindFragment shopSigns;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration);

        store_id = SPUtils.getString(mContext, "store_id", "");
        user_id = SPUtils.getString(mContext, "user_id", "");

        // Must run before initData, which reads the logo and background URLs from the loaded info.
        readLocalData();
        url = getIntent().getStringExtra("imageId");

        initData();
        initTitle();
        initView();
    }

    private void initData() {
        String logoUrl = null;
        if (shopFirstInfo != null) {
            logoUrl = shopFirstInfo.getData().getStore().getLogo();
        }

        if (shopFirstInfo != null) {
            bg_logoUrl = shopFirstInfo.getData().getStore().getBg_logo();
        }

        coverFragment = new CoverFragment();
        // An imageId from the intent takes precedence over the cached background, and fromSelect
        // tells CoverFragment which source it got. With neither, the fragment gets no arguments.
        if (url != null) {
            Bundle bundle = new Bundle();
            bundle.putString("imageId", url);
            bundle.putBoolean("fromSelect", true);
            coverFragment.setArguments(bundle);
        } else if (bg_logoUrl != null) {
            Bundle bundle = new Bundle();
            bundle.putString("imageId", bg_logoUrl);
            bundle.putBoolean("fromSelect", false);
            coverFragment.setArguments(bundle);
        }

        shopSigns = new ShopFindFragment();
        if (logoUrl != null) {
            Bundle bundle = new Bundle();
            bundle.putString("logoUrl", logoUrl);
            shopSigns.setArguments(bundle);
        }

        // List order sets tab order: the cover comes first and the shop sign second.
        list.clear();
        list.add(coverFragment);
        list.add(shopSigns);

    }

    private void initView() {
        viewPager = (CustomeViewPager) findViewById(R.id.viewpager);
        PagerSlidingTabStrip tab = (PagerSlidingTabStrip) findViewById(R.id.tab_indicator);
        tab.setTextColor(Color.parseColor("#ff666666"));
        tab.setTextSize(MyConstant.dip2px(this, 14));

        viewPager.setAdapter(new DecorationViewPagerAdapter(getSupportFragmentManager(), this, list));
        tab.setViewPager(viewPager);
    }

    private void initTitle() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_left)).setImageResource(R.drawable.img_product_details_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setText("店铺装修");
        TextView tv_prelook = (TextView) findViewById(R.id.tv_prelook);
        tv_prelook.setVisibility(View.VISIBLE);
        tv_prelook.setTextColor(getResources().getColor(R.color.white));
        tv_prelook.setOnClickListener(this);
        findViewById(R.id.rl_title_root).setBackgroundColor(Color.BLACK);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_prelook:
                Intent intent = new Intent(this, H5ShowActivity.class);
                intent.putExtra("fromShop", true);
                // store_id defaults to an empty string, in which case the query ends with
                // store_id=.
                intent.putExtra("url", "http://app.example/Index/indexForApp?store_id=" + store_id);
                intent.putExtra("title", "店铺预览");
                startActivity(intent);
                break;
        }
    }

    private void readLocalData() {
        try {
            // The file name is appended to the cache path without a separator, so the file sits
            // next to the cache directory rather than inside it. saveToLocal builds the same path,
            // and the two must change together.
            File file = new File(getCacheDir().getPath() + "shop.txt");
            if (file.exists() && file.length() > 0) {
                FileInputStream fis = new FileInputStream(file);
                try {
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    this.shopFirstInfo = (ShopFirstInfo) ois.readObject();
                    ois.close();
                } finally {
                    fis.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the cache file with the current info, using the same path and serialization that
     * readLocalData expects. Does nothing when no info is loaded.
     */
    public void saveToLocal() {
        if (shopFirstInfo != null) {
            try {
                FileOutputStream fos = new FileOutputStream(new File(getCacheDir().getPath() + "shop.txt"));
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(shopFirstInfo);
                    oos.flush();
                    oos.close();
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
