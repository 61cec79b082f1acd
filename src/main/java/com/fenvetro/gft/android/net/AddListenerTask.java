/*
 * Registers a client listener from the service handler's thread, then calls cancelReconnect and,
 * when a network client exists, sets its timeout to 100.
 */
package com.fenvetro.gft.android.net;

final class AddListenerTask
    implements Runnable
{

    AddListenerTask(TransportBinder binder, TransportCallbacks listener)
    {
        this.binder = binder;
        this.listener = listener;
    }

    public final void run()
    {
        binder.service.listeners.add(listener);
        binder.service.cancelReconnect();
        if(binder.service.networkClient != null)
            binder.service.networkClient.setTimeout(100L);
    }

    final TransportBinder binder;
    final TransportCallbacks listener;
}
