package com.fenvetro.mobtr.cache;

/**
 * Holds the cache store instance used by cache entries.
 */
public final class CacheStorer {
    /**
     * Shared by every CacheEntry. It must be set before any entry is constructed, because the
     * constructor calls getStorer.
     */
    private static CacheStore storer;

    /**
     * Returns cache store instance previously set.
     * @return cache store instance previously set.
     * @throws IllegalStateException if no cache store was set.
     */
    public static CacheStore getStorer() {
        if (storer == null)
            throw new IllegalStateException("CacheStorer not initialized");
        return storer;
    }

    /**
     * Sets cache store instance for API models cache package
     * @param cacheStore cache store instance
     */
    public static void setStorer(CacheStore cacheStore) {
        // Null is accepted, after which getStorer throws again.
        storer = cacheStore;
    }
}
