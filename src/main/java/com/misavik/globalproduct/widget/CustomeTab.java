/*
 * A horizontally scrolling strip of tabs, each inflated from an item layout into one inner
 * LinearLayout. A tap on a tab first reports the tab's position to the listener and then calls
 * updateColor; setSelectedPosition calls updateColor directly. updateColor recolours the title and
 * underline of every tab and scrolls the strip. prePosition keeps the last selected position, so
 * the next selection can choose between an absolute scroll and a relative one.
 */
package com.misavik.globalproduct.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.MyConstant;

/**
 * 自定义标签
 */
public class CustomeTab extends HorizontalScrollView {

    private int prePosition;
    private int width_phone = 0;
    /**
     * Scroll offsets are multiples of this fixed 88dp step, whatever width the tabs are measured
     * at.
     */
    private int tabWidth = MyConstant.dip2px(getContext(), 88);
    private OnTabSelectListener tabSelectListener;
    private LinearLayout tabsContainer;

    public CustomeTab(Context context) {
        this(context, null);
    }

    public CustomeTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomeTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕的宽，单位：px
        width_phone = wm.getDefaultDisplay().getWidth();
        // 内容填满视口
        setFillViewport(true);
        setWillNotDraw(false);
        // 子控件布局
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A scroll view hosts a single direct child, so tabs are added inside this container and
        // not to the view itself.
        addView(tabsContainer);
    }

    /**
     * The listener keeps the position given here, and updateColor compares that position with
     * child indexes, so it should equal the tab's index in the container.
     */
    public void addTab(final int position, String title) {
        View tab = View.inflate(getContext(), R.layout.custome_tab_item, null);
        final TextView tv_title = (TextView) tab.findViewById(R.id.title);
        tv_title.setText(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelect(position);
                }
                updateColor(position);
            }
        });

        tabsContainer.addView(tab);
    }


    public void setSelectedPosition(int position) {
        updateColor(position);
    }

    private void updateColor(int position) {
        int childCount = tabsContainer.getChildCount();
        // Only the child whose index equals position is highlighted. A position outside the range
        // greys every tab but still scrolls.
        for (int x = 0; x < childCount; x++) {
            View childAt = tabsContainer.getChildAt(x);
            TextView textView = (TextView) childAt.findViewById(R.id.title);
            View line = childAt.findViewById(R.id.line);
            if (x == position) {
                textView.setTextColor(getResources().getColor(R.color.color_app_main_home));
                line.setBackgroundResource(R.color.color_app_main_home);
            } else {
                textView.setTextColor(getResources().getColor(R.color.black_text));
                line.setBackgroundResource(R.color.hint_color);
            }
        }
        // Moving right, or staying, scrolls to an absolute position * tabWidth. Moving left goes
        // back one tabWidth per position moved, e.g. from tab 5 to 2 scrolls back 3 * 88dp.
        if (prePosition <= position) {
            smoothScrollTo(tabWidth * position, 0);
        } else {
            smoothScrollBy(-tabWidth * (prePosition - position), 0);
        }
        // Stored after scrolling, so the next call measures its move from this tab.
        prePosition = position;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }
}
