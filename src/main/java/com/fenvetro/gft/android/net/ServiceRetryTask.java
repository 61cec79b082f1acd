/*
 * Timer task whose only job is to call resetState on the service when it fires.
 */
package com.fenvetro.gft.android.net;

import java.util.TimerTask;

final class ServiceRetryTask extends TimerTask {
	final TransportService service;

	ServiceRetryTask(TransportService service) {
		this.service = service;
	}

	public final void run() {
		this.service.resetState();
	}

}
