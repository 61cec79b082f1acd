/*
 * Maps a spinner position to an aggregation period through FullscreenChartFragment.periods. Only
 * when that period differs from the controller's time frame does it store the period and reload
 * the chart. Example: position 3 selects MIN15, while re-picking the current period does nothing.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import android.view.View;

import com.actionbarsherlock.internal.widget.IcsAdapterView;
import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;

final class PeriodSelectedListener implements IcsAdapterView.OnItemSelectedListener {
    final FullscreenChartFragment fragment;

    PeriodSelectedListener(FullscreenChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(IcsAdapterView parent, View view, int pos, long id) {
        AggregationPeriod period = (AggregationPeriod) FullscreenChartFragment.periods.get(pos);
        ChartController model = fragment.getApp().getChartModel();
        if (!model.getTimeFrame().equals(period)) {
            model.setTimeFrame(period);
            fragment.chartView.reload();
        }
    }

    @Override
    public final void onNothingSelected(IcsAdapterView parent) {
    }
}
