package com.fenvetro.gft.android.format.filter;

import android.text.InputFilter;
import android.text.Spanned;

public final class StepInputFilter implements InputFilter {
    private int minValue, maxValue, step;

    public StepInputFilter(int min, int max, int step) {
        minValue = min;
        maxValue = max;
        this.step = step;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String newString = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length()).toString();

            int value = Integer.parseInt(newString);
            // A max of 0 or less lifts the upper bound, and a min of 0 lifts the lower bound. step
            // must not be 0. Example: min 10 and step 5 accept 25 but not 27. Empty text fails to
            // parse, so clearing the field is rejected. A value below min may be the first digits
            // of a bigger one: it passes while one more digit keeps it within max (min 10 takes
            // "2" on the way to "25").
            boolean partial = 0 < value && value < minValue && (maxValue <= 0 || value * 10 <= maxValue);
            boolean invalid = (maxValue > 0 && value > maxValue)
                    || !partial && (minValue != 0 && value < minValue
                    || (value - minValue) % step != 0);

            if (!invalid) {
                return null; // Everything is good, allow this edit
            }
        } catch (NumberFormatException e) {
            /* Ignore */
        }
        return "";
    }
}
