/*
 * Orders position records alphabetically by the symbol of their instrument.
 */
package com.fenvetro.gft.android.ui.trades.positions;

import com.fenvetro.account.data.TradeRecord;

import java.util.Comparator;

final class PositionComparator implements Comparator {
    
    final PositionsAdapter adapter;

    PositionComparator(PositionsAdapter positionsadapter) {
        adapter = positionsadapter;
    }

    @Override
    public final int compare(Object left, Object right) {
        TradeRecord first = (TradeRecord)left;
        TradeRecord second = (TradeRecord)right;
        // String.compareTo gives case-sensitive lexicographic order. Passing anything other than a
        // TradeRecord makes the cast throw.
        return first.getInstrument().getSymbol().compareTo(second.getInstrument().getSymbol());
    }
}
