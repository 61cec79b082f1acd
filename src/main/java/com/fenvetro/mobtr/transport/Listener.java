/*
 * onResponseOverdue's flag marks a greatly overdue reply, and failures carry their exception.
 */
package com.fenvetro.mobtr.transport;

/**
 * Session lifecycle events.
 */
public interface Listener {
	void onSessionReset();

	void onSessionEstablished();

	void onResponseOverdue(boolean greatlyOverdue);

	void onSessionFailed(TransportException exception);

	void onFatalError(RuntimeException exception);
}
