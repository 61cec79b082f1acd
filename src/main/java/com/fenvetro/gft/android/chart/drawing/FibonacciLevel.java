/*
 * Holds one retracement level of a Fibonacci drawing: a color inherited from DrawingStyle plus a
 * percentage stored as a Decimal-encoded int. The percentage is persisted under "<prefix>.value"
 * next to the base style.
 */
package com.fenvetro.gft.android.chart.drawing;

import android.content.SharedPreferences;

import com.fenvetro.gft.android.drawing.tools.DrawingStyle;
import com.fenvetro.mobtr.api.Decimal;

/**
 * This class represents fibonacci level, containing color and fibonacci ratio.
 * 
 * @see FibonacciDrawing
 */
public final class FibonacciLevel extends DrawingStyle {
    /**
     * The encoded percent from Decimal.encodeWithPrecision(value, 1, 1); getPercent decodes it
     * back to a double.
     */
    private int ratio;

    final FibonacciDrawing owner;

    public FibonacciLevel(FibonacciDrawing owner) {
        super();
        this.owner = owner;
    }

    public FibonacciLevel(FibonacciDrawing owner, double percent) {
        super();
        this.owner = owner;
        setPercent(percent);
    }

    public void setPercent(double value) {
        ratio = Decimal.encodeWithPrecision(value, 1, 1);
    }

    @Override
    public void saveToPreferences(SharedPreferences.Editor dest, String prefix) {
        super.saveToPreferences(dest, prefix);
        dest.putInt(prefix + ".value", ratio);
    }

    @Override
    public void loadFromPreferences(SharedPreferences src, String prefix) {
        super.loadFromPreferences(src, prefix);
        // A missing key leaves the level at a ratio of 0.
        ratio = src.getInt(prefix + ".value", 0);
    }

    public double getPercent() {
        return Decimal.toDouble(ratio);
    }

    public int getRatio() {
        return ratio;
    }

}
