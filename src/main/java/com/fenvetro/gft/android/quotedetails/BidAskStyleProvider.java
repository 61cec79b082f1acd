/*
 * Maps a price part and a direction to a text appearance style for the bid and ask views.
 * Directions 0, 1 and 2 pick the plain, Green and Red variants of the Main, Pips or Frac style.
 */
package com.fenvetro.gft.android.quotedetails;

import com.fenvetro.gft.android.R;

final class BidAskStyleProvider implements StyleProvider {
    final BidAskView owner;

    BidAskStyleProvider(BidAskView owner) { this.owner = owner; }

    // unknown directions fall through to the next part's styles and end with 0
    @Override
    public final int styleFor(PricePart part, int direction) {
        // PREC has no case of its own and is served by the default branch, so styleFor(PREC, 2)
        // returns the Frac Red style.
        switch (part) {
            case FIRST:
                switch (direction) {
                    case 0: return R.style.QuoteDetails_BidAsk_Main_TextAppearance;
                    case 1: return R.style.QuoteDetails_BidAsk_Main_Green_TextAppearance;
                    case 2: return R.style.QuoteDetails_BidAsk_Main_Red_TextAppearance;
                }
            case PIPS:
                switch (direction) {
                    case 0: return R.style.QuoteDetails_BidAsk_Pips_TextAppearance;
                    case 1: return R.style.QuoteDetails_BidAsk_Pips_Green_TextAppearance;
                    case 2: return R.style.QuoteDetails_BidAsk_Pips_Red_TextAppearance;
                }
            default:
                switch (direction) {
                    case 0: return R.style.QuoteDetails_BidAsk_Frac_TextAppearance;
                    case 1: return R.style.QuoteDetails_BidAsk_Frac_Green_TextAppearance;
                    case 2: return R.style.QuoteDetails_BidAsk_Frac_Red_TextAppearance;
                }
        }

        return 0;
    }
}
