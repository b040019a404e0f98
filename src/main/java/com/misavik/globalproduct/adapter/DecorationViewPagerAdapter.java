/*
 * FragmentPagerAdapter over the given fragment list, taking page titles from a fixed two-entry
 * array.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.misavik.globalproduct.fragment.BaseFragment;

import java.util.List;

/**
 * 店铺装修的两页: 封面, 店招
 */
public class DecorationViewPagerAdapter extends FragmentPagerAdapter {

	private static final String[] TITLES = { "店铺封面", "店招" };
	private final List<BaseFragment> list;

	public DecorationViewPagerAdapter(FragmentManager fm, Context context, List<BaseFragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Any position beyond 1 would throw ArrayIndexOutOfBoundsException, so the fragment list
		// must hold no more than two entries.
		return TITLES[position];
	}
}
