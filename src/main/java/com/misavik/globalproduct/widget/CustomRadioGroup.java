/*
 * Lays out RadioGroup children as a grid of `count` columns, where each cell takes an equal share
 * of the width left after padding and horizontal gaps, and is one third of that width tall.
 * onMeasure sizes every child to exactly that cell, then adds rows, vertical gaps and padding to
 * get the group height. onLayout places children row by row, and each column's left edge follows
 * the right edge of the child before it. Both passes recompute the cell size from the same fields,
 * so values set through the setters apply on the next measure and layout pass.
 */
package com.misavik.globalproduct.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 自定义多行的RadioGroup
 */
public class CustomRadioGroup extends RadioGroup {

    /**
     * 水平间距
     */
    private int horizontalSpacing = 10;
    /**
     * 竖直间距
     */
    private int verticalSpacing = 10;
    /**
     * 每行的个数
     */
    private int count = 4;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first, but its result is replaced by setMeasuredDimension below,
        // and the children are measured again with the grid cell size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // The spec size is used whatever the spec mode is, e.g. width 1000, padding 20 and 20,
        // spacing 10, count 4 gives a cell of (1000 - 40 - 30) / 4 = 232 wide and 232 / 3 = 77
        // tall; 6 children then make 2 rows and a height of padding + 10 + 2 * 77.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 每个孩子的宽度
        int childWidth = (width - paddingLeft - paddingRight - horizontalSpacing * (count - 1)) / count;

        // Rows are ceil(childCount / count). With no children that is 0, and the spacing term
        // is then kept at 0.
        int childCount = getChildCount();
        // 重新计算高度
        int height = getPaddingTop() + getPaddingBottom()
                + (int) Math.max(Math.ceil(childCount * 1.0 / count) - 1, 0) * verticalSpacing
                + (int) Math.ceil(childCount * 1.0 / count) * (childWidth / 3);

        // EXACTLY specs force every child to the cell size, whatever its own layout params ask
        // for.
        for (int x = 0; x < getChildCount(); x++) {
            View childView = getChildAt(x);
            int i = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            int ii = MeasureSpec.makeMeasureSpec(childWidth / 3, MeasureSpec.EXACTLY);
            childView.measure(i, ii);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int childCount = getChildCount();

        // Uses the final width rather than the measure spec, so it matches the cell size from
        // onMeasure as long as the parent keeps the measured width.
        int childWidth = (getWidth() - paddingLeft - paddingRight - (count - 1) * horizontalSpacing) / count;

        for (int x = 0; x < childCount; x++) {
            View childView = getChildAt(x);
            // 计算每个孩子的left, top, right, bottom
            int left;
            int top;
            int right;
            int bottom;

            // A child in the first column starts at the left padding. Later columns read
            // getRight() of the previous child, which this loop has just laid out, so children
            // must be placed in index order.
            if (x % count == 0) {
                left = paddingLeft;
                right = left + childWidth;
            } else {
                left = getChildAt(x - 1).getRight() + horizontalSpacing;
                right = left + childWidth;
            }

            if(x / count == 0){
                top = paddingTop;
                bottom = top + childWidth / 3;
            }else{
                // Row r = x / count gives top = paddingTop + r * (cellHeight + verticalSpacing),
                // e.g. x = 5, count 4 is row 1 with top = paddingTop + 77 + 10. The row-0 branch
                // is the same formula.
                top = x / count * (childWidth / 3) + paddingTop + x / count * verticalSpacing;
                bottom = top + childWidth / 3;
            }

            childView.layout(left, top, right, bottom);
        }
    }

    /** 设置水平间距    */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }
    /** 获取垂直间距   */
    public int getVerticalSpacing() {
        return verticalSpacing;
    }
    /** 设置垂直间距   */
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getCount() {
        return count;
    }

    /**
     * Count must be at least 1, because both passes divide by it.
     */
    public void setCount(int count) {
        this.count = count;
    }

}
