package com.fenvetro.gft.android.chart.drawing;

import com.fenvetro.gft.android.drawing.tools.Vertex;

// Vertex with its own price that always takes the time of the base vertex
final class ShiftedPoint extends Vertex {
    final ParallelDrawing outer;
    private Vertex base;

    public ShiftedPoint(ParallelDrawing outer, int price, Vertex base) {
        super(price, base.getTime());
        this.outer = outer;
        this.base = base;
    }

    /**
     * Time is read from the base on every call, so moving the base vertex moves this one in time
     * too.
     */
    @Override
    public final int getTime() {
        return base.getTime();
    }

}
