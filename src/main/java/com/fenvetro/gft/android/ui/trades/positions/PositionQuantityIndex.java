/*
 * Holds integer values per account and per instrument symbol, taken from the margin list of a
 * CloseResponse, and PositionMarginFormatter reads them as its fallback. Each updateFromSnapshot
 * call replaces the whole map, and getQuantity returns 0 for an unknown account or symbol.
 */
package com.fenvetro.gft.android.ui.trades.positions;

import com.fenvetro.account.data.AggregatedAccountValuesTO;
import com.fenvetro.account.data.CloseResponse;
import com.fenvetro.account.data.Instrument;
import com.fenvetro.mobtr.api.DiffableIntList;
import com.fenvetro.mobtr.api.MarshalList;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PositionQuantityIndex {

    /**
     * Starts as the immutable empty map. Entries are only ever put into a fresh HashMap assigned
     * in updateFromSnapshot, keyed by boxed account id, with each value a map from symbol to
     * Integer.
     */
    private Map quantities = Collections.emptyMap();

    public PositionQuantityIndex() {}

    public final int getQuantity(int accountId, String symbol) {
        int result = 0;
        // accountId is autoboxed to Integer, which matches the keys stored from r.getAccountId().
        Map id = (Map)quantities.get(accountId);
        if (id != null) {
            Integer r = (Integer)id.get(symbol);
            if (r != null) {
                result = r.intValue();
            }
        }
        return result;
    }

    public final void updateFromSnapshot(CloseResponse resp) {
        MarshalList responses = resp.getMargin();
        // The rebuild is skipped only when both the old and new data are empty, so an empty
        // snapshot after a non-empty one clears the index.
        boolean quantitiesUpdated = !responses.isEmpty() || !quantities.isEmpty();

        if (quantitiesUpdated) {
            quantities = new HashMap(responses.size());
            for (int i = 0; i < responses.size(); i++) {
                AggregatedAccountValuesTO r = (AggregatedAccountValuesTO)responses.get(i);
                MarshalList instruments = r.getInstruments();
                DiffableIntList margins = r.getMarginValues();
                Map m = new HashMap(instruments.size());

                for (int j = 0; j < instruments.size(); j++) {
                    Instrument item = (Instrument)instruments.get(j);
                    String symbol = item.getSymbol();
                    // instruments and margin values are parallel lists matched by index j. When a
                    // symbol repeats within one account, the later entry overwrites the earlier
                    // one.
                    int quantity = margins.get(j);
                    m.put(symbol, quantity);
                }

                quantities.put(r.getAccountId(), m);
            }
        }

    }

}
