/*
 * Cache entry for the "Studies" id, wrapping a new StudiesResponse. obtain reuses what the
 * registry holds under that id or creates and registers it; notifyChange returns getRequest as
 * StudiesResponse and needsNotify returns copyResponse as StudiesRequest.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.StudiesRequest;
import com.fenvetro.account.data.StudiesResponse;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class StudiesModel extends CacheEntry {

    private StudiesModel(String screenId) {
        super(screenId, new StudiesResponse());
    }

    public static StudiesModel obtain(RequestRegistry registry) {
        StudiesModel entry = (StudiesModel) registry.getRequest("Studies");
        if (entry == null) {
            entry = new StudiesModel("Studies");
            registry.register(entry);
        }
        return entry;
    }

    public final StudiesResponse notifyChange() {
        return (StudiesResponse) getRequest();
    }

    public final StudiesRequest needsNotify() {
        return (StudiesRequest) copyResponse();
    }
}
