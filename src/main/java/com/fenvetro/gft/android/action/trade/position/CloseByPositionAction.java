/*
 * Closes a position against an opposite one chosen by the user. execute asks the positions adapter
 * for opposite candidates, lists them in a dialog by ticket, volume and price, and hands picks to
 * CloseByConfirmListener, which stores the chosen ticket in selectedPositionId and asks for
 * confirmation. On yes, CloseByPositionCallback calls the inherited performClose, which calls the
 * overridden fillRequest to add that ticket to the request.
 */
package com.fenvetro.gft.android.action.trade.position;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;

import com.fenvetro.account.data.CloseRequest;
import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.trades.positions.PositionsAdapter;
import com.fenvetro.mobtr.api.Decimal;

import java.util.List;

public final class CloseByPositionAction extends ClosePositionAction {

	DealBookActivity activity;

	private PositionsAdapter positionSource;

	int selectedPositionId;

	public CloseByPositionAction(DealBookActivity activity,
			DealBookApplication app, TradeRecord position,
			PositionsAdapter positionSource) {
		super(activity.getFragmentStack(), app, position);
		this.activity = activity;
		this.positionSource = positionSource;
	}

	/**
	 * Fills the closeby_position_desc string with the given label, the absolute volume and the
	 * formatted traded price; a volume of -2 is shown the same as 2.
	 */
	private static String describePosition(TradeRecord position, Context ctx,
			String tiket) {
		String text = ctx.getString(R.string.closeby_position_desc, tiket,
				Formats.volumeFormat.format(Math.abs(position.getVolume())),
				Decimal.format(position.getTradedPrice()));
		return text;
	}

	static String describeByPositionId(TradeRecord position, Context ctx) {
		String tiket = Integer.toString(position.getTicketId());
		return describePosition(position, ctx, tiket);
	}

	@Override
	public final int getTitleResId() {
		return R.string.closeby_position_action;
	}

	@Override
	protected final void fillRequest(String submissionCode, CloseRequest request) {
		super.fillRequest(submissionCode, request);
		// Replaces the 0 set by the base class with the picked ticket, so this must come after the
		// super call.
		request.setCloseByTicketId(this.selectedPositionId);
	}

	@Override
	public final boolean execute(Runnable callback) {
		List candidates = this.positionSource.findOpposite(this.position);
		// An empty candidate list yields a dialog with only the title and the cancel button.
		CharSequence[] labels = new CharSequence[candidates.size()];
		int index = 0;
		for (final Object candidate : candidates) {
			final TradeRecord pos = (TradeRecord) candidate;
			labels[index] = describeByPositionId(pos, CloseByPositionAction.this.activity);
			index++;
		}
		final CloseByPositionCallback confirmCallback = new CloseByPositionCallback(
				this, callback);
		final CloseByConfirmListener listener = new CloseByConfirmListener(this,
				candidates, confirmCallback);
		final Resources res = this.activity.getResources();		
		// The title describes this position by instrument name, where the list items use ticket
		// ids.
		final String dialogTitle = res
				.getString(R.string.closeby_title, describePosition(
						this.position,
						this.activity, this.position.getInstrument()
								.getName()));
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(dialogTitle).setItems(labels, listener)
				.setNegativeButton(R.string.quotes_edit_cancel, listener)
				.show();
		return true;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_pos_close_by;
	}

	@Override
	public final int getSortOrder() {
		return 241;
	}

}
