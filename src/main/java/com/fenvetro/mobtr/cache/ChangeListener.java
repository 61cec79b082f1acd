package com.fenvetro.mobtr.cache;

/**
 * This interface is used for notification about change request
 * and need to re-trigger session.
 */
public interface ChangeListener {
    /**
     * This method is called when change request
     * and need to re-trigger session
     * @param cacheEntry pointer to the request that has changed
     */
    public void onChange(CacheEntry cacheEntry);
}
