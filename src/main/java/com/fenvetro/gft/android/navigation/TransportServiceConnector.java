/*
 * Starts and binds the transport service, then asks it to connect to the most recently requested
 * server. connect uses the binder directly when one is held; otherwise it binds first and sends
 * the request from the binding callback. The service field is set by BoundServiceConnection and
 * cleared only by unbind.
 */
package com.fenvetro.gft.android.navigation;

import android.content.Intent;
import android.content.ServiceConnection;

import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.net.TransportBinder;
import com.fenvetro.gft.android.net.TransportService;
import com.fenvetro.gft.android.net.director.ServerInfo;

public final class TransportServiceConnector {
    private final DealBookApplication application;
    /**
     * Keeps the last non-null server given to connect; a null argument reuses it, and it stays
     * null if never set.
     */
    private ServerInfo pendingRequest;
    private ServiceConnection connection;
    TransportBinder service;

    public TransportServiceConnector(DealBookApplication application) {
        this.application = application;
    }

    /**
     * Requires service to be non-null.
     */
    final void onConnected(Runnable callback) {
        service.connect(pendingRequest);
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Drops the server connection but keeps the binding; does nothing before a binder arrives.
     */
    public final void refresh() {
        if (service != null) {
            service.disconnect();
        }
    }

    public final void bind(final Runnable callback) {
        Intent intent = new Intent(application, TransportService.class);
        // The service is started first because bindService is called with flags 0, which does not
        // create the service itself.
        application.startService(intent);

        Runnable callbacks = callback;
        if (connection != null) {
            application.unbindService(connection);
            // A binding dropped before it connected still owes its callback.
            final Runnable dropped = ((BoundServiceConnection) connection).callback;
            // Example: two connect calls before any binder arrives leave the first
            // ConnectedRunnable chained ahead of the second, so both requests run once binding
            // completes.
            if (service == null && dropped != null) {
                callbacks = new Runnable() {
                    public void run() {
                        dropped.run();
                        if (callback != null)
                            callback.run();
                    }
                };
            }
        }
        // The field is updated before bindService so that a later bind or unbind sees this
        // connection.
        final ServiceConnection conn = connection = new BoundServiceConnection(this, callbacks);

        application.bindService(intent, conn, 0);
    }

    /**
     * Always returns true.
     */
    public final boolean connect(ServerInfo pendingQuoteRequest, Runnable callback) {
        if(pendingQuoteRequest != null) {
            this.pendingRequest = pendingQuoteRequest;
        }
        if (service != null) {
            onConnected(callback);
        } else {
            bind(new ConnectedRunnable(this, callback));
        }
        return true;
    }

    public final void unbind() {
        if (connection != null) {
            application.unbindService(connection);
            connection = null;
            // Clearing service makes the next connect bind again.
            service = null;
        }
    }

    public final void stop() {
        // Only stops the started service; any binding stays until unbind.
        application.stopService(new Intent(application, TransportService.class));
    }

    public final TransportBinder getService() {
        return service;
    }
}
