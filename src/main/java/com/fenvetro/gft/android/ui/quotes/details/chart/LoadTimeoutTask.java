/*
 * Runs when the load timeout expires. If no newer load has begun and the model still reports
 * LOADING, it records the current time frame as having no data and shows NODATA.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart;

final class LoadTimeoutTask implements Runnable
{
	final ChartPanel panel;
	private int requestId;

	public LoadTimeoutTask(ChartPanel panel, int requestCounter)
	{
		this.panel = panel;
		this.requestId = requestCounter;
	}

	@Override
	public void run()
	{
		if (requestId == panel.requestCounter.get() && panel.getModel().getLoadState() == ChartLoadState.LOADING)
		{
			panel.noDataKeys.add(panel.getModel().getTimeFrame());
			panel.showState(ChartLoadState.NODATA);
		}
	}
}
