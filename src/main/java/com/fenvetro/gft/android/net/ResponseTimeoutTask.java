/*
 * Overdue check that SessionController arms per exchange. It clears timeoutScheduled so a later
 * exchange can rearm it, then posts event 3 (greatly overdue).
 */
package com.fenvetro.gft.android.net;

import java.util.TimerTask;

final class ResponseTimeoutTask extends TimerTask { 
	final SessionController session;

	ResponseTimeoutTask(SessionController session) {
		this.session = session;
	}
	
	public final void run() {
		this.session.timeoutScheduled = false;
		this.session.postEvent(3, null);
	}
	
}
