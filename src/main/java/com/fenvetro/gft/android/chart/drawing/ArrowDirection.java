package com.fenvetro.gft.android.chart.drawing;

/**
 * This enumeration defines possible directions for arrow.
 */
public enum ArrowDirection {

    /**
     * Names are persisted by ArrowDrawing; renaming a constant stops saved arrows from loading.
     */
    UP, DOWN, LEFT, RIGHT;
}
