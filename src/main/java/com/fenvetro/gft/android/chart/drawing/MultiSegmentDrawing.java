package com.fenvetro.gft.android.chart.drawing;

import com.fenvetro.gft.android.drawing.tools.Drawing;
import com.fenvetro.gft.android.drawing.tools.DrawingArgs;
import com.fenvetro.gft.android.drawing.tools.Vertex;

import java.util.List;

/**
 * The basic class for all drawings, that contain multiple segments.
 * It provides facility to detect whether 'hit' point belongs to any of
 * the segments. If it is the case, hitTest automatically returns true.
 */
public abstract class MultiSegmentDrawing extends Drawing {
    public MultiSegmentDrawing() {
        super();
    }

    /**
     * Bar width times the model's first index; subclasses use it as the x where a line extended to
     * the left starts.
     */
    protected static int visibleLeftX(DrawingArgs ctx) {
        return ctx.scale.getSpacing() * ctx.model.getFirstIndex();
    }

    /**
     * Bar width times the model's last index; FibonacciDrawing uses it as the right end when a
     * level is extended right.
     */
    protected static int visibleRightX(DrawingArgs ctx) {
        return ctx.scale.getSpacing() * ctx.model.getLastIndex();
    }

    /**
     * This method overrides base hit test by checking if specified point lies
     * near at least one of the segments belonging to this drawing.
     * 
     * @param x the X-coordinate of sample point
     * @param y the Y-coordinate of sample point
     * @param ctx the drawing context
     * @return true if specified point is near any of the segments
     */
    @Override
    public boolean hitTest(int x, int y, DrawingArgs ctx) {
        boolean res = super.hitTest(x, y, ctx);
        if (res)
            return true;

        // Only consecutive pairs are tested: for vertices A, B, C this checks A-B and B-C but
        // never A-C. With fewer than two vertices only the base test applies.
        Vertex v1 = null;
        for (Vertex v2 : (List<Vertex>) getVertices()) {
            if (v1 != null) {
                res = isNearLine(x, y, ctx, v1, v2);
                if (res)
                    return true;
            }
            v1 = v2;
        }

        return false;
    }
}
