/*
 * Records the position in the application's dialog state as a market order with ticket 0 and the
 * last flag false, unlike the protect action, which passes true and may pass a ticket; then shows
 * the section titled trade_title. execute always returns true.
 */
package com.fenvetro.gft.android.action.trade.position;

import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.Action;
import com.fenvetro.gft.android.ui.order.OrderType;

/**
 * Opens a market order for the selected position and switches to the trade section.
 */
public final class ReversePositionAction extends Action {

	private DealBookApplication app;

	private TradeRecord position;

	private DealBookActivity activity;

	public ReversePositionAction(DealBookActivity activity,
			DealBookApplication application, TradeRecord position) {
		this.app = application;
		this.position = position;
		this.activity = activity;
	}

	@Override
	public final int getTitleResId() {
		return R.string.reverse_position_action;
	}

	@Override
	public final boolean execute(Runnable callback) {
		app.getDialogState().setState(position, OrderType.TYPE_MKT, 0, false);
		activity.showSection(R.string.trade_title, true, true);
		return true;
	}

	@Override
	public final int getSortOrder() {
		// One below the 241 used by the close, close-by, protect, edit and cancel actions.
		return 240;
	}

}
