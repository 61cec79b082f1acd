/*
 * Chart panel used on the fullscreen screen. View binding and period-button updates are empty
 * here, since the period is chosen through the fragment's spinner. Touch modes are forwarded to
 * the inner chart view.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import android.content.Context;
import android.view.View;

import com.fenvetro.gft.android.ui.quotes.details.chart.ChartPanel;
import com.fenvetro.gft.android.ui.quotes.details.chart.TouchMode;

public final class FullscreenChartView extends ChartPanel implements ChartModeListener {
    public FullscreenChartView(Context context, View view) {
    	super(context,view);
    }

    @Override
    protected final void bindViews(Context context, View view) {
    }

    @Override
    protected final void updatePeriodButtons() {
    }

    @Override
    public final void setChartMode(TouchMode mode) {
        chartView.setTouchMode(mode);
    }
}
