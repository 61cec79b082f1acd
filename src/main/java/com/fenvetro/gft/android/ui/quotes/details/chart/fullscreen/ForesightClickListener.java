/*
 * Toggles foresight on the chart controller when its button is clicked. A successful toggle
 * reloads the chart, and a successful enable also moves the period spinner. A refused enable shows
 * a not-subscribed dialog. Every path ends by refreshing the foresight button backgrounds.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import android.app.AlertDialog;
import android.view.View;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;

final class ForesightClickListener implements View.OnClickListener {
    final FullscreenChartFragment fragment;

    ForesightClickListener(FullscreenChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ChartController model = fragment.getApp().getChartModel();
        boolean enableForesight = !model.isForesightEnabled();
        if (model.enableForesight(enableForesight)){
            fragment.chartView.reload();
            if (enableForesight) {
                // Position 1 maps through FullscreenChartFragment.periods to MIN2.
                // PeriodSelectedListener then applies MIN2 if it differs from the current time
                // frame.
                fragment.periodSpinner.setSelection(1);
            }
        } else if (enableForesight){
            new AlertDialog.Builder(fragment.getActivity())
            .setMessage(R.string.chart_foresight_not_subscribed)
            .setPositiveButton(android.R.string.ok, null)
            .show();
        }
        fragment.updateForesightButtons();
    }
}
