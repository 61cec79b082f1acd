/*
 * Keeps listeners in an array that add and remove replace whole under the lock, while fireEvent
 * reads it once without locking and calls each listener in order of addition. A listener equal to
 * one already present is not added again.
 */
package com.fenvetro.mobtr.cache;

/**
 * Implements (multicast) event listeners list
 */
public final class ListenerList {
    /**
     * Array of listeners used in this listeners list
     */
    private Listener[] listeners = new Listener[0];

    /**
     * Linear search by equals that stops at the first match; returns -1 when absent.
     */
    private static int indexOf(Listener l, Listener[] la) {
        int index = -1;
        for (int i = 0; i < la.length && index == -1; i++)
            if (la[i].equals(l))
                index = i;
        return index;
    }

    public final synchronized void addListener(Listener l) {
        if (l == null)
            throw new NullPointerException("Listener is null");
        if (indexOf(l, listeners) == -1) {
            Listener[] dst = new Listener[listeners.length + 1];
            System.arraycopy(listeners, 0, dst, 0, listeners.length);
            dst[listeners.length] = l;
            listeners = dst;
        }
    }

    public final void fireEvent(Object o) {
        // Listeners added or removed while this loop runs take effect from the next event on.
        Listener[] la = listeners; // atomic read
        for (int i = 0; i < la.length; i++) {
            la[i].onEvent(o);
        }
    }

    public final synchronized boolean removeListener(Listener l) {
        boolean res = false;
        if (l == null)
            throw new NullPointerException("Listener is null");
        int index = indexOf(l, listeners);
        if (index != -1) {
            Listener[] src = listeners;
            if (index >= src.length)
                throw new ArrayIndexOutOfBoundsException(new StringBuffer().append(index).append(" >= ").append(src.length).toString());
            if (index < 0)
                throw new ArrayIndexOutOfBoundsException(index);
            Listener[] dst = src;
            if (index >= 0) {
                // Builds an array one shorter; removing index 1 from [a,b,c] copies a, then c,
                // giving [a,c].
                dst = new Listener[src.length - 1];
                System.arraycopy(src, 0, dst, 0, index);
                if (index < src.length - 1)
                    System.arraycopy(src, index + 1, dst, index, src.length - index - 1);
            }
            listeners = dst;
            res = true;
        }
        return res;
    }

}
