/*
 * Renders a price into a TextView as the prefix, an optional extra label, a space, the formatted
 * number and a fixed suffix. Text appearance spans from a StyleProvider cover the number's leading
 * part, its pips and its trailing precision. Each setter first splits the value with the shared
 * PriceSplitter, then builds the text from that split. A zero price shows the empty text between
 * prefix and suffix instead.
 */
package com.fenvetro.gft.android.quotedetails;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.fenvetro.format.PriceSplitter;
import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.mobtr.api.Decimal;

/**
 * Formatter of price view - works with text appearance span to eventually
 * show the price with different styles
 */
public final class PriceFormatter {
    // ===================== private instance fields =====================

    private final TextView view;
    private final StyleProvider styleResolver;
    private final PriceSplitter numberFormatter;

    private String prefix;
    private String suffix;
    private String emptyText = "";

    // ===================== constructors =====================

    /** Constructor */
    public PriceFormatter(TextView view, StyleProvider styleResolver, String prefix, String suffix) {
        this(view, styleResolver, prefix, suffix, null);
    }

    /** Constructor */
    public PriceFormatter(TextView view, StyleProvider styleResolver, String prefix, String suffix, String emptyText) {
        this.view = view;
        this.styleResolver = styleResolver;
        // Null prefix, suffix and empty text become empty strings, so buildSpannable can take
        // their lengths.
        this.prefix = prefix != null ? prefix : "";
        this.suffix = suffix != null ? suffix : "";
        this.emptyText = emptyText != null ? emptyText : "";
        this.numberFormatter = new PriceSplitter();
    }

    // ===================== private methods =====================

    private SpannableString buildSpannable(String strNumber, int direction, String suffix) {
        // Offset of the number inside the text: prefix, extra label and one space. With an empty
        // prefix and label it is 1; if the splitter then gave prefix "1.23", digits "45" and
        // suffix "6", FIRST would cover 1 to 5, PIPS 5 to 7 and PREC 7 to 8.
        final int baseBidShift = prefix.length() + suffix.length() + 1;
        // Here suffix is the parameter and goes before the number, while this.suffix is the fixed
        // text after it.
        SpannableString spannable = new SpannableString(prefix + suffix + " "+ strNumber + this.suffix);
        // Span bounds come from the lengths of the splitter's parts, so they fit the number only
        // when the formatted string starts with those parts in that order.
        spannable.setSpan(new TextAppearanceSpan(view.getContext(), styleResolver.styleFor(PricePart.FIRST, direction)),
                baseBidShift, baseBidShift + numberFormatter.getPrefix().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextAppearanceSpan(view.getContext(), styleResolver.styleFor(PricePart.PIPS, direction)),
                baseBidShift + numberFormatter.getPrefix().length(), baseBidShift + numberFormatter.getPrefix().length() + numberFormatter.getDigits().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (numberFormatter.getSuffix().length() > 0)
        spannable.setSpan(new TextAppearanceSpan(view.getContext(), styleResolver.styleFor(PricePart.PREC, direction)),
                baseBidShift + numberFormatter.getPrefix().length() + numberFormatter.getDigits().length(), baseBidShift + numberFormatter.getPrefix().length() + numberFormatter.getDigits().length() + numberFormatter.getSuffix().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    // ===================== public methods =====================

    /** Set the price */
    public final void setPrice(int price, int decimals, int direction) {
        // Either zero test shows the empty text; otherwise the caller's direction picks the span
        // styles.
        if (Decimal.isZero(price) || Decimal.compare(price, Decimal.encode(0.0)) == 0) {
            view.setText(prefix + emptyText + suffix);
        } else {
            numberFormatter.setValue(price, decimals);
            SpannableString spannable = buildSpannable(Decimal.format(price), direction, "");
            if (spannable != null)
                view.setText(spannable);
        }
    }

    /**
     * Variant with a label before the number: the caller's suffix goes there, the styles use
     * direction 0, and the empty case still ends with the fixed suffix.
     */
    public final void setPriceWithSuffix(int price, int decimals, String suffix) {
        if (Decimal.isZero(price) || Decimal.compare(price, Decimal.encode(0.0)) == 0) {
            view.setText(prefix + emptyText + this.suffix);
        } else {
            numberFormatter.setValue(price, decimals);
            SpannableString spannable = buildSpannable(Decimal.format(price), 0, suffix);
            if (spannable != null)
                view.setText(spannable);
        }
    }

    /** Set the price */
    public final void setLongPrice(long price, int decimals) {
        // Same as setPrice for a CompactNumber long, always with direction 0.
        if (CompactNumber.isZero(price) || CompactNumber.compare(price, CompactNumber.encode(0.0)) == 0) {
            view.setText(prefix + emptyText + suffix);
        } else {
            numberFormatter.setValue(price, decimals);
            SpannableString spannable = buildSpannable(CompactNumber.format(price), 0, "");
            if (spannable != null)
                view.setText(spannable);
        }
    }

    public final void setLongPriceWithSuffix(long price, int decimals, String suffix) {
        if (CompactNumber.isZero(price) || CompactNumber.compare(price, CompactNumber.encode(0.0)) == 0) {
            view.setText(prefix + emptyText + this.suffix);
        } else {
            numberFormatter.setValue(price, decimals);
            SpannableString spannable = buildSpannable(CompactNumber.format(price), 0, suffix);
            if (spannable != null)
                view.setText(spannable);
        }
    }

    /** Set the price prefix */
    public final void setPrefix(String prefix) {
        // Pass a non-null value: unlike the constructor, this does not turn null into an empty
        // string, and buildSpannable calls prefix.length().
        this.prefix = prefix;
    }

    /** Set the text shown when there is no price */
    public final void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }
}
