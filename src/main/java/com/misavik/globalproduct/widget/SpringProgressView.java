package com.misavik.globalproduct.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条: 按 currentCount / maxCount 画出已完成部分
 */
public class SpringProgressView extends View {

	private float maxCount = 100;
	private float currentCount;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SpringProgressView(Context context) {
		this(context, null);
	}

	public SpringProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
		invalidate();
	}

	public void setCurrentCount(float currentCount) {
		this.currentCount = Math.min(currentCount, maxCount);
		invalidate();
	}

	public float getCurrentCount() {
		return currentCount;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getHeight() / 2f;
		paint.setColor(Color.parseColor("#dddddd"));
		rect.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(rect, r, r, paint);
		if (maxCount > 0 && currentCount > 0) {
			paint.setColor(Color.parseColor("#ff6600"));
			rect.right = getWidth() * currentCount / maxCount;
			canvas.drawRoundRect(rect, r, r, paint);
		}
	}
}
