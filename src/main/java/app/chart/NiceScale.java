/*
 * Rounds a raw grid step to a "nice" value of 1, 2, 2.5 or 5 times a power of ten, picking the
 * smallest such value not below the input. AxisScale.computeGrid calls it with the span divided by
 * the number of wanted lines.
 */
package app.chart;

public final class NiceScale {
    /**
     * Covers 10^-9 to 10^17. pow10(n) reads index n + 9.
     */
    private static final double[] powersOfTen = new double[]{1.0E-9D, 1.0E-8D, 1.0E-7D, 1.0E-6D, 1.0E-5D, 1.0E-4D, 0.001D, 0.01D, 0.1D, 1.0D, 10.0D, 100.0D, 1000.0D, 10000.0D, 100000.0D, 1000000.0D, 10000000.0D, 1.0E8D, 1.0E9D, 1.0E10D, 1.0E11D, 1.0E12D, 1.0E13D, 1.0E14D, 1.0E15D, 1.0E16D, 1.0E17D};

    public static double niceStep(double range) {
        double abs_range = Math.abs(range);
        int step = 0;
        if (abs_range != 0.0D && !Double.isNaN(abs_range) && !Double.isInfinite(abs_range)) {
            // The two loops leave step such that 10^step <= |range| < 10^(step+1). For zero, NaN
            // or infinity step stays 0.
            for(; abs_range >= pow10(step + 1); ++step) {
            }

            for(; abs_range < pow10(step); --step) {
            }
        }

        // Scales range into about 10 to 99. Example: 0.37 gives step -1, 0.37 / 0.01 = 37, and 37
        // > 25 picks 50, so the result is 50 × 10^-2 = 0.5. A negative range gives a negative
        // mantissa, which falls to 10, so the result is positive.
        range /= pow10(step - 1);
        step += -1;
        int mantissa = (int)range;
        if ((double)mantissa > 250.0D) {
            mantissa = 500;
        } else if ((double)mantissa > 200.0D) {
            mantissa = 250;
        } else if ((double)mantissa > 100.0D) {
            mantissa = 200;
        } else if ((double)mantissa > 50.0D) {
            mantissa = 100;
        } else if ((double)mantissa > 25.0D) {
            mantissa = 50;
        } else if ((double)mantissa > 20.0D) {
            mantissa = 25;
        } else if ((double)mantissa > 10.0D) {
            mantissa = 20;
        } else {
            // An exact 10 stays 10. For example, 1.0 returns 10 × 0.1 = 1.0, and 0.0 also returns
            // 1.0.
            mantissa = 10;
        }

        return (double)mantissa * pow10(step);
    }

    private static double pow10(int n) {
        // Indices outside the table return an infinity, which makes the step 0 or infinite.
        return n + 9 < 0 ? Double.NEGATIVE_INFINITY : (n + 9 >= powersOfTen.length ? Double.POSITIVE_INFINITY : powersOfTen[n + 9]);
    }
}
