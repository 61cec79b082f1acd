/*
 * Defers connector.onConnected(callback) until a binding completes, so the connect request is sent
 * only once the binder is available.
 */
package com.fenvetro.gft.android.navigation;

final class ConnectedRunnable implements Runnable
{
    ConnectedRunnable(TransportServiceConnector connector, Runnable callback)
    {
        this.connector = connector;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        connector.onConnected(callback);
    }

    final TransportServiceConnector connector;
    final Runnable callback;
}
