/*
 * Observer that rebuilds a lookup from account number to AccountState each time the observed
 * accounts model reports an update; the other callbacks do nothing.
 */
package com.fenvetro.gft.android.subscription;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.screens.AccountsModel;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.HashMap;
import java.util.Map;

public final class InstrumentCache implements Observer {
    /**
     * Replaced with a new map on each update rather than changed in place.
     */
    private Map instruments; // <Integer, AccountState>

    public InstrumentCache() {
        instruments = new HashMap(0);
    }

    /**
     * Returns null for an unknown number and before the first update.
     */
    public final AccountState getInstrument(int id) {
        return (AccountState) instruments.get(Integer.valueOf(id));
    }

    @Override
    public final void onCreated(CacheEntry cacheentry) {
    }

    @Override
    public final void onChanged(CacheEntry cacheentry1) {
    }

    @Override
    public final void onCompleted(CacheEntry cacheentry) {
    }

    @Override
    public final void onUpdated(CacheEntry cacheentry) {
        // Assumes the updated entry is an AccountsModel; anything else throws ClassCastException.
        MarshalList marshallist = ((AccountsModel) cacheentry).notifyChange().getAccounts();
        instruments = new HashMap(marshallist.size());
        for (int i = 0; i < marshallist.size(); i++) {
            AccountState accountstate = (AccountState) marshallist.get(i);
            // When two accounts share a number, the later one in the list replaces the earlier
            // one.
            instruments.put(accountstate.getAccountNumber(), accountstate);
        }

    }
}
