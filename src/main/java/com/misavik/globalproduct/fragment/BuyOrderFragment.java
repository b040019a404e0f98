/*
 * Shows five order tabs in a ViewPager with a sliding tab strip; the saved level picks the title
 * set, and each page is created once with IF_IN set to true and then reused from a field.
 */
package com.misavik.globalproduct.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.Dip2PxUtils;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.widget.PagerSlidingTabStrip;

/**
 * 订单标签页,标题随保存的 level 变化,各页以 IF_IN = true 创建并缓存
 */
public class BuyOrderFragment extends BaseFragment {

	private String[] mTitles;
	private PagerSlidingTabStrip mSlindingTab;
	private ViewPager mPages;
	private View mMainView;
	private int level;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		BitmapHelper.init(getActivity());
		mMainView = inflater.inflate(R.layout.aa1, null);
		// Defaults to 0 when nothing is saved; only the value 2 changes the second tab's title.
		level = SPUtils.getInt(getActivity(), "level", 0);
		initTitle();
		init();
		return mMainView;
	}

	/**
	 * Both title sets have five entries, matching the five cases in getItem.
	 */
	private void initTitle() {
		if (level == 2) {
			mTitles = new String[] { "全部", "待接单", "待发货", "待收货", "已完成" };
		} else {
			mTitles = new String[] { "全部", "待付款", "待发货", "待收货", "已完成" };
		}

	}

	private void init() {
		mSlindingTab = (PagerSlidingTabStrip) mMainView.findViewById(R.id.sliding_tab);
		mPages = (ViewPager) mMainView.findViewById(R.id.vp_pages);

		// The pages are added to this fragment's child fragment manager.
		mPages.setAdapter(new PageAdapter(getChildFragmentManager(), mTitles));
		// With five pages, a limit of 5 keeps every page alive, because the farthest page is only
		// four positions away.
		mPages.setOffscreenPageLimit(5);

		mSlindingTab.setTextSize(Dip2PxUtils.dip2px(getActivity(), 14));
		mSlindingTab.setViewPager(mPages);

	}

	/**
	 * getCount follows the titles array, and getItem returns null for positions outside 0 to 4, so
	 * the array must not grow past five entries.
	 */
	class PageAdapter extends FragmentStatePagerAdapter {

		private String[] titles;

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

		@Override
		public Fragment getItem(int position) {
			// Each page is built on its first request and cached in a field, so later calls for
			// the same position return the same instance with its IF_IN argument already set.
			switch (position) {
			case 0:
				if (mOrderFrag1 == null) {
					mOrderFrag1 = new FragmentOrder1();
					Bundle b = new Bundle();
					b.putBoolean("IF_IN", true);
					mOrderFrag1.setArguments(b);
				}
				return mOrderFrag1;
			case 1:
				if (mOrderFrag2 == null) {
					mOrderFrag2 = new FragmentOrder2();
					Bundle b = new Bundle();
					b.putBoolean("IF_IN", true);
					mOrderFrag2.setArguments(b);
				}
				return mOrderFrag2;
			case 2:
				if (mOrderFrag3 == null) {
					mOrderFrag3 = new FragmentOrder3();
					Bundle b = new Bundle();
					b.putBoolean("IF_IN", true);
					mOrderFrag3.setArguments(b);
				}
				return mOrderFrag3;
			case 3:
				if (mOrderFrag4 == null) {
					mOrderFrag4 = new FragmentOrder4();
					Bundle b = new Bundle();
					b.putBoolean("IF_IN", true);
					mOrderFrag4.setArguments(b);
				}
				return mOrderFrag4;
			case 4:
				if (mOrderFrag5 == null) {
					mOrderFrag5 = new FragmentOrder5();
					Bundle b = new Bundle();
					b.putBoolean("IF_IN", true);
					mOrderFrag5.setArguments(b);
				}
				return mOrderFrag5;
			default:
				break;
			}
			return null;
		}

	}

	/**
	 * Page caches filled lazily by getItem; each is null until that page is first requested.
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
