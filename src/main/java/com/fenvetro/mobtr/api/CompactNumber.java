package com.fenvetro.mobtr.api;

/**
 * Compact representation of double values as a decimal mantissa
 * and a 4-bit scale index packed into a long.
 */
public final class CompactNumber {

    private static final double[] SCALES = {
        Double.POSITIVE_INFINITY, // index 0 marks N/A or overflow
        1e8, 1e7, 1e6, 1e5, 1e4, 1e3, 100.0, 10.0, 1.0, 1e-1, 1e-2, 1e-3, 1e-4, 1e-5, 1e-6 // index 9 is 1.0
    };

    protected long value;

    @Override
    public final int hashCode() {
        return (int)(value ^ value >>> 32);
    }

    @Override
    public final String toString() {
        return format(value);
    }

    /**
     * Compares two compact numbers understanding that last digit is not accurate and should
     * be rounded,</br>
     * i.e fractional part of the result is ignored, result can be equal to -1,0 or 1,</br>
     * differences below 0.5e-6 are treated as equal.
     */
    public static int compare(long x, long y) {
        if (x == y)
            return 0;
        if (x == 0) // zero (N/A) compares greater than any number
            return 1;
        if (y == 0)
            return -1;
        double relDiff = (decode(x) - decode(y)) / SCALES[SCALES.length - 1];
        if (relDiff > 0.5)
            return 1;
        if (relDiff < -0.5)
            return -1;
        return 0;
    }

    /**
     * Encodes double number as compact.
     *
     * @param v
     *           Double value to convert.
     * @return
     *           Compact representation.
     */
    public static long encode(double v) {
        if (Double.isNaN(v))
            return 0; // special knowledge about zero NaN
        int i = SCALES.length - 1;
        // mantissa must fit into 59 bits (2^59) to leave room for the scale index
        for (double a = (v >= 0 ? v : -v) / 5.764607523034235E17; a > SCALES[i]; i--);
        if (i == 0) // overflow
            return v > 0 ? 16 : -16;
        long n = (long)Math.floor(v / SCALES[i] + 0.5);
        if (n == 0) // underflow
            return 1;
        while (i > 1 && n % 10 == 0) {
            i--;
            n /= 10;
        }
        return (n << 4) | i;
    }

    /**
     * Encodes a double number into a compact one with a limited range of scales.
     *
     * @param v
     *           Double value to convert.
     * @param fixed
     *           Minimal scale kept when trailing zeros are dropped.
     * @param fit
     *           Maximal scale (digits after the decimal point) of the result.
     * @return
     *           Compact representation.
     */
    public static long encodeScaled(double v, int fixed, int fit) {
        if (Double.isNaN(v))
            return 0; // special knowledge about zero NaN
        int i = Math.min(SCALES.length - 1, Math.max(0, fit + 9)); // scale for the least acceptable value
        // mantissa must fit into 59 bits (2^59) to leave room for the scale index
        for (double a = (v >= 0 ? v : -v) / 5.764607523034235E17; a > SCALES[i]; i--);
        if (i == 0) // overflow
            return v > 0 ? 16 : -16;
        long n = (long)Math.floor(v / SCALES[i] + 0.5);
        int fm = Math.max(1, fixed + 9);
        while (i > fm && n % 10 == 0) {
            i--;
            n /= 10;
        }
        return (n << 4) | i;
    }

    /**
     * Checks whether a number is representing 0.
     *
     * @param value
     *           Compact number to check.
     * @return
     *           true if encoded number is zero.
     */
    public static boolean isZero(long value) {
        if (value == 0)
            return true;
        return false;
    }

    /**
     * Decodes compact number back to double.
     *
     * @param value
     *           Compact double
     * @return
     *           Decoded number
     */
    public static double decode(long value) {
        return (value >> 4) * SCALES[(int)(value & 0xF)];
    }

    /**
     * Makes a string representation for a compact double.
     *
     * @param value
     *           Number to represent.
     * @return
     *           String representation.
     */
    public static String format(long value) {
        int i = (int)(value & 0xF);
        if (i == 0)
            return value == 0 ? "N/A" : (value > 0 ? "Inf" : "-Inf");
        value >>= 4;
        if (i <= 9)
            return Long.toString(value * (long)SCALES[i]);
        StringBuffer sb = new StringBuffer(15);
        if (value < 0) {
            sb.append('-');
            value = -value;
        }
        long a = (long)Math.floor(value * SCALES[i] + 4e-7);
        int n = (int)(value - (long)(Math.floor(a / SCALES[i] + 0.5)));
        sb.append(Long.toString(a));
        sb.append('.');
        String nstr = Integer.toString(n);
        int l = i - 9 - nstr.length();
        while (--l >= 0)
            sb.append('0');
        sb.append(nstr);
        return sb.toString();
    }

    /**
     * Returns the scale of the encoded number, i.e. the number of
     * digits after the decimal point kept in its mantissa.
     *
     * @param value
     *           Number to interpret
     * @return
     *           Scale of the number
     */
    public static int scaleOf(long value) {
        return (int)((value & 0xF) - 9);
    }
}
