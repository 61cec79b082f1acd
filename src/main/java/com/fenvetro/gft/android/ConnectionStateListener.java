/*
 * Callback that ConnectionHolder.setState invokes with the previous and new states.
 */
package com.fenvetro.gft.android;

public interface ConnectionStateListener {

    void onStateChanged(ConnectionState oldState, ConnectionState newState);

}
