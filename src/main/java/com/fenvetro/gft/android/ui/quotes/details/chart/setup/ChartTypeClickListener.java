/*
 * Handles taps on chart setup rows by giving the tapped PreferenceItem a ChartTypeUpdater for that
 * position to run through performAction.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.setup;

import android.view.View;
import android.widget.AdapterView;

import com.fenvetro.gft.android.ui.component.preference_like_list.PreferenceItem;

final class ChartTypeClickListener implements AdapterView.OnItemClickListener {

    final ChartSetupFragment fragment;

    ChartTypeClickListener(ChartSetupFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every adapter entry must be a PreferenceItem. The position lets the updater tell the chart
     * type row from indicator rows.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
        ((PreferenceItem)fragment.adapter.getItem(position)).performAction(new ChartTypeUpdater(this, position));
    }

}
