/*
 * Shows five fixed order tabs in a ViewPager with a sliding tab strip, using the aa1 layout; each
 * page is created once with IF_IN set to false and then reused from a field, which is the only
 * difference in page setup from the IF_IN true variants.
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
import com.misavik.globalproduct.widget.PagerSlidingTabStrip;

/**
 * 订单标签页,各页以 IF_IN = false 创建并缓存
 */
public class SellOrderFragment extends BaseFragment {

	private String[] mTitles = { "全部", "待付款", "待发货", "待收货", "已完成" };
	private PagerSlidingTabStrip mSlindingTab;
	private ViewPager mPages;
	private View mMainView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		BitmapHelper.init(getActivity());
		mMainView = inflater.inflate(R.layout.aa1, null);
		init();
		return mMainView;
	}

	private void init() {
		mSlindingTab = (PagerSlidingTabStrip) mMainView
				.findViewById(R.id.sliding_tab);
		mPages = (ViewPager) mMainView.findViewById(R.id.vp_pages);

		// Pages are added to this fragment's child fragment manager, so they are owned by this
		// fragment rather than by the activity.
		mPages.setAdapter(new PageAdapter(getChildFragmentManager(), mTitles));
		// Five pages with a limit of 5 means every page stays attached, so the state adapter does
		// not have to save and restore them.
		mPages.setOffscreenPageLimit(5);

		mSlindingTab.setTextSize(Dip2PxUtils.dip2px(getActivity(), 14));
		mSlindingTab.setViewPager(mPages);

	}

	class PageAdapter extends FragmentStatePagerAdapter {

		String[] titles;

		public PageAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			this.titles = titles;
		}

		@Override
		public int getCount() {
			// Must stay at five or fewer, since getItem returns null past position 4.
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			// A page is built only when its field is null, so a repeated request for a position
			// returns the instance that already carries IF_IN false; for example, a second
			// getItem(2) returns the existing FragmentOrder3.
			switch (position) {
			case 0:
				if (mOrderFrag1 == null) {
					mOrderFrag1 = new FragmentOrder1();
					Bundle b = new Bundle();
					b.putBoolean("IF_IN", false);
					mOrderFrag1.setArguments(b);
				}
				return mOrderFrag1;
			case 1:
				if (mOrderFrag2 == null) {
					mOrderFrag2 = new FragmentOrder2();
					Bundle b = new Bundle();
					b.putBoolean("IF_IN", false);
					mOrderFrag2.setArguments(b);
				}
				return mOrderFrag2;
			case 2:
				if (mOrderFrag3 == null) {
					mOrderFrag3 = new FragmentOrder3();
					Bundle b = new Bundle();
					b.putBoolean("IF_IN", false);
					mOrderFrag3.setArguments(b);
				}
				return mOrderFrag3;
			case 3:
				if (mOrderFrag4 == null) {
					mOrderFrag4 = new FragmentOrder4();
					Bundle b = new Bundle();
					b.putBoolean("IF_IN", false);
					mOrderFrag4.setArguments(b);
				}
				return mOrderFrag4;
			case 4:
				if (mOrderFrag5 == null) {
					mOrderFrag5 = new FragmentOrder5();
					Bundle b = new Bundle();
					b.putBoolean("IF_IN", false);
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
	 * Lazy page caches shared with PageAdapter; once set, each keeps its page for the life of this
	 * fragment instance.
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
