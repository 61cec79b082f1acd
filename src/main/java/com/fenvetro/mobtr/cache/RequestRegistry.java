/*
 * Maps entry ids to CacheEntry objects in a Hashtable and shares one ChangeListener among them.
 * register and setChangeListener hand the listener to entries, then call fireChange so pending
 * changes reach it.
 */
package com.fenvetro.mobtr.cache;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class RequestRegistry {

    private final static RequestRegistry instance = new RequestRegistry();
    private final Hashtable requests = new Hashtable();
    private ChangeListener changeListener;

    public final CacheEntry getRequest(String id) {
        return (CacheEntry) requests.get(id);
    }

    public final Vector getRequests() {
        Vector v = new Vector(requests.size());
        Enumeration e = requests.elements();
        while (e.hasMoreElements())
            v.addElement(e.nextElement());
        return v;
    }

    ///////////////////////////////////////////////////
    // Request Management
    ///////////////////////////////////////////////////

    public final void setChangeListener(ChangeListener listener) {
        // Only one listener may be set at a time; passing null clears it, after which a new one
        // can be set.
        if (changeListener != null && listener != null)
            throw new IllegalStateException("Change request listner is already set -- it can be only one in the system!");
        changeListener = listener;
        // set listener
        Enumeration e = requests.elements();
        while (e.hasMoreElements())
            ((CacheEntry) e.nextElement()).setChangeListener(listener);
        // force run now
        refreshAll();
        // fire pending changes to the new listener
        if (listener != null) {
            // Walks the entries a second time, after refreshAll, so each fires its pending change
            // to the new listener.
            e = requests.elements();
            while (e.hasMoreElements())
                ((CacheEntry) e.nextElement()).fireChange();
        }
    }

    public final void register(CacheEntry request) {
        request.setChangeListener(changeListener);
        // Keyed by getId(); an entry whose id is already present replaces the earlier one.
        requests.put(request.getId(), request);
        request.fireChange();
    }

    public final void refreshAll() {
        Enumeration e = requests.elements();
        while (e.hasMoreElements()) {
            CacheEntry request = (CacheEntry) e.nextElement();
            request.refresh();
        }
    }

    public final boolean isAllComplete() {
        Enumeration e = requests.elements();
        while (e.hasMoreElements())
            if (!((CacheEntry) e.nextElement()).getResponse().isValid())
                return false;
        return true;
    }

    public final void resetAll() {
        // Snapshots the entries into a Vector so reset() runs over a fixed list.
        Vector entires = getRequests();
        for (int i = 0; i < entires.size(); i++)
            ((CacheEntry) entires.elementAt(i)).reset();
    }

}
