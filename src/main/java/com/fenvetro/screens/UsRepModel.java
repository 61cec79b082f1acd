/*
 * Cache entry for the "UsRep" id around a new UsRepResponseTO; obtain looks it up and creates and
 * registers it only when absent, and the accessors cast getRequest to UsRepResponseTO and
 * copyResponse to UsRepRequest.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.UsRepRequest;
import com.fenvetro.account.data.UsRepResponseTO;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class UsRepModel extends CacheEntry {

    private UsRepModel(String screenId) {
        super(screenId, new UsRepResponseTO());
    }

    public static UsRepModel obtain(RequestRegistry registry) {
        UsRepModel entry = (UsRepModel) registry.getRequest("UsRep");
        if (entry == null) {
            entry = new UsRepModel("UsRep");
            registry.register(entry);
        }
        return entry;
    }

    public final UsRepResponseTO notifyChange() {
        return (UsRepResponseTO) getRequest();
    }

    public final UsRepRequest needsNotify() {
        return (UsRepRequest) copyResponse();
    }
}
