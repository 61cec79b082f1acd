/*
 * Prepares protection for a position: execute records the position, an order type and a ticket id
 * in the application's dialog state, then opens PositionDetailsFragment through the activity.
 */
package com.fenvetro.gft.android.action.trade.position;

import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.Action;
import com.fenvetro.gft.android.ui.order.OrderType;
import com.fenvetro.gft.android.ui.trades.positions.details.PositionDetailsFragment;

public final class ProtectPositionAction extends Action {

	private DealBookApplication app;

	private TradeRecord position;

	private DealBookActivity activity;

	public ProtectPositionAction(DealBookActivity activity,
			DealBookApplication application, TradeRecord position) {
		this.app = application;
		this.position = position;
		this.activity = activity;
	}

	@Override
	public final int getTitleResId() {
		return R.string.protect_position_action;
	}

	@Override
	public final boolean execute(Runnable callback) {
		// The ticket id is passed only with ticket-specific settings and a non-negative id: ticket
		// 42 gives 42 when that setting is on and 0 when it is off.
		int ticketId = position.getTicketId() >= 0 && app.getSettings().isTicketSpecific() ? position.getTicketId() : 0;
		// A stop order is chosen when the position already has a limit order id, otherwise a limit
		// order.
		OrderType orderType = position.getLmtOrderId() != 0 ? OrderType.TYPE_STP
				: OrderType.TYPE_LMT;
		app.getDialogState().setState(position, orderType, ticketId, true);
		activity.openFragment(PositionDetailsFragment.class);
		return true;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_pos_protect;
	}
	
	@Override
	public final int getSortOrder(){
		return 241;
	}

}
