// Stand-in for AChartEngine DefaultRenderer: slice colours and label style; legend, zoom, pan and click settings are accepted and unused.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private int labelsColor = 0xFF000000;
	private float labelsTextSize = 10;
	private boolean showLabels = true;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public void setShowLabels(boolean show) {
		showLabels = show;
	}

	public boolean isShowLabels() {
		return showLabels;
	}

	/**
	 * These setters store nothing in this stub, unlike AChartEngine, whose renderer keeps each
	 * setting for the chart to read back.
	 */
	public void setLegendTextSize(float size) {
	}

	public void setLegendHeight(int height) {
	}

	public void setZoomEnabled(boolean enabled) {
	}

	public void setChartTitleTextSize(float size) {
	}

	public void setPanEnabled(boolean enabled) {
	}

	public void setDisplayValues(boolean display) {
	}

	public void setClickEnabled(boolean enabled) {
	}
}
