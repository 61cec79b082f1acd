package com.fenvetro.mobtr.cache;

/**
 * Helper class for sending dispatching notifications to observers
 */
public final class Event {
    /** Event types dispatched to observers. */
    public static final int CREATED = 0;
    /**
     * Values 0 to 3. Any other value makes dispatch throw.
     */
    public static final int CHANGED = 1;
    public static final int COMPLETED = 2;
    public static final int UPDATED = 3;

    /**
     * Pointer to cache entry which is sender of this event
     */
    private CacheEntry owner;

    /**
     * Event type used in this dispatch event
     */
    private int eventType;

    /**
     * Creates new event instance holding pointer to cache entry that dispatches event
     * and event type which is dispatched
     * @param owner cache entry which dispatches event
     * @param eventType event type (will be dispatched to observer)
     */
    public Event(CacheEntry owner, int eventType) {
        // owner is passed unchanged to every observer callback as the source entry.
        this.owner = owner;
        this.eventType = eventType;
    }

    /**
     * Dispatches this event to given observer. Checks event type and invokes
     * corresponding method at observer's side
     * @param observer attached to this cache entry
     * @throws IllegalArgumentException in case event type is not among known types
     * @see Observer
     */
    public final void dispatch(Observer observer) {
        // Maps each type to exactly one Observer callback. An unknown type throws
        // IllegalArgumentException, so the constructor's type must be one of the four constants.
        switch (eventType) {
            case Event.CREATED:
                observer.onCreated(owner);
                break;
            case Event.CHANGED:
                observer.onChanged(owner);
                break;
            case Event.COMPLETED:
                observer.onCompleted(owner);
                break;
            case Event.UPDATED:
                observer.onUpdated(owner);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }
}
