/*
 * Runnable handed to the service manager's bind by AuthenticateActivity.onCreate; when run, it
 * adds the activity as a transport listener if the manager holds a service.
 */
package com.fenvetro.gft.android;

import com.fenvetro.gft.android.net.TransportBinder;

final class SessionAttachTask implements Runnable {

    final AuthenticateActivity activity;
    final DealBookApplication application;

    SessionAttachTask(AuthenticateActivity activity, DealBookApplication application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public final void run() {
        TransportBinder tp = application.getServiceManager().getService();
        if (tp != null) tp.addListener(activity);
    }
}
