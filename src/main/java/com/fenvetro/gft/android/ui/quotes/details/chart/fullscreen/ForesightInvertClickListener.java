/*
 * Flips the controller's load-in-progress flag while foresight is enabled, then refreshes the
 * button backgrounds and redraws the fragment view. When foresight is disabled, a click does
 * nothing.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import android.view.View;

import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;

final class ForesightInvertClickListener implements View.OnClickListener {
    final FullscreenChartFragment fragment;

    ForesightInvertClickListener(FullscreenChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ChartController model = fragment.getApp().getChartModel();
        if (model.isForesightEnabled()) {
            model.setLoadInProgress(!model.isLoadInProgress());
            fragment.updateForesightButtons();
            fragment.getView().invalidate();
        }
    }
}
