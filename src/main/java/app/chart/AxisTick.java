package app.chart;

/**
 * Value-axis grid computed by AxisScale.computeGrid: the value of the first grid line and the
 * distance between grid lines.
 */
public final class AxisTick {
    private final double first;
    private final double step;

    public AxisTick(double first, double step) {
        super();
        this.first = first;
        this.step = step;
    }

    public final double getFirst() {
        return this.first;
    }

    public final double getStep() {
        return this.step;
    }
}
