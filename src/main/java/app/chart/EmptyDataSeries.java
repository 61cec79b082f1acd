/*
 * Represents a data series with no points. Counts and offset are 0, valueAt gives 0 for any
 * arguments, point and style lookups give null, and the series reports itself enabled.
 */
package app.chart;

public final class EmptyDataSeries implements DataSeries {
    @Override
    public final double valueAt(int lyt, int idx) {
        return 0;
    }

    @Override
    public final AxisLabel getPoint(int idx) {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final int getPointCount() {
        return 0;
    }

    @Override
    public final Candle getStyle(int styleIndex) {
        return null;
    }

    @Override
    public final int getSeriesCount() {
        return 0;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final int getBarCount() {
        // Returns 1, unlike the other counts in this class.
        return 1;
    }
}
