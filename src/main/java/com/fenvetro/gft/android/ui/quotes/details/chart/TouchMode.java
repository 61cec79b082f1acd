package com.fenvetro.gft.android.ui.quotes.details.chart;

/**
 * Touch modes separates scrolling from drawing
 */
public enum TouchMode
{
	/**
	 * DRAWING sends touches to ChartView.onTrackerTouch; SCROLL uses pinch handling and the
	 * gesture detector.
	 */
	SCROLL, DRAWING
}
