/*
 * Wraps the callback given to PositionListAction.execute so FragmentAction can run it; running it
 * does nothing when that callback is null.
 */
package com.fenvetro.gft.android.action.trade;

/**
 * Callback for the {@link PositionListAction} action.
 * 
 */
final class PositionListCallback implements Runnable {

	final PositionListAction owner;

	final Runnable callback;

	/**
	 * Initializes the callback.
	 */
	PositionListCallback(PositionListAction owner, Runnable callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (this.callback != null) {
			this.callback.run();
		}
	}
}
