/*
 * Android binding callback that stores the service binder in the owning connector and then runs an
 * optional follow-up action.
 */
package com.fenvetro.gft.android.navigation;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenvetro.gft.android.net.TransportBinder;

final class BoundServiceConnection implements ServiceConnection {

    final TransportServiceConnector owner;
    /**
     * Package-visible so that TransportServiceConnector.bind can recover it when this connection
     * is replaced before it connects.
     */
    final Runnable callback;

    BoundServiceConnection(TransportServiceConnector connector, Runnable callback) {
        owner = connector;
        this.callback = callback;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // The binder is stored before the callback runs because the callback may call onConnected,
        // which uses service.
        owner.service = (TransportBinder)ibinder;
        if (callback != null)
            callback.run();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
    }

}
