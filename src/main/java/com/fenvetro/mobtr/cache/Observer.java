package com.fenvetro.mobtr.cache;

/**
 * Observer is used to handle updates to a cache entry.
 * <p>
 * Notification has four possible cases:
 * <ul>
 * <li>category is created.</li>
 * <li>items in category change.</li>
 * <li>category is completed (filling all details of a small category).</li>
 * <li>category is updated (non-visual change).</li>
 * </ul>
 */
public interface Observer {

    /**
     * This method is called whenever category is created (notification
     * about whole category) or a single item is added to a category.
     *
     * @param cacheEntry the cache entry which makes such notification.
     */
    public void onCreated(CacheEntry cacheEntry);

    /**
     * This method is called whenever an item in the category changes,
     * but the category is still in the change-complete-update cycle.
     * @param cacheEntry the cache entry which makes such notification.
     */
    public void onChanged(CacheEntry cacheEntry);


    /**
     * This method is called whenever an item in the category changes,
     * including last change in the change-complete-update cycle.
     * @param cacheEntry the cache entry which makes such notification.
     */
    public void onCompleted(CacheEntry cacheEntry);


    /**
     * This method is called when category completes a cycle
     * and user does not have anything visual to redraw, i.e.
     * it is some background change/update.
     * @param cacheEntry the cache entry which makes such notification.
     */
    public void onUpdated(CacheEntry cacheEntry);
}
