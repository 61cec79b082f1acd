/*
 * Runs after a chart setup row acts. For row 0 it copies the chosen index into the controller's
 * chart type, and for every row it asks the adapter to redraw.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.setup;

import com.fenvetro.gft.android.ui.component.preference_like_list.SingleChoicePreference;

final class ChartTypeUpdater implements Runnable {

    final ChartTypeClickListener parent;
    final int position;

    ChartTypeUpdater(ChartTypeClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void run() {
        // Row 0 is always the chart type choice that ChartSetupFragment puts first; other rows
        // only need a redraw.
        if (position == 0) {
            SingleChoicePreference chartType = (SingleChoicePreference)parent.fragment.adapter.getItem(0);
            parent.fragment.getApp().getChartModel().setChartType(chartType.getSelectedIndex());
        }
        parent.fragment.adapter.notifyDataSetChanged();
	}
}
