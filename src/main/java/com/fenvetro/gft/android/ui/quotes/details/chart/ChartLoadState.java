package com.fenvetro.gft.android.ui.quotes.details.chart;

/**
 * Load status that ChartController stores only through setLoadState.
 */
public enum ChartLoadState {
    /** The chart has the actual loaded data */
    UPTODATE,

    /** The loading of data still in progress */
    LOADING,

    /** No data is available */
    NODATA
}
