/*
 * Feeds the chart from a screens ChartModel: every getter calls model.notifyChange() and reads the
 * StudyValues it returns, so each read repeats that call.
 */
package com.fenvetro.gft.android.data.chart;

import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.account.data.StudyValues;
import com.fenvetro.gft.android.data.DrawingHost;

/**
 * Chart and dataset facade
 *
 */
public final class ChartSourceAdapter implements DrawingHost {
	private com.fenvetro.screens.ChartModel model;

	public ChartSourceAdapter(com.fenvetro.screens.ChartModel model) {
		this.model = model;
	}
	
	@Override
	public final StudyValues getData() {
		return model.notifyChange();
	}

	@Override
	public final AggregationPeriod getPeriod() {
		return model.notifyChange().getSettings().getAggregationPeriod();
	}
}
