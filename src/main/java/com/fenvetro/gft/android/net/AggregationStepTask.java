/*
 * Steps the network client's timeout through the idleDelays table, one entry per run, with each
 * run scheduling the next step on the service timer.
 */
package com.fenvetro.gft.android.net;

import java.util.TimerTask;

final class AggregationStepTask extends TimerTask {

	final TransportService service;
	private int step;

	AggregationStepTask(TransportService service) {
		this(service, 0);
	}

	private AggregationStepTask(TransportService service,
			int step) {
		this.service = service;
		this.step = step;
	}

	public final void run() {
		long delay = TransportService.idleDelays[this.step];
		String message = (new StringBuilder("Setting aggregation timeout="))
				.append(delay).toString();
		if (this.service.networkClient != null) {
			this.service.networkClient.setTimeout(delay);
			// The chain stops once step reaches retryDelays.length or when no client exists. For
			// example, step 0 applies idleDelays[0], then stores and schedules step 1 after
			// retryDelays[1], so reconnectTask always holds the latest pending step.
			if (++this.step < TransportService.retryDelays.length) {
				this.service.timer
						.schedule(
								this.service.reconnectTask = new AggregationStepTask(
										this.service, this.step),
								TransportService.retryDelays[this.step]);
			}
		}
	}
}
