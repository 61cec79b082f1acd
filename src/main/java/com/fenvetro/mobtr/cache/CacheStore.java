/*
 * Declares no methods; marks the store object CacheStorer hands to entries.
 */
package com.fenvetro.mobtr.cache;

public interface CacheStore {
}
