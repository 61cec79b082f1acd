/*
 * Background loop that waits for a change signal (at most maxWaitMillis), waits out the
 * aggregation timeout, then has the sender exchange its queue, until stopRunning ends it. A
 * runtime exception ends the loop; it is posted to the error executor when both listeners are set,
 * and logged otherwise.
 */
package com.fenvetro.gft.android.net;

import android.util.Log;

final class DispatchThread extends Thread {
    private boolean running;

    final NetworkClient owner;

	public DispatchThread(NetworkClient owner) {
		super("disp");
		this.running = true;
		this.owner = owner;
	}

	public final boolean isRunning() {
		synchronized (this) {
			return running;
		}
	}

	/**
	 * The interrupt breaks a blocked Latch.await with InterruptedException, so the loop ends
	 * without finishing the current wait.
	 */
	public final void stopRunning() {
		synchronized (this) {
			running = false;
			interrupt();
		}
	}

	@Override
	public final void run() {
		try {
			while (isRunning()) {
				// wait for the next event to send
				String message = "Waiting for change... Aggregation timeout is " + owner.timeoutMillis;
				owner.changeSignal.await(NetworkClient.maxWaitMillis);
				// aggregation delay
				owner.dispatchSignal.await(owner.timeoutMillis);
				// send outgoing queue (exchange)
				owner.sender.exchange();
			}
		} catch (InterruptedException ignored) {
		} catch (final RuntimeException exception) {
			if (owner.changeListener != null && owner.errorListener != null)
				owner.errorListener.execute(new ErrorNotifier(this, exception));
			else
				Log.e("GFT-MOBTR", "Unrecoverable runtime exception occured!", exception);
		}
	}
}
