/*
 * Asks for confirmation before cancelling an order: execute shows a yes/no dialog on the activity
 * of the host's current fragment, with one CancelOrderClickListener on both buttons. That listener
 * reads the package-private app and order fields to build the cancel request, so the constructor
 * must have set them before execute runs.
 */
package com.fenvetro.gft.android.action.trade.order;

import android.app.AlertDialog;
import android.content.Context;

import com.fenvetro.account.data.Order;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.edit.DoneEditAction;
import com.fenvetro.gft.android.navigation.FragmentStack;

public final class CancelOrderAction extends DoneEditAction {

	DealBookApplication app;

	Order order;

	public CancelOrderAction(FragmentStack host, DealBookApplication application, Order order) {
		super(host);
		this.app = application;
		this.order = order;
	}

	@Override
	public final int getTitleResId() {
		return R.string.cancel_order_action;
	}

	@Override
	public final boolean execute(Runnable callback) {
		final CancelOrderClickListener l = new CancelOrderClickListener(this,
				callback);
		Context context = host.getCurrent().getActivity();
		AlertDialog dialogue = new AlertDialog.Builder(context)
				.setMessage(R.string.cancel_order_confirmation).setPositiveButton(R.string.yes, l)
				.setNegativeButton(R.string.no, l).show();
		return true;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_order_cancel;
	}
	
	@Override
	public final int getSortOrder() {
		// Same value as the edit, close, close-by and protect actions.
		return 241;
	}

}
