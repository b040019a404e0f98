package com.misavik.globalproduct.widget;

/**
 * getCount matches PagerAdapter.getCount, so one class can implement both.
 */
public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	// From PagerAdapter
	int getCount();
}
