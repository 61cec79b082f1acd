package com.fenvetro.gft.android.net;

/**
 * This class represents conditional variable concept with cooperative signals support.
 */
public final class Latch {
	private boolean signaled = false;

	/**
	 * Signals another thread that condition is met.
	 */
	public final synchronized void signal() {
		signaled = true;
		notifyAll();
	}

	/**
	 * Performs wait on the condition, if the condition is not met on enter.
	 * The signal is consumed on return.
	 */
	public final synchronized void await(long timeoutMillis) throws InterruptedException {
		// A signal sent before the wait is kept, not lost. Each call clears the flag on return,
		// even after a timeout without a signal.
		long remaining = timeoutMillis;
		final long deadline = System.nanoTime() / 1000000L + timeoutMillis;
		while (!signaled) {
			wait(remaining);
			if (timeoutMillis > 0) {
				remaining = deadline - System.nanoTime() / 1000000L;
				if (remaining <= 0) {
					break;
				}
			}
		}
		signaled = false;
	}

	/**
	 * Performs wait on the condition indefinitely (until a signal occurs)
	 */
	public final synchronized void awaitIndefinitely() throws InterruptedException {
		// Object.wait(0) waits with no timeout.
		await(0);
	}
}
