/*
 * Turns detected gestures into chart actions. Double tap stops zooming, scrolls to the end and
 * redraws; down and long press stop zooming; scroll moves the chart sideways; a fling starts or
 * stops zooming.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ChartGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final ChartView chartView;

	ChartGestureListener(final ChartView chartView)
	{
		this.chartView = chartView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent ev)
	{
		chartView.stopZoom();
		chartView.scrollToEnd();
		chartView.redraw(false);
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		chartView.stopZoom();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// A fling with over 100 px of vertical travel is ignored. A swipe needs over 80 px of
		// horizontal travel and a speed above 200: a swipe while idle starts zooming, and a
		// non-swipe while zooming stops it.
		if (Math.abs(e1.getY() - e2.getY()) > 100)
			return false;
		boolean swipe = Math.abs(e2.getX() - e1.getX()) > 80 && Math.abs(velocityX) > 200;
		if (chartView.zooming && ! swipe)
			chartView.stopZoom();
		else if (! chartView.zooming && swipe)
			chartView.zoom(velocityX);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		chartView.stopZoom();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// A vertical step above 100 leaves the scroll unhandled and the chart unmoved.
		if (Math.abs(distanceY) > 100)
			return false;
		chartView.getChartState().setChanged(false);
		chartView.scrollChartBy((int) distanceX);
		return true;
	}
}
