/*
 * Empty CacheStore implementation, usable wherever CacheStorer needs a store.
 */
package com.fenvetro.mobtr.cache;

public final class NoOpCacheStore implements CacheStore {
}
