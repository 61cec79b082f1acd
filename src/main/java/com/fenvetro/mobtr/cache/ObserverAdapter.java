package com.fenvetro.mobtr.cache;

/**
 * Adapts an {@link Observer} to the {@link Listener} interface.
 */
public final class ObserverAdapter implements Listener, Observer {
    /**
     * Observer passed to the constructor of the observer adapter.
     * It will be used to adapt to Listener.
     */
    private Observer observer;

    /**
     * Creates new observer adapter and returns a pointer
     * to listener instance that adapts observer passed as argument
     * @param observer observer provided by the user
     */
    public ObserverAdapter(Observer observer) {
        // Null is rejected here so that equals and every delegating method can dereference
        // observer without a check.
        if (observer == null)
            throw new NullPointerException();
        this.observer = observer;
    }

    /**
     * Notifies base observer that category has been created.
     * @param cacheEntry which is sender of this message
     */
    public final void onCreated(CacheEntry cacheEntry) {
        // Delegation like this lets the adapter also be used directly as an Observer.
        observer.onCreated(cacheEntry);
    }

    /**
     * Event dispatching method. <b>Important: </b> only accepts and handles {@link Event} objects.
     * Direct invocations with any other type of argument will result in {@link IllegalArgumentException}.
     * @param eventInfo cache entry which caused event. Must be {@link Event} object, otherwise
     * {@link IllegalArgumentException} is thrown.
     */
    public final void onEvent(Object eventInfo) {
        // Only Event objects are dispatched; any other argument throws IllegalArgumentException.
        // CacheEntry.postEvent always passes an Event, so the check guards direct calls to this
        // method.
        if (eventInfo instanceof Event)
            ((Event) eventInfo).dispatch(observer);
        else
            throw new IllegalArgumentException();
    }

    /**
     * Notifies base observer that category has been changed (but is not completed yet)
     * @param cacheEntry
     */
    public final void onChanged(CacheEntry cacheEntry) {
        observer.onChanged(cacheEntry);
    }

    /**
     * Notifies base observer that category has completed it's update cycle
     * @param cacheEntry
     */
    public final void onCompleted(CacheEntry cacheEntry) {
        observer.onCompleted(cacheEntry);
    }

    /**
     * Notifies base observer that category has been updated but no significant visual changes occured
     * @param cacheEntry
     */
    public final void onUpdated(CacheEntry cacheEntry) {
        observer.onUpdated(cacheEntry);
    }

    /**
     * Compares base observer of this observer and observer passed as argument.
     * @param o observer to compare with
     * @return true iff base observer of this observer is equal to observer passed as argument
     */
    public final boolean equals(Object o) {
        // Equality depends only on the wrapped observer. This lets ListenerList skip a second
        // adapter for the same observer, and lets removeObserver remove with a new adapter.
        return o != null && o instanceof ObserverAdapter && ((ObserverAdapter) o).observer.equals(observer);
    }

}
