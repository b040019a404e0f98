/*
 * Single-select adapter for shop-sign images: the caller flags the tapped entry's isSelect and
 * then calls notifyDataSetChanged, which clears the previously remembered selection before
 * redrawing.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.vo.BackgroundBean;

import java.util.List;

/**
 * 店招图片单选列表: 选中的一格(isSelect)加橙色边框; 新选中一项时取消之前的一项
 */
public class CardAdapter2 extends BaseAdapter {

	private final Context context;
	private final List<BackgroundBean.DataEntity> list;
	/**
	 * The entry last accepted as selected; null until notifyDataSetChanged first finds a flagged
	 * entry.
	 */
	private BackgroundBean.DataEntity selected;

	public CardAdapter2(Context context, List<BackgroundBean.DataEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public void notifyDataSetChanged() {
		for (BackgroundBean.DataEntity entity : list) {
			if (entity.getIsSelect() && entity != selected) {
				if (selected != null) {
					selected.setIsSelect(false);
				}
				selected = entity;
				break;
			}
		}
		super.notifyDataSetChanged();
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
		View view = convertView != null ? convertView : View.inflate(context, R.layout.widget_card_item2, null);
		BackgroundBean.DataEntity entity = list.get(position);
		if (entity.getIsSelect()) {
			view.findViewById(R.id.rl).setBackgroundResource(R.drawable.yuanjiao_orange_null2);
		} else {
			// Resource 0 removes the border, which a recycled row needs when its previous entry
			// was the selected one.
			view.findViewById(R.id.rl).setBackgroundResource(0);
		}
		ImageView iv = (ImageView) view.findViewById(R.id.iv_card);
		BitmapHelper.getBitmapUtils().display(iv, "http://shop.example/Uploads" + entity.getImg_url());
		return view;
	}
}
