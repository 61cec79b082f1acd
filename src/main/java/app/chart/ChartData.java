/*
 * Price data read by bar index (open, high, low, close, volume and time), plus the series and
 * overlay DataSeries that Plot.layout scans.
 */
package app.chart;

public interface ChartData {
    int getCount();

    int getSeriesCount();

    DataSeries getOverlayAt(int overlayIndex);

    int getOverlayCount();

    DataSeries getSeriesAt(int seriesIndex);

    DataSeries getOverlay();

    double getClose(int i);

    double getOpen(int i);

    double getHigh(int i);

    double getLow(int i);

    double getVolume(int i);

    int getTime(int i);
}
