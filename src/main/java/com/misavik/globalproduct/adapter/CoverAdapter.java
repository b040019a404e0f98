/*
 * PagerAdapter over a fixed list of prebuilt views: instantiateItem adds the view at that position
 * to the container and returns the view itself as the page key. That is why isViewFromObject
 * compares by identity and destroyItem removes that same object.
 */
package com.misavik.globalproduct.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 封面页的ViewPager适配器, 页面为给定的视图
 */
public class CoverAdapter extends PagerAdapter {

	private final List<View> list;

	public CoverAdapter(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
