/*
 * Gives the quote details value fields two text appearances: the fraction appearance for the PREC
 * price part and the regular one for every other part. The position argument does not affect the
 * choice.
 */
package com.fenvetro.gft.android.ui.quotes.details;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.quotedetails.PricePart;
import com.fenvetro.gft.android.quotedetails.StyleProvider;

final class ValueStyleProvider implements StyleProvider {

    final QuoteDetailsValuesPanel values;

    ValueStyleProvider(QuoteDetailsValuesPanel values) {
        this.values = values;
    }

    @Override
    public final int styleFor(PricePart part, int position) {
        return part.equals(PricePart.PREC) ? R.style.QuoteDetails_Values_Frac_TextAppearance
                : R.style.QuoteDetails_Values_TextAppearance;
    }

}
