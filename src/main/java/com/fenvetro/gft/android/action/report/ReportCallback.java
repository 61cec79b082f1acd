package com.fenvetro.gft.android.action.report;

/**
 * Callback for the {@link ReportAction} action.
 * 
 */
final class ReportCallback implements Runnable {

	final ReportAction owner;

	final Runnable callback;

	/**
	 * Initializes the callback.
	 */
	ReportCallback(ReportAction owner, Runnable callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The callback is optional. When it is null, running this does nothing.
		if (this.callback != null) {
			this.callback.run();
		}
	}
}
