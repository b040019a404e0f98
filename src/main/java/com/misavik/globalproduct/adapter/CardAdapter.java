/*
 * Callers find the chosen images by scanning the list entries' isSelect flags after the user
 * toggles boxes; the adapter itself keeps no selection state.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.vo.BackgroundBean;

import java.util.List;

/**
 * 幻灯片图片多选列表: 每格一个勾选框 cb, 勾选状态记在条目的 isSelect 上
 */
public class CardAdapter extends BaseAdapter {

	private final Context context;
	private final List<BackgroundBean.DataEntity> list;

	public CardAdapter(Context context, List<BackgroundBean.DataEntity> list) {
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
		View view = convertView != null ? convertView : View.inflate(context, R.layout.widget_card_item, null);
		final BackgroundBean.DataEntity entity = list.get(position);
		CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
		// The old listener must be cleared before setChecked because a recycled row still carries
		// the listener for its previous entry; a row moved from position 0 to 7 would otherwise
		// copy entry 7's state into entry 0.
		cb.setOnCheckedChangeListener(null);
		cb.setChecked(entity.getIsSelect());
		// The new listener captures this position's entity, so later taps update only that entry.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				entity.setIsSelect(isChecked);
			}
		});
		ImageView iv = (ImageView) view.findViewById(R.id.iv_card);
		BitmapHelper.getBitmapUtils().display(iv, "http://shop.example/Uploads" + entity.getImg_url());
		return view;
	}
}
