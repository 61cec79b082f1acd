package com.fenvetro.gft.android;

import com.fenvetro.account.data.LoginResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds the login session and connection state, and tells registered listeners of each state
 * change.
 */
public final class ConnectionHolder {

    LoginResponse session;
    ConnectionState state = ConnectionState.DISCONNECTED;
    /**
     * Raw set: a listener added twice is stored once. Every element must be a
     * ConnectionStateListener, or setState fails with ClassCastException.
     */
    Set listeners = new HashSet();

    // Drops the session and all listeners.
    static void reset(ConnectionHolder holder) {
        holder.state = ConnectionState.DISCONNECTED;
        holder.session = null;
        holder.listeners.clear();
    }

    public final LoginResponse getSession() {
        return this.session;
    }

    public final void setSession(LoginResponse state) {
        this.session = state;
    }

    public final void setState(ConnectionState state) {
        // Listeners get the old and new state, even when they are equal. They are called while the
        // set is locked, so a slow listener delays addListener. They are called from a copy of the
        // set, so a listener may remove or add listeners meanwhile.
        ConnectionState oldState = this.state;
        this.state = state;
        synchronized (listeners) {
            for (Iterator iter = new ArrayList(listeners).iterator(); iter.hasNext();) {
                ConnectionStateListener l = (ConnectionStateListener) iter.next();
                l.onStateChanged(oldState, state);
            }
        }
    }

    public final void addListener(ConnectionStateListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public final ConnectionState getState() {
        return this.state;
    }

    public synchronized final void removeListener(ConnectionStateListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

}
