/*
 * Formats the spread between a quote's bid and ask as a label followed by a number, and styles
 * only the label.
 */
package com.fenvetro.gft.android.quotedetails;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.fenvetro.account.data.Quote;
import com.fenvetro.gft.android.R;
import com.fenvetro.mobtr.api.Decimal;

public final class SpreadView {
    private TextView view;
    private String spreadLabel;
    private int styleId;

    public SpreadView(TextView textView, int styleId) {
        this.view = textView;
        this.styleId = styleId;
        this.spreadLabel = textView.getContext().getResources().getString(R.string.quotes_spread);
    }

    /**
     * The ask minus bid difference is scaled by 10^decimals, and the precision is the bid's
     * exponent minus decimals, floored at 0. With bid 1.2345, ask 1.2347 and decimals 4, the
     * scaled spread is 0.0002 * 10000 = 2; an exponent of 5 would give 1 digit, and one no larger
     * than decimals gives 0.
     */
    public static int computeSpread(int bid, int ask, int decimals) {
        final double spreadDouble = Decimal.toDouble(ask) - Decimal.toDouble(bid);
        final int exp = Decimal.getExponent(bid);
        final double  spreadFactored = Math.pow(10, decimals) * spreadDouble;

        int digits = Math.max(0, exp - decimals);

        return Decimal.encodeWithPrecision(spreadFactored, digits, digits);
    }

    public final void bind(Quote quote) {
        String spreadText = this.spreadLabel + Decimal.format(computeSpread(quote.getBid(), quote.getAsk(), quote.getInstrument().getDecimals()));
        SpannableString spannable = new SpannableString(spreadText);
        spannable.setSpan(new TextAppearanceSpan(view.getContext(), styleId), 0, spreadLabel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }
}
