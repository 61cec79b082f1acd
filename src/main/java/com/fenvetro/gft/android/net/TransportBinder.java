/*
 * Client-facing Binder for the transport service. connect swaps in a new server under the
 * service's lock and disconnect stops the network. Listener changes are posted to the service
 * handler, so they run on its thread in posting order.
 */
package com.fenvetro.gft.android.net;

import android.os.Binder;

import com.fenvetro.gft.android.ConnectionHolder;
import com.fenvetro.gft.android.ConnectionState;
import com.fenvetro.gft.android.net.director.ServerInfo;

public final class TransportBinder extends Binder {
	final TransportService service;
    	
	public TransportBinder(TransportService service)
    {
        this.service = service;
    }

    public final void disconnect()
    {
        // Acts only once connect has set a server, and then marks the session monitor
        // DISCONNECTED.
        if(service.transport != null)
        {
            service.stopNetwork();
            ConnectionHolder connectionHolder = service.getDealBookApplication().getSessionMonitor();
            connectionHolder.setState(ConnectionState.DISCONNECTED);
        }
    }

    public final void connect(ServerInfo serverInfo)
    {
        // Locking the service keeps two connect calls from interleaving their stop, switch and
        // start.
        synchronized(service)
        {
            service.stopNetwork();
            service.transport = serverInfo;
            service.startNetwork();
        }
    }

    public final void addListener(TransportCallbacks callbacks)
    {
        service.handler.post(new AddListenerTask(this, callbacks));
    }

    public final void removeListener(TransportCallbacks callbacks)
    {
        service.handler.post(new RemoveListenerTask(this, callbacks));
    }

    public final boolean isAvailable()
    {
        return service.active;
    }
}
