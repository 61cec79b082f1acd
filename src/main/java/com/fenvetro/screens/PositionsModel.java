/*
 * Cache entry for the "Positions" id around a new CloseResponse, with accessors that cast
 * getRequest to CloseResponse and copyResponse to CloseRequest.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.CloseRequest;
import com.fenvetro.account.data.CloseResponse;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class PositionsModel extends CacheEntry {

    private PositionsModel(String screenId) {
        super(screenId, new CloseResponse());
    }

    public static PositionsModel obtain(RequestRegistry registry) {
        final PositionsModel entry = (PositionsModel) registry.getRequest("Positions");
        // On a lookup miss the new entry is registered and that same object returned, so the
        // caller and the registry share one instance.
        if (entry == null) {
            final PositionsModel entry0 = new PositionsModel("Positions");
            registry.register(entry0);
            return entry0;
        } else {
            return entry;
        }
    }

    public final CloseResponse notifyChange() {
        return (CloseResponse) getRequest();
    }

    public final CloseRequest needsNotify() {
        return (CloseRequest) copyResponse();
    }
}
