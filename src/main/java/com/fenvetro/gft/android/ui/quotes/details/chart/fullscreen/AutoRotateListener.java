/*
 * Closes the fullscreen chart when the device leaves landscape. The base listener reports
 * landscape changes; on a false value the activity's rotation listener is switched off and then
 * the activity finishes.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import android.content.Context;

import com.fenvetro.gft.android.ui.quotes.details.LandscapeOrientationListener;

final class AutoRotateListener extends LandscapeOrientationListener {
    final FullscreenChartActivity activity;

    AutoRotateListener(FullscreenChartActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void onLandscapeChanged(boolean value) {
        if(!value) {
           activity.autoRotateListener.disable();
           activity.finish();
        }
    }
}
