// Stand-in for AChartEngine SimpleSeriesRenderer: the colour of one pie slice.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {

	private int color;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}
