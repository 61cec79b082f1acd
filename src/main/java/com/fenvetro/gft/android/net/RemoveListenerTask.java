/*
 * Unregisters a client listener on the service handler's thread and calls scheduleReconnect once
 * no listeners remain; AddListenerTask cancels that again when a listener returns.
 */
package com.fenvetro.gft.android.net;

final class RemoveListenerTask
    implements Runnable
{

    RemoveListenerTask(TransportBinder binder, TransportCallbacks listener)
    {
        this.binder = binder;
        this.listener = listener;
    }

    public final void run()
    {
        binder.service.listeners.remove(listener);
        if(binder.service.listeners.size() == 0)
            binder.service.scheduleReconnect();
    }

    final TransportBinder binder;
    final TransportCallbacks listener;
}
