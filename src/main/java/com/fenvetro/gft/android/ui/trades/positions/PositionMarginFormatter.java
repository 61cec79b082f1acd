/*
 * Turns a trade record's margin requirement into display text. When an aggregated row (negative
 * ticket id) has a zero margin and the aggregated-margin setting is on, the value comes instead
 * from PositionQuantityIndex, keyed by account number and instrument symbol. A value that is still
 * zero shows the no-value string; otherwise CompactNumber decodes it and priceFormat formats it.
 */
package com.fenvetro.gft.android.ui.trades.positions;

import android.content.Context;

import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.mobtr.api.CompactNumber;

public final class PositionMarginFormatter {

    private final Context context;
    private final PositionQuantityIndex quantityIndex;
    private final String noValueText;

    public PositionMarginFormatter(Context c, PositionQuantityIndex qi) {
        context = c;
        quantityIndex = qi;
        noValueText = c.getString(R.string.pos_details_margin_no_value);
    }

    public final String formatMargin(TradeRecord tr) {
        String margin;
        // PositionsAdapter negates the ticket id of a record it has merged, so a negative id marks
        // an aggregated row.
        boolean isAggregated = tr.getTicketId() < 0;
        int marginInCents = tr.getMrgReq();
        if (CompactNumber.isZero(marginInCents) && isAggregated &&
                ((DealBookApplication)context.getApplicationContext()).getSettings().isAggregatedMarginEnabled()) {
            marginInCents = quantityIndex.
                    getQuantity(tr.getSymbol().getAccountNumber(), tr.getInstrument().getSymbol());
        }
        // The zero check is repeated after the fallback, so a symbol missing from the index (which
        // returns 0) also shows the no-value text.
        if (CompactNumber.isZero(marginInCents)) {
            margin = noValueText;
        } else {
            margin = Formats.priceFormat.format(CompactNumber.decode(marginInCents));
        }
        return margin;
    }

}
