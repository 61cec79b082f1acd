package com.fenvetro.gft.android.chart.drawing;

/**
 * This enumeration defines possible line orientations.
 */
public enum LineOrientation {
    /**
     * Names are persisted by ConstantLineDrawing; renaming a constant stops saved lines from
     * loading.
     */
    HORIZONTAL,
    VERTICAL,
    CROSS;
}
