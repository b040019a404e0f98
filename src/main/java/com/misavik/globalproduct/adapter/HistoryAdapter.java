/*
 * Adapter that shows each stored search keyword string in a row of item_search_history_record.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misavik.globalproduct.R;

import java.util.List;

/**
 * 搜索历史记录列表
 */
public class HistoryAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> list;

	public HistoryAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		// Returns the keyword itself as a String, so click handlers can read it without a cast.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused directly because every row uses the same layout; only its text
		// is replaced.
		View view = convertView != null ? convertView
				: View.inflate(context, R.layout.item_search_history_record, null);
		((TextView) view.findViewById(R.id.tv_history)).setText(list.get(position));
		return view;
	}
}
