/*
 * Gives screens the "InstrumentTree" cache entry: obtain returns the one registered under that id
 * or creates it with a new InstrumentTreeResponse and registers it. Callers read it through
 * notifyChange, a cast of getRequest, and getView, a cast of copyResponse to
 * InstrumentTreeRequest.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.InstrumentTreeRequest;
import com.fenvetro.account.data.InstrumentTreeResponse;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class InstrumentTreeModel extends CacheEntry {

    private InstrumentTreeModel(String screenId) {
        super(screenId, new InstrumentTreeResponse());
    }

    public static InstrumentTreeModel obtain(RequestRegistry registry) {
        InstrumentTreeModel entry = (InstrumentTreeModel) registry.getRequest("InstrumentTree");
        if (entry == null) {
            entry = new InstrumentTreeModel("InstrumentTree");
            registry.register(entry);
        }
        return entry;
    }

    public final InstrumentTreeResponse notifyChange() {
        return (InstrumentTreeResponse) getRequest();
    }

    public final InstrumentTreeRequest getView() {
        return (InstrumentTreeRequest) copyResponse();
    }
}
