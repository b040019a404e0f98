package com.misavik.globalproduct.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.misavik.globalproduct.utils.BitmapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动广告: 显示图片地址列表, initAdapter 后每 3 秒翻到下一张, stop 停止轮播
 */
public class ScrollViewPager2 extends ViewPager {

	private static final long INTERVAL = 3000;
	private List<String> list = new ArrayList<String>();
	private final Handler handler = new Handler();
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (list.size() > 1) {
				setCurrentItem((getCurrentItem() + 1) % list.size());
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public ScrollViewPager2(Context context) {
		super(context);
	}

	public ScrollViewPager2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 图片为完整地址 */
	public void initList(List<String> imageUrls) {
		list = imageUrls != null ? imageUrls : new ArrayList<String>();
		if (getAdapter() != null) {
			getAdapter().notifyDataSetChanged();
		}
	}

	public void initAdapter() {
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(getContext());
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				BitmapHelper.getBitmapUtils().display(iv, list.get(position));
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		stop();
		handler.postDelayed(next, INTERVAL);
	}

	public void stop() {
		handler.removeCallbacks(next);
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}
}
