// Stand-in for AChartEngine GraphicalView: draws a pie from the series values and the renderer colours.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {

	private final CategorySeries series;
	private final DefaultRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		this.series = series;
		this.renderer = renderer;
	}

	/**
	 * Draws only the slices and their labels, unlike AChartEngine, whose pie view also draws the
	 * legend and chart title from the renderer.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		double total = 0;
		for (int i = 0; i < series.getItemCount(); i++) {
			total += series.getValue(i);
		}
		int colors = renderer.getSeriesRendererCount();
		if (total <= 0 || colors == 0) {
			return;
		}
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		float r = Math.min(w, h) * 0.45f;
		float cx = getPaddingLeft() + w / 2;
		float cy = getPaddingTop() + h / 2;
		RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
		float start = 0;
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < series.getItemCount(); i++) {
			float sweep = (float) (series.getValue(i) / total * 360);
			paint.setColor(renderer.getSeriesRendererAt(i % colors).getColor());
			canvas.drawArc(oval, start, sweep, true, paint);
			if (renderer.isShowLabels() && series.getCategory(i) != null) {
				double mid = Math.toRadians(start + sweep / 2);
				paint.setColor(renderer.getLabelsColor());
				paint.setTextSize(renderer.getLabelsTextSize());
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(series.getCategory(i), cx + (float) Math.cos(mid) * r * 0.6f,
						cy + (float) Math.sin(mid) * r * 0.6f, paint);
			}
			start += sweep;
		}
	}
}
