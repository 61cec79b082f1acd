/*
 * Lets drawing callbacks switch the chart's touch mode.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import com.fenvetro.gft.android.ui.quotes.details.chart.TouchMode;

public interface ChartModeListener {
    public void setChartMode(TouchMode mode);
}
