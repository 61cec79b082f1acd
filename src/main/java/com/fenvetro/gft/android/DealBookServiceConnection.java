/*
 * Service connection that stores the bound TransportBinder on the activity and registers the
 * activity as a transport listener. If the transport reports that it is unavailable, a
 * connection-lost toast is shown and the activity is finished.
 */
package com.fenvetro.gft.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.fenvetro.gft.android.net.TransportBinder;

final class DealBookServiceConnection implements ServiceConnection {

    final DefaultFragmentActivity activity;

    DealBookServiceConnection(DefaultFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        activity.transport = (TransportBinder) service;
        if (!activity.transport.isAvailable()) {
            Toast.makeText(activity, R.string.connection_lost, Toast.LENGTH_LONG).show();
            activity.finish();
        }
        activity.transport.addListener(activity);
    }

    /**
     * Nothing is done on disconnect, so activity.transport keeps the last binder it was given.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

}
