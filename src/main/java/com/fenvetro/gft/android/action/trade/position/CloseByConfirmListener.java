/*
 * Handles the list dialog shown by CloseByPositionAction, where the user picks the opposite
 * position to close against. A pick stores that position's ticket id in the action and opens a
 * second yes/no dialog describing both positions; only yes runs the given callback, which performs
 * the close.
 */
package com.fenvetro.gft.android.action.trade.position;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.gft.android.R;

import java.util.List;

/**
 * Opposite position selection listener for the {@link CloseByPositionAction} action.
 * 
 */
final class CloseByConfirmListener implements DialogInterface.OnClickListener {

	final CloseByPositionAction owner;

	final List positions;

	final DialogInterface.OnClickListener callback;

	/**
	 * Initializes the callback.
	 */
	CloseByConfirmListener(CloseByPositionAction owner, List positions,
			DialogInterface.OnClickListener callback) {
		this.owner = owner;
		this.positions = positions;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Item clicks deliver the list index, while the cancel button delivers this negative
		// constant, so it must be filtered out before indexing.
		if (which == DialogInterface.BUTTON_NEGATIVE)
			return; // unselected
		if (which >= this.positions.size())
			return;

		final Resources res = owner.activity.getResources();
		
		TradeRecord oppositePosition = (TradeRecord) this.positions.get(which);
		// Written here and read later by fillRequest, so the confirmed close uses the last picked
		// ticket.
		this.owner.selectedPositionId = oppositePosition.getTicketId();
		final String confirmMessage = res
				.getString(
						R.string.closeby_confirmation,
						CloseByPositionAction.describeByPositionId(this.owner.position,
								this.owner.activity),
						CloseByPositionAction.describeByPositionId(oppositePosition,
								this.owner.activity));
		AlertDialog dialogue = new AlertDialog.Builder(owner.activity)
				.setMessage(confirmMessage)
				.setNegativeButton(R.string.no, null)
				.setPositiveButton(R.string.yes, this.callback).show();
	}
}
