/*
 * Animates a fling while the view is zooming. Each run scrolls by the negated velocity, reduces
 * the velocity by a fiftieth and reposts itself after 10 ms. It stops zooming when the scroll
 * would fall below zero or pass the maximum, or when the speed drops under 1.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart;

final class ChartFlingTask implements Runnable
{
	private float velocity;
	final ChartView chartView;

	ChartFlingTask(final ChartView chartView)
	{
		this.chartView = chartView;
	}

	public void startFling(float velocity)
	{
		int k = 80;
		// Scales the gesture speed down by 80, so 4000 becomes 50 px per step.
		this.velocity = velocity / k;
		String logentry = "Fling started with velocity = " + this.velocity;
		chartView.post(this);
	}

	@Override
	public void run()
	{
		if (chartView.zooming)
		{
			if (chartView.getScroll() - velocity < 0)
			{
				chartView.stopZoom();
				return;
			}
			int newPlace = (int) (chartView.getScroll() - velocity);
			int maxScroll = chartView.computeMaxScroll();
			if (newPlace > maxScroll)
			{
				chartView.updateAtEnd(newPlace);
				chartView.stopZoom();
				return;
			}

			if (Math.abs(velocity) < 1)
			{
				chartView.stopZoom();
				return;
			}
			chartView.getChartState().setChanged(false);
			chartView.scrollChartBy((int) -velocity);
			float delta = velocity / 50;
			velocity -= delta;
			chartView.postDelayed(this, 10L);
		}
	}
}
