/*
 * Cache entry for the "News" id, built on a new NewsRequestEnvelope. obtain returns the registered
 * instance or makes and registers one; notifyChange casts getRequest to NewsRequestEnvelope, and
 * needsNotify returns copyResponse cast to NewsRequest.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.NewsRequest;
import com.fenvetro.account.data.NewsRequestEnvelope;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class NewsModel extends CacheEntry {

    private NewsModel(String screenId) {
        super(screenId, new NewsRequestEnvelope());
    }

    public static NewsModel obtain(RequestRegistry registry) {
        NewsModel entry = (NewsModel) registry.getRequest("News");
        if (entry == null) {
            entry = new NewsModel("News");
            registry.register(entry);
        }
        return entry;
    }

    public final NewsRequestEnvelope notifyChange() {
        return (NewsRequestEnvelope) getRequest();
    }

    public final NewsRequest needsNotify() {
        return (NewsRequest) copyResponse();
    }
}
