/*
 * Stands in for chart data with no bars and no series. Every count returns 0. The per-index open,
 * high, low, close, volume and time accessors throw ArrayIndexOutOfBoundsException for any index.
 * The indexed series and overlay lookups return null. getOverlay returns an EmptyDataSeries
 * created in the constructor. INSTANCE is shared, and TimeAxis uses it as its starting data.
 */
package app.chart;

public final class EmptyChartData implements ChartData {
    private EmptyDataSeries emptySeries;
    public static final EmptyChartData INSTANCE = new EmptyChartData();

    public EmptyChartData() {
        super();
        this.emptySeries = new EmptyDataSeries();
    }

    @Override
    public final double getOpen(int index) {
        // No index is valid because getCount is 0, so callers must check the count before reading
        // prices.
        throw new ArrayIndexOutOfBoundsException();
    }

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final double getHigh(int index) {
        throw new ArrayIndexOutOfBoundsException();
    }

    @Override
    public final DataSeries getOverlay() {
        return this.emptySeries;
    }

    @Override
    public final double getLow(int index) {
        throw new ArrayIndexOutOfBoundsException();
    }

    @Override
    public final int getOverlayCount() {
        return 0;
    }

    @Override
    public final double getClose(int index) {
        throw new ArrayIndexOutOfBoundsException();
    }

    @Override
    public final int getSeriesCount() {
        return 0;
    }

    @Override
    public final double getVolume(int index) {
        throw new ArrayIndexOutOfBoundsException();
    }

    @Override
    public final int getTime(int index) {
        throw new ArrayIndexOutOfBoundsException();
    }

    @Override
    public final DataSeries getOverlayAt(int index) {
        // Returns null instead of throwing, unlike the price accessors.
        return null;
    }

    @Override
    public final DataSeries getSeriesAt(int index) {
        return null;
    }
}
