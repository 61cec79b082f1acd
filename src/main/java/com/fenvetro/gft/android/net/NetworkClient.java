/*
 * Couples a request cache and a transport to a session controller and a dispatch thread. Cache
 * changes and transport cancellations signal changeSignal, setTimeout signals dispatchSignal, and
 * the thread started by startDispatch waits on both before each exchange. The listener and
 * executor set here go to the controller and are also kept for the thread's error reporting.
 */
package com.fenvetro.gft.android.net;

import android.net.ConnectivityManager;

import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.ChangeListener;
import com.fenvetro.mobtr.cache.RequestRegistry;
import com.fenvetro.mobtr.transport.Cancellable;
import com.fenvetro.mobtr.transport.Listener;
import com.fenvetro.mobtr.transport.TaskRunner;
import com.fenvetro.mobtr.transport.Transport;

public final class NetworkClient implements ChangeListener, Cancellable {

	/**
	 * Aggregation wait per cycle, volatile because the dispatch thread reads it. With zero,
	 * Latch.await has no deadline, so once the signal from setTimeout is consumed, each
	 * aggregation wait lasts until setTimeout is called again.
	 */
	volatile long timeoutMillis = 100;

	/**
	 * Upper bound on waiting for a change, so an exchange runs roughly every 200 ms plus the
	 * aggregation timeout even when nothing changes.
	 */
	static long maxWaitMillis = 200;

	SessionController sender;

    private DispatchThread dispatchThread;
    TaskRunner errorListener;
    Listener changeListener;

	final Latch changeSignal = new Latch();

	final Latch dispatchSignal = new Latch();

	public final void startDispatch() {
        if (dispatchThread == null || !dispatchThread.isRunning()) {
            dispatchThread = new DispatchThread(this);
            dispatchThread.start();
        }
	}

	public final void setTimeout(long millis) {
		this.timeoutMillis = millis;
		dispatchSignal.signal();
	}

	@Override
	public final void onChange(CacheEntry entry) {
        this.changeSignal.signal();
        String message = "Change received for " + entry.getId();
	}

	public NetworkClient(RequestRegistry cache, Transport transport, ConnectivityManager connectivity) {
		init(cache, transport, connectivity);
        cache.setChangeListener(this);
	}

	public final void init(RequestRegistry registry, Transport transport, ConnectivityManager connectivity) {
		transport.setListener(this);
		sender = new SessionController(transport, registry, connectivity);
	}

	public final void setChangeListener(Listener listener) {
		sender.setListener(listener);
		changeListener = listener;
	}

	public final void setErrorListener(TaskRunner runner) {
		sender.setExecutor(runner);
		errorListener = runner;
	}

	/**
	 * Requires startDispatch to have run first, because dispatchThread is null before that.
	 */
	public final void shutdown() {
		dispatchThread.stopRunning();
        sender.disconnect();
        sender.cancelTimeout();
	}

	@Override
	public final void cancel() {
		changeSignal.signal();
	}
}
