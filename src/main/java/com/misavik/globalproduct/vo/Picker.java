/*
 * Extends WheelView to keep its own copy of the item list and turn wheel change callbacks into an
 * index-plus-text callback. setItems must run before the wheel can change, because the listener
 * looks up the item in that list.
 */
package com.misavik.globalproduct.vo;

import android.content.Context;
import android.util.AttributeSet;

import com.misavik.globalproduct.widget.OnWheelChangedListener;
import com.misavik.globalproduct.widget.WheelView;

import java.util.List;

/**
 * 时间选择滚轮: 选中项上下各显示 offset 项, 下标从 0 开始
 */
public class Picker extends WheelView {

	private List<String> items;
	private OnWheelViewListener listener;

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	public Picker(Context context) {
		this(context, null);
	}

	public Picker(Context context, AttributeSet attrs) {
		super(context, attrs);
		addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (listener != null) {
					// items.get throws if newValue falls outside the list given to setItems.
					listener.onSelected(newValue, items.get(newValue));
				}
			}
		});
	}

	public void setOffset(int offset) {
		// Example: offset 2 gives 2 * 2 + 1 = 5 visible rows.
		setVisibleItems(offset * 2 + 1);
	}

	@Override
	public void setItems(List<String> items) {
		this.items = items;
		// The reference is stored before WheelView receives the list, so it is ready for the
		// change listener.
		super.setItems(items);
	}

	public void setSeletion(int index) {
		setCurrentItem(index);
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.listener = listener;
	}
}
