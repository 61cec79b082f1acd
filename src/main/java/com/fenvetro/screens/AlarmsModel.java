/*
 * Cache entry for the "Alarms" id, built around a new AlarmsResponse. obtain reuses the registered
 * entry when the lookup finds one and otherwise creates and registers it; the two accessors only
 * cast what CacheEntry returns.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.AlarmsRequest;
import com.fenvetro.account.data.AlarmsResponse;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class AlarmsModel extends CacheEntry {

    private AlarmsModel(String screenId) {
        super(screenId, new AlarmsResponse());
    }

    public static AlarmsModel obtain(RequestRegistry registry) {
        AlarmsModel entry = (AlarmsModel) registry.getRequest("Alarms");
        if (entry == null) {
            entry = new AlarmsModel("Alarms");
            registry.register(entry);
        }
        return entry;
    }

    public final AlarmsResponse notifyChange() {
        return (AlarmsResponse) getRequest();
    }

    public final AlarmsRequest getView() {
        return (AlarmsRequest) copyResponse();
    }
}
