/*
 * Decorates another plot area for foresight bars. Layout values, the axis text color and the
 * visibility flags come from the wrapped area. Rising and falling bars share one theme-dependent
 * color, and the grid color is fixed at 0.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.scale;

import android.content.res.Resources;

import app.chart.PlotArea;

import com.fenvetro.gft.android.R;

/**
 * Wraps another PlotArea and forwards most calls to it. The foresight color is fixed at
 * construction.
 */
public final class ForesightScale extends PlotArea {

    private PlotArea inner;
    private int foresightColor;

    /**
     * The dark-background flag picks the inverted foresight color resource; any other value picks
     * the normal one.
     */
    public ForesightScale (PlotArea inner, Resources resources, boolean themeHasDarkBackground) {
        this.inner = inner;
        foresightColor = resources.getColor(themeHasDarkBackground? R.color.chart_foresight_inverted: R.color.chart_foresight_normal);
    }

    @Override
    public final int getSpacing() {
        return inner.getSpacing();
    }

    /**
     * The width goes to the wrapped area, so setting it through this wrapper also changes the
     * inner area.
     */
    @Override
    public final void setLineWidth (int width) {
        inner.setLineWidth(width);
    }

    @Override
    public final int getSlotWidth() {
        return inner.getSlotWidth();
    }

    @Override
    public final int getOffset() {
        return inner.getOffset();
    }

    @Override
    public final int getAxisTextColor() {
        return inner.getAxisTextColor();
    }

    /**
     * Falling and rising return the same color, so up and down foresight bars cannot be told apart
     * by color.
     */
    @Override
    protected final int getFallingColor() {
        return foresightColor;
    }

    @Override
    protected final int getRisingColor() {
        return foresightColor;
    }

    @Override
    protected final int getGridColor() {
        // The grid color is always 0, whatever inner returns.
        return 0;
    }

    @Override
    public final boolean isLabelsOnly() {
        return inner.isLabelsOnly();
    }

    @Override
    public final int getPadding() {
        return inner.getPadding();
    }

    @Override
    public final boolean isHighlighted() {
        return inner.isHighlighted();
    }

    @Override
    public final boolean isHidden() {
        return inner.isHidden();
    }
}
