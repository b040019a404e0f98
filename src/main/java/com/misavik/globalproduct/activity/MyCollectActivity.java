/*
 * Hosts the user's collections screen: a ViewPager joined to a sliding tab strip, fed by a
 * fragment list that holds only the goods-collection fragment. The page adapter reports a single
 * page, so only the first of the three tab titles appears. Post is a plain holder of five string
 * fields with getters and setters. Any result returned to this activity makes the collect fragment
 * refresh.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.fragment.MyCollectFragment1;
import com.misavik.globalproduct.utils.Dip2PxUtils;
import com.misavik.globalproduct.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {

   private PagerSlidingTabStrip mSlidingTab;
   /**
    * Tab titles are indexed by page position; only index 0 is reached while getCount returns 1.
    */
   private String[] mBankuaiNames = {"商品收藏", "课程收藏", "文章收藏"};
   private View mBackIcon;
   private TextView mTitleText;
   private View mTitleBar;
   private MyCollectFragment1 mCollectFrag1;
   private ViewPager mPages;
   private ArrayList<Fragment> mFragments;

   public static class Post {
      private String forumName;

      private String threadId;

      private String option;

      private String post;

      private String date;

      public void setForumName(String forumName) {
         this.forumName = forumName;
      }

      public String getForumName() {
         return forumName;
      }

      public String getThreadId() {
         return threadId;
      }

      public void setThreadId(String threadId) {
         this.threadId = threadId;
      }

      public void setOption(String option) {
         this.option = option;
      }

      public void setPost(String post) {
         this.post = post;
      }

      public void setDate(String date) {
         this.date = date;
      }

      public String getOption() {
         return this.option;
      }

      public String getPost() {
         return this.post;
      }

      public String getDate() {
         return this.date;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_my_collect);
      init();
   }

   private void init() {
      assignViews();
      initTitleBar();
      initFragments();
      // Keeps up to three pages on each side of the current one alive instead of destroying their
      // fragments when swiping.
      mPages.setOffscreenPageLimit(3);
      // initFragments has already filled mFragments, which the adapter's getItem indexes.
      mPages.setAdapter(new PageAdapter(getSupportFragmentManager()));
      mSlidingTab.setViewPager(mPages);
   }

   private void initFragments() {
      mFragments = new ArrayList<Fragment>();
      mCollectFrag1 = new MyCollectFragment1();
      mFragments.add(mCollectFrag1);
   }

   private void assignViews() {
      mSlidingTab = (PagerSlidingTabStrip) findViewById(R.id.sliding_tab);
      // The tab text size is given as 17 sp and converted to pixels for this screen's density.
      mSlidingTab.setTextSize(Dip2PxUtils.sp2px(this, 17));

      mPages = (ViewPager) findViewById(R.id.vp_pages);

      mTitleBar = findViewById(R.id.title_bar);
      mBackIcon = findViewById(R.id.iv_back_black);
      mTitleText = (TextView) findViewById(R.id.title_tv);
   }

   /**
    * Reads mFragments for pages and mBankuaiNames for titles. Both must hold an entry for every
    * position below getCount.
    */
   class PageAdapter extends FragmentPagerAdapter {
      public PageAdapter(FragmentManager fm) {
         super(fm);
      }

      @Override
      public Fragment getItem(int i) {
         return mFragments.get(i);
      }

      @Override
      public int getCount() {
         // Fixed at 1. Raising it requires a matching fragment in mFragments, or getItem throws
         // IndexOutOfBoundsException, and mBankuaiNames has only three titles.
         return 1;
      }

      @Override
      public CharSequence getPageTitle(int position) {
         return mBankuaiNames[position];
      }
   }

   /**
    * Only the back icon gets a listener here, so only the back case in onClick is reached through
    * this setup.
    */
   private void initTitleBar() {
      // 设置标题栏逻辑
      mBackIcon.setVisibility(View.VISIBLE);
      mBackIcon.setOnClickListener(this);
      mTitleText.setText("我的收藏");
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.iv_back_black:
            finish();
            break;
         case R.id.iv_message_white:
            Intent intent = new Intent(MyCollectActivity.this, MessageActivity.class);
            startActivity(intent);
            break;
         default:
            break;
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (mCollectFrag1 != null) {
         mCollectFrag1.refresh();
      }
   }
}
