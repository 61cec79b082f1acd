/*
 * Axis scale that delegates to another scale and mirrors pixel positions when its owning chart is
 * inverted. Grid computation, range and maximum pass through to the delegate unchanged.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.scale;

import app.chart.AxisScale;
import app.chart.AxisTick;

final class InvertedTransform extends AxisScale {

    private AxisScale delegate;
    final InvertedChart owner;

    InvertedTransform (InvertedChart owner, AxisScale delegate) {
        super();
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final int priceToPixel(double price, int dimension) {
        int dist = delegate.priceToPixel(price, dimension);
        // The flag is read on every call. For example, with dimension 400 and a delegate result of
        // 100, an inverted chart gets 300.
        return owner.inverted? dimension - dist: dist;
    }

    @Override
    public final AxisTick computeGrid(int dimension, int mininalTickSize) {
        return delegate.computeGrid(dimension, mininalTickSize);
    }

    @Override
    public final void setRange (double min, double max) {
        delegate.setRange(min, max);
    }

    @Override
    public final boolean hasRange() {
        return delegate.hasRange();
    }

    @Override
    public final double getMax() {
        return delegate.getMax();
    }
}
