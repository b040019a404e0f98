/*
 * Region wheel that feeds the inherited wheel's getItemsCount and getItemView hooks from a
 * WheelViewAdapter. A plain WheelAdapter is first wrapped into one. It passes the base class's
 * change, click and scroll notifications on to three listener lists, after the base handling. The
 * DataSetObserver re-applies the current item and redraws whenever the attached adapter reports a
 * change. setViewAdapter moves it from the old adapter to the new one.
 */
package com.misavik.globalproduct.widget.shengshiqu_widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misavik.globalproduct.widget.shengshiqu_widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区滚轮: 条目来自 WheelViewAdapter 或 WheelAdapter, 通知本包的监听器
 */
public class WheelView extends com.misavik.globalproduct.widget.WheelView {

	private WheelViewAdapter viewAdapter;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
	/**
	 * Passes the current index back through setCurrentItem so it is applied against the new item
	 * count, then redraws.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			setCurrentItem(getCurrentItem());
			refresh();
		}
	};

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// Unregistering first stops the old adapter from refreshing this wheel after the switch.
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(observer);
		}
		viewAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Runs even for a null adapter, so the wheel redraws with zero items.
		observer.onChanged();
	}

	/** 文本条目的适配器 */
	public void setAdapter(final WheelAdapter adapter) {
		// The wrapper builds a new TextView for each call and has no empty item. Its observer
		// methods do nothing, so later changes inside the WheelAdapter show only after setAdapter
		// is called again.
		setViewAdapter(new WheelViewAdapter() {
			public int getItemsCount() { return adapter.getItemsCount(); }
			public View getItem(int index, View convertView, ViewGroup parent) {
				TextView tv = new TextView(getContext());
				tv.setText(adapter.getItem(index));
				return tv;
			}
			public View getEmptyItem(View convertView, ViewGroup parent) { return null; }
			public void registerDataSetObserver(DataSetObserver o) { }
			public void unregisterDataSetObserver(DataSetObserver o) { }
		});
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * Listeners are called in the order added. Adding one twice calls it twice, and remove drops
	 * one occurrence.
	 */
	public void addChangingListener(OnWheelChangedListener l) { changingListeners.add(l); }
	public void removeChangingListener(OnWheelChangedListener l) { changingListeners.remove(l); }
	public void addScrollingListener(OnWheelScrollListener l) { scrollingListeners.add(l); }
	public void removeScrollingListener(OnWheelScrollListener l) { scrollingListeners.remove(l); }
	public void addClickingListener(OnWheelClickedListener l) { clickingListeners.add(l); }
	public void removeClickingListener(OnWheelClickedListener l) { clickingListeners.remove(l); }

	@Override
	protected int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	@Override
	protected View getItemView(int index) {
		// In-range indexes come from the adapter. Indexes outside the range get the empty item, or
		// null when no adapter is set.
		View view = index >= 0 && index < getItemsCount() ? viewAdapter.getItem(index, null, this)
				: viewAdapter == null ? null : viewAdapter.getEmptyItem(null, this);
		// A null or TextView result becomes a textRow built from its text, marked when it is the
		// current item. A null gives an empty row, and any other view is used unchanged.
		if (view == null || view instanceof TextView) {
			return textRow(view == null ? "" : ((TextView) view).getText(), index == getCurrentItem());
		}
		return view;
	}

	@Override
	protected void notifyChanged(int oldValue, int newValue) {
		// The base class runs first, then this package's listeners.
		super.notifyChanged(oldValue, newValue);
		for (OnWheelChangedListener l : changingListeners) l.onChanged(this, oldValue, newValue);
	}

	@Override
	protected void notifyClicked(int index) {
		super.notifyClicked(index);
		for (OnWheelClickedListener l : clickingListeners) l.onItemClicked(this, index);
	}

	@Override
	protected void notifyScrolling(boolean started) {
		super.notifyScrolling(started);
		for (OnWheelScrollListener l : scrollingListeners) {
			// The one flag chooses between the started and finished callbacks for every listener.
			if (started) l.onScrollingStarted(this); else l.onScrollingFinished(this);
		}
	}
}
