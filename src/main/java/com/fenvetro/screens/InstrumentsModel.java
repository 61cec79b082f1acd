/*
 * Cache entries for instrument lists, one per screen id, each wrapping a new InstrumentsUpdate.
 * The one-argument obtain uses the default id "Instruments"; the two-argument form lets several
 * screens keep separate entries under their own ids, creating and registering one when the lookup
 * finds none.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.InstrumentsUpdate;
import com.fenvetro.account.data.OrderFilter;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class InstrumentsModel extends CacheEntry {

    private InstrumentsModel(String screenId) {
        super(screenId, new InstrumentsUpdate());
    }

    public static InstrumentsModel obtain(RequestRegistry registry) {
        return obtain(registry, "Instruments");
    }

    public static InstrumentsModel obtain(RequestRegistry registry, String screenId) {
        InstrumentsModel entry = (InstrumentsModel) registry.getRequest(screenId);
        if (entry == null) {
            entry = new InstrumentsModel(screenId);
            registry.register(entry);
        }
        return entry;
    }

    public final InstrumentsUpdate notifyChange() {
        return (InstrumentsUpdate) getRequest();
    }

    public final OrderFilter getView() {
        return (OrderFilter) copyResponse();
    }
}
