/*
 * Turns a ListView into one with pull-to-refresh and load-more. Dragging down at the top grows a
 * header, and dragging up past the last row or tapping the footer asks for more items.
 * onTouchEvent turns raw finger movement into header height and into upward drag distance. On
 * release, a header at least readyHeight tall locks into the refreshing state, and a shorter one
 * collapses. The refreshing and loading flags block further listener calls until the owner calls
 * stopRefresh or stopLoadMore.
 */
package com.misavik.globalproduct.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的ListView
 */
public class XListView extends ListView {

	/**
	 * onRefresh fires once per release past the ready height. onLoadMore fires on a footer tap or
	 * a long enough upward drag. Neither fires again until the matching stop method runs.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	/**
	 * The LayoutParams height of this inner box is the whole pull state. It starts at 0 and is
	 * read back by headerHeight.
	 */
	private final LinearLayout headerContent;
	private final TextView headerHint, headerTime, footer;
	/**
	 * 60 dp in pixels, e.g. 120 px at density 2. It is the threshold for release-to-refresh and
	 * for the upward drag, and a quarter of it pads the footer.
	 */
	private final int readyHeight;
	private boolean pullRefresh = true, pullLoad = true, refreshing, loading;
	/**
	 * lastY == -1 means there is no previous position. pullUp sums upward movement while the last
	 * row is visible.
	 */
	private float lastY = -1, pullUp;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readyHeight = (int) (60 * getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerHint = text("下拉刷新");
		headerTime = text("");
		headerContent.addView(headerHint);
		headerContent.addView(headerTime);
		// Height 0 hides the content until it is pulled, while the outer header stays in the list
		// as non-selectable position 0.
		header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		LinearLayout footerBox = new LinearLayout(context);
		footer = text("查看更多");
		footer.setPadding(0, readyHeight / 4, 0, readyHeight / 4);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerBox.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footerBox, null, false);
	}

	private TextView text(String s) {
		TextView tv = new TextView(getContext());
		tv.setText(s);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.GRAY);
		return tv;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		// startLoadMore also checks pullLoad, so a hidden footer never triggers a load by drag
		// either.
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		if (refreshing) {
			// The flag is cleared before collapsing, so setHeaderHeight also resets the hint text.
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footer.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最后更新：" + time);
	}

	private int headerHeight() {
		return headerContent.getLayoutParams().height;
	}

	/**
	 * Negative heights clamp to 0. While refreshing, the hint is left alone. Otherwise e.g. 130 px
	 * against a 120 px threshold shows the release hint, and 100 px shows the pull hint.
	 */
	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
		if (!refreshing) {
			headerHint.setText(lp.height >= readyHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	private void startLoadMore() {
		if (pullLoad && !loading) {
			loading = true;
			footer.setText("正在加载...");
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds lastY when a move arrives with no prior down, so the first dy is 0 instead of a
		// jump.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// A pull starts only at the top with a downward move. Once the header is open it
			// follows moves either way, so the user can push it closed.
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
				// Damping: a 90 px finger move adds 50 px of header.
				setHeaderHeight((int) (headerHeight() + dy / 1.8f));
				setSelection(0);
				// A cancelled copy of the event makes the ListView drop its own scroll or press
				// for this gesture. The obtained event is recycled afterwards.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			// getCount includes the footer, so this holds once the footer row is on screen.
			if (getLastVisiblePosition() == getCount() - 1 && dy < 0) {
				pullUp -= dy;
			}
			break;
		// Any action other than down or move ends the gesture, e.g. up or cancel.
		default:
			lastY = -1;
			if (headerHeight() > 0 && !refreshing) {
				if (headerHeight() >= readyHeight) {
					// Setting the flag before setHeaderHeight keeps the release hint from
					// overwriting the refreshing hint set next. The header is held at exactly
					// readyHeight.
					refreshing = true;
					setHeaderHeight(readyHeight);
					headerHint.setText("正在刷新...");
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			// e.g. 150 px of upward drag against 120 px starts a load. 100 px does nothing and is
			// discarded below.
			if (pullUp > readyHeight) {
				startLoadMore();
			}
			pullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
