package com.fenvetro.gft.android.action.trade;

/**
 * Callback for the {@link OrderListAction} action.
 * 
 */
final class OrderListCallback implements Runnable {

	final OrderListAction owner;

	final Runnable callback;

	/**
	 * Initializes the callback.
	 */
	OrderListCallback(OrderListAction owner, Runnable callback) {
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
