/*
 * List adapter that shows each background entry as a centre-cropped image, loaded from the Uploads
 * path followed by the entry's img_url.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.vo.BackgroundBean;

import java.util.List;

/**
 * 店铺背景图列表
 */
public class BackgroundAdapter extends BaseAdapter {

	private final Context context;
	private final List<BackgroundBean.DataEntity> list;

	public BackgroundAdapter(Context context, List<BackgroundBean.DataEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public BackgroundBean.DataEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused directly because this adapter only ever creates bare
		// ImageViews; a null convertView gets a new one whose fixed layout is set once.
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Height is 120 dp converted to pixels, so density 2.0 gives 240 px; the int cast
			// drops any fractional part.
			iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) (120 * context.getResources().getDisplayMetrics().density)));
		}
		BitmapHelper.getBitmapUtils().display(iv, "http://shop.example/Uploads" + list.get(position).getImg_url());
		return iv;
	}
}
