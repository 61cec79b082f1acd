/*
 * Adapts ChartModeListener to a DrawingController by passing each requested TouchMode to the
 * controller's chartView. That view must already be non-null when setChartMode is called.
 */
package com.fenvetro.gft.android.drawing.tools;

import com.fenvetro.gft.android.ui.quotes.details.chart.TouchMode;
import com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen.ChartModeListener;

final class ChartDrawingListener implements ChartModeListener {
    final DrawingController controller;

    ChartDrawingListener(DrawingController controller) {
        super();
        this.controller = controller;
    }

    @Override public final void setChartMode(TouchMode mode) {
        this.controller.chartView.setTouchMode(mode);
    }
}
