/*
 * Plot whose scale is wrapped in an InvertedTransform, created on the first getScale call and
 * reused afterwards. setInverted changes the flag that the transform reads on each pixel
 * conversion, so the flip applies without building a new scale.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.scale;

import app.chart.AxisScale;
import app.chart.ChartData;
import app.chart.Plot;

public final class InvertedChart extends Plot {

    boolean inverted;
    private InvertedTransform transform;

    public InvertedChart (ChartData series) {
        super(series);
    }

    @Override
    public final AxisScale getScale() {
        if (transform == null) {
            transform = new InvertedTransform(this, super.getScale());
        }
        return transform;
    }

    public final void setInverted (boolean inverted) {
        this.inverted = inverted;
    }
}
