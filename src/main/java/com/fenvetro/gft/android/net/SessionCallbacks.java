package com.fenvetro.gft.android.net;

import android.util.Log;

import com.fenvetro.gft.android.ConnectionHolder;
import com.fenvetro.gft.android.ConnectionState;
import com.fenvetro.mobtr.transport.Listener;
import com.fenvetro.mobtr.transport.TransportException;

import java.util.Set;

/**
 * Relays session events to every registered TransportCallbacks and escalates after repeated
 * failures.
 */
final class SessionCallbacks implements Listener {

	final TransportService service;

	private SessionCallbacks(TransportService service) {
		this.service = service;
	}

	public final void onSessionReset() {
		for (TransportCallbacks callbacks : (Set<TransportCallbacks>) this.service.listeners) {
			callbacks.onDisconnected();
		}
	}
	

	public final void onSessionEstablished() {
		for (TransportCallbacks callbacks : (Set<TransportCallbacks>) this.service.listeners) {
			callbacks.onError();
		}
		// A session is up, so the failure count starts again.
		service.attempts = 0;
	}

	/**
	 * Only the overdue case is logged; the recovered case is ignored.
	 */
	public final void onResponseOverdue(boolean greatlyOverdue) {
		if (greatlyOverdue){
			Log.i("APP-MOBTR", "Session not responding!");
		}
	}

	public final void onSessionFailed(TransportException exception) {
		
		Log.e("APP-MOBTR", "Session establishment failed", exception);
		for (TransportCallbacks callbacks : (Set<TransportCallbacks>) this.service.listeners) {
			callbacks.onConnected();
		}
		// attempts is reset only when a session is established. At 3 with the service active, the client is rebuilt.
		// Attempts 4 and 5 do nothing further. At 6 or more, the state becomes NO_CONNECTION and
		// the network stops.
		int attempt = ++this.service.attempts;
		// third failure: rebuild the client over the gateway transport
		if((attempt == 3) && (service.active)){
			SessionConnector sessionConnector = new SessionConnector(new SessionParams(service, service.transport));
			service.networkClient.shutdown();
			service.networkClient.init(service.getDealBookApplication().getConnection(), sessionConnector, service.getConnectivity());
			// Both listeners are installed before startDispatch.
			service.networkClient.setErrorListener(new PostingExecutor(service, (byte)0));
			service.networkClient.setChangeListener(new SessionCallbacks(service));
			service.networkClient.startDispatch();
		} else 
			if(attempt >= 6){
				ConnectionHolder connectionHolder = service.getDealBookApplication().getSessionMonitor();
				connectionHolder.setSession(null);
				connectionHolder.setState(ConnectionState.NO_CONNECTION);
				
				service.stopNetwork();
			}
	}

	public final void onFatalError(RuntimeException runtimeException) {
		Log.e("APP-MOBTR", "Unrecoverable error!", runtimeException);
		// Wraps and rethrows, so the failure reaches the caller of the listener.
		throw new RuntimeException(runtimeException);
	}

	/**
	 * The byte argument only selects this constructor.
	 */
	SessionCallbacks(TransportService service, byte marker) {
		this(service);
	}
}
