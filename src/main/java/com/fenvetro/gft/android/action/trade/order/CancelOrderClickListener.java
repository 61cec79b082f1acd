/*
 * Handles the cancel-order confirmation dialog: only the positive button acts, filling a message
 * from the order editor model with the label "cancel", a toggled dummy value and the order id,
 * passing it to applyResponse and then running the callback. The negative button does nothing, so
 * the callback is not run.
 */
package com.fenvetro.gft.android.action.trade.order;

import android.content.DialogInterface;

import com.fenvetro.account.data.OrderEditRequest;
import com.fenvetro.account.data.OrderMessage;
import com.fenvetro.screens.OrderEditorModel;

/**
 * Confirmation listener for the {@link CancelOrderAction} action.
 * 
 */
final class CancelOrderClickListener implements DialogInterface.OnClickListener {

	final CancelOrderAction owner;

	final Runnable callback;

	/**
	 * Initializes the callback.
	 */
	CancelOrderClickListener(CancelOrderAction owner, Runnable callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		if (button == DialogInterface.BUTTON_POSITIVE) {
			final OrderEditorModel orderModel = OrderEditorModel.obtain(owner.app.getConnection());
			final OrderMessage request = orderModel.needsNotify();
			request.setLabel("cancel");
			String initialDummy = request.getDummy();
			// Flips the dummy between "a" and "b"; any value other than "a" becomes "a".
			String dummy = initialDummy.equals("a")? "b" : "a";
			request.setDummy(dummy);
			final OrderEditRequest order = new OrderEditRequest();
			order.setOrderId(owner.order.getOrderId());
			request.setOrder(order);

			orderModel.applyResponse(request);

			if (callback != null) {
				callback.run();
			}
		}
	}

}
