package com.fenvetro.gft.android.ui.quotes.details.chart;

/**
 * A runnable that redraws a chart view.
 */
final class ChartRedrawTask implements Runnable
{
	final ChartView view;
	final boolean enabled;

	/**
	 * This stores the flag so it can be passed to redraw when the task later runs.
	 */
	ChartRedrawTask(final ChartView view, final boolean enabled)
	{
		this.view = view;
		this.enabled = enabled;
	}

	@Override
	public void run()
	{
		view.redraw(enabled);
	}
}
