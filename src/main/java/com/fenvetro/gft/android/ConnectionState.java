/*
 * Connection states. ConnectionHolder starts in DISCONNECTED and resets to it.
 */
package com.fenvetro.gft.android;

public enum ConnectionState {

    NO_CONNECTION,
    DISCONNECTED,
    CONNECTED

}
