/*
 * Carries one numbered session event from SessionController to its listener: 0 reset, 1 failed
 * with a TransportException payload, 2 established, 3 and 4 overdue true and false. The listener
 * is read when the event runs, not when it was posted, and unknown codes are ignored.
 */
package com.fenvetro.gft.android.net;

import com.fenvetro.mobtr.transport.TransportException;

final class SessionEvent implements Runnable {

	final SessionController session;
	private int eventType;
	private Object eventPayload;

	private SessionEvent(SessionController session, int eventType,
			Object eventPayload) {
		this.session = session;
		this.eventType = eventType;
		this.eventPayload = eventPayload;
	}

	// Codes 5 (requests sent) and 6 (responses received) have no listener callback
	public final void run() {
		if (this.session.listener != null)
			switch (this.eventType) {
			case 1:
				this.session.listener.onSessionFailed((TransportException) this.eventPayload);
				return;

			case 0:
				this.session.listener.onSessionReset();
				return;

			case 3:
				this.session.listener.onResponseOverdue(true);
				return;

			case 4:
				this.session.listener.onResponseOverdue(false);
				return;

			case 2:
				this.session.listener.onSessionEstablished();
				return;
			}
	}

	SessionEvent(SessionController session, int eventType,
			Object eventPayload, byte marker) {
		this(session, eventType, eventPayload);
	}

}
