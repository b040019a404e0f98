/*
 * Shows the user's messages in four swipeable tabs, each tab a MessageAllFragment that learns its
 * category from an int type argument. A tab strip is bound to the pager. The title bar's back
 * button closes the screen, and its settings button opens NoticeSettingActivity.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.fragment.MessageAllFragment;
import com.misavik.globalproduct.utils.Dip2PxUtils;
import com.misavik.globalproduct.widget.PagerSlidingTabStrip;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One cached fragment per tab, each created the first time the adapter asks for its position.
     */
    private MessageAllFragment MessageAllFragmentAll, MessageAllFragmentSystem, MessageAllFragmentOrder,
            MessageAllFragmentEvent;
    private View backView, message_settings;
    private TextView tv_title;
    private PagerSlidingTabStrip mSlindingTab;
    private ViewPager mPages;
    private DisplayMetrics mMetrics;
    /**
     * The order fixes the tab positions, and getItem passes position i as type i. Example: index
     * 1, order messages, gets type 1.
     */
    private String[] mTitles = new String[]{"全部", "订单消息", "活动消息", "系统消息"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_message);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        View barView = findViewById(R.id.bar);
        backView = barView.findViewById(R.id.iv_back_white);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);

        message_settings = barView.findViewById(R.id.message_settings);
        message_settings.setVisibility(View.VISIBLE);
        message_settings.setOnClickListener(this);

        tv_title = (TextView) barView.findViewById(R.id.title_tv);
        tv_title.setText("我的消息");
    }

    private void initView() {
        mSlindingTab = (PagerSlidingTabStrip) findViewById(R.id.sliding_tab);
        mPages = (ViewPager) findViewById(R.id.vp_pages);
        // 设置ViewPager页面限制
        mPages.setOffscreenPageLimit(4);
        getResources().getDisplayMetrics();
        mPages.setAdapter(new PageAdapter(getSupportFragmentManager(), mTitles));
        mSlindingTab.setViewPager(mPages);
        // Converts 17sp to pixels for the tab strip's text size.
        mSlindingTab.setTextSize(Dip2PxUtils.sp2px(this, 17));
    }

    class PageAdapter extends FragmentPagerAdapter {
        String[] titles;

        public PageAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The tab count comes from the titles, so a title added here also needs a matching
            // case in getItem, or its position gets null.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the cached fragment for the position, creating it on first use. It attaches
            // a fresh Bundle each call, whose type equals the position: 0 all, 1 order, 2 event, 3
            // system.
            Fragment fragment = null;
            switch (i) {
                case 0:
                    if (MessageAllFragmentAll == null) {
                        MessageAllFragmentAll = new MessageAllFragment();
                    }
                    Bundle mBundle0 = new Bundle();
                    mBundle0.putInt("type", 0);
                    MessageAllFragmentAll.setArguments(mBundle0);
                    fragment = MessageAllFragmentAll;
                    break;

                case 1:
                    if (MessageAllFragmentOrder == null) {
                        MessageAllFragmentOrder = new MessageAllFragment();
                    }
                    Bundle mBundle1 = new Bundle();
                    mBundle1.putInt("type", 1);
                    MessageAllFragmentOrder.setArguments(mBundle1);
                    fragment = MessageAllFragmentOrder;
                    break;
                case 2:
                    if (MessageAllFragmentEvent == null) {
                        MessageAllFragmentEvent = new MessageAllFragment();
                    }
                    Bundle mBundle2 = new Bundle();
                    mBundle2.putInt("type", 2);
                    MessageAllFragmentEvent.setArguments(mBundle2);
                    fragment = MessageAllFragmentEvent;
                    break;
                case 3:
                    if (MessageAllFragmentSystem == null) {
                        MessageAllFragmentSystem = new MessageAllFragment();
                    }
                    Bundle mBundle3 = new Bundle();
                    mBundle3.putInt("type", 3);
                    MessageAllFragmentSystem.setArguments(mBundle3);
                    fragment = MessageAllFragmentSystem;
                    break;
            }
            return fragment;
        }
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen and the settings icon opens notice settings; any other view is
        // ignored.
        int ids = view.getId();
        switch (ids) {
            case R.id.iv_back_white:
                this.finish();
                break;
            case R.id.message_settings:
                Intent mIntent = new Intent();
                mIntent.setClass(this, NoticeSettingActivity.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }
}
