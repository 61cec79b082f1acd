/*
 * Bundles everything one paint pass needs: the renderer, the plot model, the plot area that gives
 * candle spacing, the Resources used for the bullet bitmap, and the vertical offset passed to
 * priceToPixel.
 */
package com.fenvetro.gft.android.drawing.tools;

import android.content.res.Resources;

import app.chart.Plot;
import app.chart.PlotArea;

import com.fenvetro.gft.android.ui.quotes.details.chart.ChartRenderer;

public final class DrawingArgs {
    public ChartRenderer chart;
    public Plot model;
    public PlotArea scale;
    public int yOffset;
    public Resources resources;

    public DrawingArgs(ChartRenderer renderer, Plot dp, PlotArea ps, Resources res, int yOf) {
        super();
        this.chart = renderer;
        this.model = dp;
        this.scale = ps;
        this.resources = res;
        this.yOffset = yOf;
    }
}
