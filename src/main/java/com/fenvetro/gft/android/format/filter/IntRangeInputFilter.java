package com.fenvetro.gft.android.format.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.fenvetro.mobtr.api.Decimal;

/**
 * Rejects an edit unless the whole resulting text parses and lies between min and max, both
 * inclusive, or is text below min that more digits can still bring into the range.
 */
public final class IntRangeInputFilter implements InputFilter {
    private int minValue, maxValue;

    public IntRangeInputFilter(int min, int max) {
        minValue = min;
        maxValue = max;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The text as it would read after the edit: the part before it, the inserted text,
            // then the part after it.
            String newString = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length()).toString();

            int value = Decimal.parse(newString);
            // Text below min may be the first digits of a bigger value: a whole number passes while
            // one more digit keeps it within max (10..100 takes "1" on the way to "15"), a fraction
            // while one more 9 reaches min (0.1..1 takes "0." on the way to "0.5").
            boolean partial = newString.indexOf('.') < 0
                    ? Decimal.compare(Decimal.parse(newString + "0"), maxValue) <= 0
                    : Decimal.compare(Decimal.parse(newString + "9"), minValue) >= 0;
            boolean valid = Decimal.compare(value, maxValue) <= 0 && (Decimal.compare(value, minValue) >= 0 || partial);
            if (valid) {
                return null; // Everything is good, allow this edit
            }
        } catch (NumberFormatException e) {
            /* Ignore */
        }
        // Returning "" drops the typed input; returning null accepts it.
        return "";
    }
}
