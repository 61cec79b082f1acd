/*
 * Callback contract for connection, disconnection and error events, none with arguments.
 */
package com.fenvetro.gft.android.net;

public interface TransportCallbacks {
    void onConnected();

    void onDisconnected();

    void onError();
}
