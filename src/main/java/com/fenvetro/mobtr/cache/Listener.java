package com.fenvetro.mobtr.cache;

/**
 * <code>Listener</code> is used for callback-oriented notification.
 */
public interface Listener {
    /**
     * Called by handling <code>ListenerList</code> to notify this
     * <code>Listener</code> when event occurs.
     * @param eventInfo event information which specifies what event occurred.
     */
    public void onEvent(Object eventInfo);
}
