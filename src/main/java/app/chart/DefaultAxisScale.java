/*
 * AxisScale subclass whose setRange stores span, min and max the same way the base class does.
 */
package app.chart;

public final class DefaultAxisScale extends AxisScale {
    @Override
    public final void setRange(double minValue, double maxValue) {
        this.span = maxValue - minValue;
        this.min = minValue;
        this.max = maxValue;
    }
}
