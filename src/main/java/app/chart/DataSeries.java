/*
 * Value lines read as valueAt(line, bar) by Plot and ChartRenderer, with label points and band
 * styles.
 */
package app.chart;

public interface DataSeries {
    boolean isEnabled();

    int getOffset();

    int getPointCount();

    AxisLabel getPoint(int i);

    int getSeriesCount();

    Candle getStyle(int i);

    double valueAt(int index, int seriesIndex);

    int getBarCount();
}
