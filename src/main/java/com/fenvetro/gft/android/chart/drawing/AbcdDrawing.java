/*
 * Adds one segment between the second and third vertices (indices 1 and 2) on top of what the
 * parent class draws and hit-tests. It also returns false from isParallelEnabled to switch off the
 * parent's parallel option.
 */
package com.fenvetro.gft.android.chart.drawing;

import com.fenvetro.gft.android.drawing.tools.DrawingArgs;
import com.fenvetro.gft.android.drawing.tools.Vertex;

/**
 * This class implements automatic rendering of "ABCD" pattern for
 * trend drawings.
 */
public final class AbcdDrawing extends ParallelDrawing {
    public AbcdDrawing() {
        super();
    }

    @Override
    public String getName() {
        return "ABCD";
    }

    @Override
    public boolean hitTest(int x, int y, DrawingArgs ctx) {
        // A hit on the parent's geometry wins first; only a miss there falls through to the test
        // against the extra segment.
        boolean res = super.hitTest(x, y, ctx);
        if (res)
            return true;

        Vertex v1 = getVertex(1);
        Vertex v2 = getVertex(2);
        res = isNearLine(x, y, ctx, v1, v2);
        return res;
    }

    @Override
    protected void drawContent(DrawingArgs ctx) {
        super.drawContent(ctx);
        Vertex v2 = getVertex(1);
        Vertex v3 = getVertex(2);

        // Returns until both vertices exist, so the extra segment appears only after the third
        // point is placed.
        if (v2 == null || v3 == null)
            return;

        drawBetween(v2, v3, ctx);
    }

    @Override
    protected boolean isParallelEnabled() {
        return false;
    }
}
