/*
 * Switches the shared model to the clicked button's period and starts a load. Clicking the period
 * already selected does nothing, so no new load or timeout starts.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart;

import android.view.View;

import com.fenvetro.account.data.AggregationPeriod;

final class PeriodClickListener implements View.OnClickListener
{
	final ChartPanel panel;

	PeriodClickListener(final ChartPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void onClick(final View v)
	{
		AggregationPeriod tag = (AggregationPeriod) v.getTag();
		if (! tag.equals(panel.getModel().getTimeFrame()))
		{
			panel.getModel().setTimeFrame(tag);
			panel.updatePeriodButtons();
			panel.loadData(); // this may start a timeout delayed task
		}
	}
}
