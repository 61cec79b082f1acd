/*
 * Quote cache entries keyed by screen id, each holding a new QuotesSubscription. The no-id obtain
 * uses "Quotes"; passing another id gives that screen its own entry, created and registered when
 * the lookup returns null. Accessors cast getRequest to QuotesSubscription and copyResponse to
 * QuotesRequest.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.QuotesRequest;
import com.fenvetro.account.data.QuotesSubscription;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class QuotesModel extends CacheEntry {

    private QuotesModel(String screenId) {
        super(screenId, new QuotesSubscription());
    }

    public static QuotesModel obtain(RequestRegistry registry) {
        return obtain(registry, "Quotes");
    }

    public static QuotesModel obtain(RequestRegistry registry, String screenId) {
        QuotesModel entry = (QuotesModel) registry.getRequest(screenId);
        if (entry == null) {
            entry = new QuotesModel(screenId);
            registry.register(entry);
        }
        return entry;
    }

    public final QuotesSubscription notifyChange() {
        return (QuotesSubscription) getRequest();
    }

    public final QuotesRequest needsNotify() {
        return (QuotesRequest) copyResponse();
    }
}
