/*
 * Launches the full-screen chart when the device turns to landscape while the quote details view
 * is shown and the chart can load. It disables the fragment's orientation listener before starting
 * the activity, so further landscape readings do not start it again; the fragment's result and
 * resume handling take over after that.
 */
package com.fenvetro.gft.android.ui.quotes.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;
import com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen.FullscreenChartActivity;

final class ChartOrientationListener extends LandscapeOrientationListener {

    final QuoteDetailsFragment fragment;
    final Activity activity;

    ChartOrientationListener(QuoteDetailsFragment fragment, Context context, Activity activity) {
        super(context);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    protected final void onLandscapeChanged(boolean isLandscape) {

        if (fragment.getApp() == null)
            return;

        View view = fragment.getView();
        ChartController chartState = fragment.getApp().getChartModel();
        // Rotation is ignored while the fragment's view is detached or not shown.
        if (!chartState.canLoad() || !isLandscape || view == null || !view.isShown())
            return;

        fragment.orientationListener.disable();
        Intent intent = new Intent(activity, FullscreenChartActivity.class);
        fragment.startActivityForResult(intent, 100);

    }

}
