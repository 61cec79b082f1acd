/*
 * Cache entry for the "Subscription" id, holding a new InstrumentSubscriptions. obtain returns the
 * registered entry, creating and registering one when none exists; notifyChange casts getRequest
 * to InstrumentSubscriptions and needsNotify casts copyResponse to SubscriptionUpdate.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.InstrumentSubscriptions;
import com.fenvetro.account.data.SubscriptionUpdate;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class SubscriptionModel extends CacheEntry {

    private SubscriptionModel(String screenId) {
        super(screenId, new InstrumentSubscriptions());
    }

    public static SubscriptionModel obtain(RequestRegistry registry) {
        // Any other entry type under "Subscription" fails this cast with ClassCastException.
        SubscriptionModel entry = (SubscriptionModel) registry.getRequest("Subscription");
        if (entry == null) {
            entry = new SubscriptionModel("Subscription");
            registry.register(entry);
        }
        return entry;
    }

    public final InstrumentSubscriptions notifyChange() {
        return (InstrumentSubscriptions) getRequest();
    }

    public final SubscriptionUpdate needsNotify() {
        return (SubscriptionUpdate) copyResponse();
    }
}
