package com.fenvetro.mobtr.api;

public final class Decimal implements Comparable {
    /**
     * Index k gives the scale 10^(9-k): 1e8 at k 1, 1 at k 9, 1e-6 at k 15.
     */
    private static final double[] powersOfTen = new double[16];
    private static final double[] inversePowersOfTen = new double[16];

    static {
        powersOfTen[0] = Double.POSITIVE_INFINITY; // [0] is reserved for special values
        double ten = 10;
        double d = 1e+8;
        for (int i = 1; i <= 9; i++) {
            powersOfTen[i] = d;
            inversePowersOfTen[i] = 1 / d;
            d /= ten;
        }

        d = 10;
        for (int i = 10; i <= 15; i++) {
            powersOfTen[i] = 1 / d;
            inversePowersOfTen[i] = d;
            d *= ten;
        }
    }

    protected int encoded;

    // ========== Stateless helper methods ==========

    public static int encode(double x) {
        if (Double.isNaN(x))
            return 0;

        int k = powersOfTen.length - 1;
        double ax = x >= 0 ? x : -x;
        double maxValue = 1.342177274E08;
        double v = ax / maxValue;
        // Scans from the finest scale, k 15, downward until the mantissa |x|/scale fits under
        // maxValue; the infinite entry at k 0 always stops the scan.
        for (; v > powersOfTen[k]; k--);
        if (k == 0)
            return x > 0 ? +(16) : -(16);
        // Example: 1.5 gives k 15 and q 1500000; stripping trailing zeros brings it to k 10 and q
        // 15, so the result is 10 | 240 = 250.
        int q = (int) Math.floor(x / powersOfTen[k] + 0.5);
        // A value that rounds to zero is stored as 1 (k 1, q 0), because 0 is kept for NaN.
        if (q == 0)
            return 1;
        while (k > 1 && q % 10 == 0) {
            k--;
            q /= 10;
        }
        return k | q << 4;
    }

    public static int encodeWithPrecision(double x, int precision, int exponent) {
        if (Double.isNaN(x))
            return 0;

        int max = powersOfTen.length - 1;
        // exponent is the number of decimal places wanted: exponent 2 starts the scan at k 11, a
        // scale of 0.01.
        int k = Math.min(max, Math.max(0, exponent + 9));
        double ax = x >= 0 ? x : -x;
        double maxValue = 1.342177274E08;
        double v = ax / maxValue;
        for (; v > powersOfTen[k]; k--);
        if (k == 0)
            return x > 0 ? +(16) : -(16);
        int q = (int) Math.floor(x / powersOfTen[k] + 0.5);

        // Trailing zeros are stripped only down to k = precision+9, so at least that many decimal
        // places stay in the scale.
        int iprecision = Math.max(1, precision + 9);
        while (k > iprecision && q % 10 == 0) {
            k--;
            q /= 10;
        }
        return k | q << 4;
    }

    public static int compare(int d1, int d2) {
        if (d1 == d2)
            return 0;
        // NaN (encoded 0) sorts after every other value.
        if (d1 == 0)
            return +1;
        if (d2 == 0)
            return -1;
        // The difference is measured in millionths, and gaps under half a millionth count as
        // equal: 1.0000004 against 1.0 gives 0.4, so the result is 0.
        double result = (toDouble(d1) - toDouble(d2)) / powersOfTen[powersOfTen.length - 1];
        return result > 0.5 ? +1 : result < -0.5 ? -1 : 0;
    }

    public static int parse(String value) {
        return encode(Double.parseDouble(value));
    }

    public static boolean isZero(int encoded) {
        return encoded == 0;
    }

    public static double toDouble(int encoded) {
        int q = encoded >> 4;
        int k = encoded & 0xF;
        // For k above 9 the code divides by the inverse table entry: 250 gives 15 / 10 = 1.5.
        return k <= 9 ? q * powersOfTen[k] : q / inversePowersOfTen[k];
    }

    public static String format(int encoded) {
        int k = encoded & 0xF;
        if (k == 0)
            return encoded == 0 ? "N/A" : encoded > 0 ? "Inf" : "-Inf";
        int q = encoded >> 4;
        if (k <= 9) {
            long a = (long) powersOfTen[k] * q;
            return a == (int) a ? Integer.toString((int) a) : Long.toString(a);
        }
        else {
            StringBuffer result = new StringBuffer(15);
            if (q < 0) {
                result.append('-');
                q = -q;
            }
            // Takes the integer part, nudged against a product landing just below a whole number,
            // then leaves only the fraction digits in q, left-padded with zeros to k-9 places: k
            // 12, q 1005 gives "1" and "005", so "1.005".
            int dotPosition = (int) Math.floor(q * powersOfTen[k] + 4e-7);
            q -= (int) Math.floor(dotPosition / powersOfTen[k] + 0.5);
            result.append(Integer.toString(dotPosition));
            result.append('.');
            String s = Integer.toString(q);
            int n = k - 9 - s.length();
            while (--n >= 0)
                result.append('0');
            result.append(s);
            return result.toString();
        }
    }

    public static int getExponent(int encoded) {
        // Number of decimal places, negative for scales of ten and above: k 12 gives 3, k 1 gives
        // -8.
        return (encoded & 0xF) - 9;
    }


    // ========== Comparable interface methods ==========

    public final int compareTo(Object obj) {
        return (obj == this) ? 0 : compare(encoded, ((Decimal) obj).encoded);
    }

    public final boolean equals(Object obj) {
        return (obj == this) || (obj instanceof Decimal && encoded == ((Decimal) obj).encoded);
    }

    public final int hashCode() { return encoded; }

    public final String toString() { return format(encoded); }
}
