/*
 * Rebuilds the view's data provider; on a forced reload whose spacing times step index is
 * positive, it appends the later bar-source times, stores the skipped and total counts on the view
 * and publishes new axis labels. The view is invalidated in every case through postInvalidate.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart;

import java.util.Date;

import app.chart.PlotArea;
import app.chart.TimeAxis;

/**
 * A runnable that loads the information from the underlying data providers,
 * stores it in the view's fields and invalidates the view.
 */
final class ChartDataLoader implements Runnable
{
	final ChartView view;
	final boolean forceReload;

	ChartDataLoader(final ChartView view, final boolean forceReload)
	{
		this.view = view;
		this.forceReload = forceReload;
	}

	@Override
	public void run()
	{
		view.dataProvider.rebuild();
		if (forceReload && view.chartSettings.getSpacing() * view.chartSettings.getStepIndex() > 0)
		{
			int count2 = view.dataProvider.getCount();
			int count1 = view.barSource.getCount();

			// build of times
			int[] key = new int[count1 + count2];
			for (int index = 0; index < count2; ++index)
				key[index] = view.dataProvider.getTime(index);
			// With no provider times, last is 1, so only source times up to 1 are skipped.
			int last = count2 > 0 ? key[count2 - 1] : 1;

			// skip to offset
			int offset = 0;
			// Skips source bars whose time is not after the provider's last time. For example,
			// provider times 10,20 and source times 15,20,30 give extraBars 2 and joined 10,20,30.
			while (offset < count1 && view.barSource.getTime(offset) <= last)
				offset++;
			view.extraBars = offset;
			while (offset < count1)
				key[count2++] = view.barSource.getTime(offset++);
			int[] joined = new int[count2];
			System.arraycopy(key, 0, joined, 0, joined.length);

			view.visibleCount = joined.length;

			// stores new labels
			PlotArea uiDatasetCopy = view.chartSettings;
			String started = "Started " + new Date().toString();
			TimeAxis axisLabels = TimeAxis.createLabels(joined);
			String finished = "Finished " + new Date().toString();
			// Only the label assignment holds the view's lock, and the labels are built before it.
			synchronized (view)
			{
				view.axisLabels = axisLabels;
			}
		}
		view.postInvalidate();
	}
}
