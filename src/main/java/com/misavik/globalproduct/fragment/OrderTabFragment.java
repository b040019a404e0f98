/*
 * Shows five fixed order tabs in a ViewPager with a sliding tab strip, held in this fragment's
 * child fragment manager. Unlike the cached variants, getItem builds a fresh page with IF_IN true
 * on every call and only records the latest one in a field.
 */
package com.misavik.globalproduct.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.Dip2PxUtils;
import com.misavik.globalproduct.widget.PagerSlidingTabStrip;

/**
 * 订单标签页,使用子 FragmentManager,每次取页时新建 IF_IN = true 的页面
 */
public class OrderTabFragment extends BaseFragment {

	private String[] mTitles = { "全部", "待付款", "待发货", "待收货", "已完成" };
	private PagerSlidingTabStrip mSlindingTab;
	private ViewPager mPages;
	private View mMainView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		BitmapHelper.init(getActivity());
		mMainView = inflater.inflate(R.layout.aa2, null);
		init();
		return mMainView;
	}

	private void init() {
		mSlindingTab = (PagerSlidingTabStrip) mMainView.findViewById(R.id.sliding_tab);
		mPages = (ViewPager) mMainView.findViewById(R.id.vp_pages);

		// FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
		// position, so pages already added are reused rather than rebuilt.
		mPages.setAdapter(new PageAdapter(getChildFragmentManager(), mTitles));
		// A limit of 5 covers all five pages, so none is detached while this view exists.
		mPages.setOffscreenPageLimit(5);

		mSlindingTab.setTextSize(Dip2PxUtils.dip2px(getActivity(), 14));
		mSlindingTab.setViewPager(mPages);

	}

	class PageAdapter extends FragmentPagerAdapter {

		String[] titles;

		public PageAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			this.titles = titles;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		/**
		 * Example: opening the fourth tab for the first time creates a FragmentOrder4 with IF_IN
		 * true and stores it in mOrderFrag4, replacing any instance held there before; positions
		 * outside 0 to 4 return null.
		 */
		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				mOrderFrag1 = new FragmentOrder1();
				Bundle b = new Bundle();
				b.putBoolean("IF_IN", true);
				mOrderFrag1.setArguments(b);
				return mOrderFrag1;
			case 1:
				mOrderFrag2 = new FragmentOrder2();
				Bundle b2 = new Bundle();
				b2.putBoolean("IF_IN", true);
				mOrderFrag2.setArguments(b2);
				return mOrderFrag2;
			case 2:
				mOrderFrag3 = new FragmentOrder3();
				Bundle b3 = new Bundle();
				b3.putBoolean("IF_IN", true);
				mOrderFrag3.setArguments(b3);
				return mOrderFrag3;
			case 3:
				mOrderFrag4 = new FragmentOrder4();
				Bundle b4 = new Bundle();
				b4.putBoolean("IF_IN", true);
				mOrderFrag4.setArguments(b4);
				return mOrderFrag4;
			case 4:
				mOrderFrag5 = new FragmentOrder5();
				Bundle b5 = new Bundle();
				b5.putBoolean("IF_IN", true);
				mOrderFrag5.setArguments(b5);
				return mOrderFrag5;
			default:
				break;
			}
			return null;
		}

	}

	/**
	 * The last page instance getItem created for each position; nothing in this class reads them
	 * back.
	 */
	private Fragment mOrderFrag1;
	private Fragment mOrderFrag2;
	private Fragment mOrderFrag3;
	private Fragment mOrderFrag4;
	private Fragment mOrderFrag5;

	@Override
	public String getFragmentName() {
		return null;
	}

}
