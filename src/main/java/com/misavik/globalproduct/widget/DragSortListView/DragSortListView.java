package com.misavik.globalproduct.widget.DragSortListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.misavik.globalproduct.R;

/**
 * 可拖动排序的ListView: 按住行内可见的 drag_handle 拖动, 松手时把 from, to 交给 DropListener
 */
public class DragSortListView extends ListView {

	private boolean dragEnabled = true;
	private DropListener dropListener;
	private int from = -1;
	private float downY;
	private View dragged;

	public interface DropListener {
		/** to 为移除 from 之后列表中的位置 */
		void drop(int from, int to);
	}

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (dragEnabled && ev.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			View handle = row == null ? null : row.findViewById(R.id.drag_handle);
			if (handle != null && handle.isShown() && contains(handle, ev)) {
				from = position;
				downY = ev.getY();
				dragged = row;
				row.setAlpha(0.6f);
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private static boolean contains(View v, MotionEvent ev) {
		int[] loc = new int[2];
		v.getLocationOnScreen(loc);
		return ev.getRawX() >= loc[0] && ev.getRawX() < loc[0] + v.getWidth()
				&& ev.getRawY() >= loc[1] && ev.getRawY() < loc[1] + v.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (from < 0) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dragged.setTranslationY(ev.getY() - downY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragged.setTranslationY(0);
			dragged.setAlpha(1f);
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (to == INVALID_POSITION) {
				to = ev.getY() < 0 ? 0 : getCount() - 1;
			}
			if (ev.getAction() == MotionEvent.ACTION_UP && dropListener != null) {
				dropListener.drop(from, to);
			}
			from = -1;
			break;
		}
		return true;
	}
}
