/*
 * Closes a trade position after a yes/no confirmation. execute picks the dialog text, using a FIFO
 * wording when needsFifoClose finds an older position, and registers a ClosePositionClickListener
 * whose yes calls performClose. performClose fetches a submission code and a request object from
 * the positions model, fills the request through fillRequest, which subclasses may extend, passes
 * it to applyResponse and then runs the callback.
 */
package com.fenvetro.gft.android.action.trade.position;

import android.app.AlertDialog;
import android.content.Context;

import com.fenvetro.account.data.CloseRequest;
import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.edit.DoneEditAction;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.screens.PositionsModel;

public class ClosePositionAction extends DoneEditAction {

	protected DealBookApplication app;

	protected TradeRecord position;

	public ClosePositionAction(FragmentStack host, DealBookApplication app,
			TradeRecord position) {
		super(host);
		this.app = app;
		this.position = position;
	}

	/**
	 * Returns false for netting or ticket-specific settings, non-forex instruments and ticket id
	 * 0. Otherwise it scans the model's positions for one on the same account and instrument that
	 * was traded earlier, or at the same time with a lower ticket id. Example: this position at
	 * time 200 with ticket 9 needs FIFO if another exists at time 100, or at time 200 with ticket
	 * 5; the position itself never matches because neither comparison holds for equal values.
	 */
	private boolean needsFifoClose() {
		if (this.app.getSettings().isNetting() || this.app.getSettings().isTicketSpecific())
			return false;
		if (!Formats.isForex(this.position.getInstrument()))
			return false;
		// FIFO is only applied for forex
		if (this.position.getTicketId() == 0)
			return false;
		final PositionsModel posModel = PositionsModel.obtain(this.app
				.getConnection());
		MarshalList positions = posModel.notifyChange().getPositions();
		for (int i = 0; i < positions.size(); i++) {
			TradeRecord pos = (TradeRecord) positions.get(i);
			if (pos.getSymbol().getAccountNumber() == this.position.getSymbol().getAccountNumber()
					&& pos.getInstrument().getId() == this.position
							.getInstrument().getId()) {
				if (this.position.getTradedTime() > pos.getTradedTime())
					return true;
				if (this.position.getTradedTime() == pos.getTradedTime()
						&& this.position.getTicketId() > pos.getTicketId())
					return true;
			}
		}
		return false;
	}

	@Override
	public int getTitleResId() {
		return R.string.close_position_action;
	}

	/**
	 * Sets close-by ticket 0 for a plain close; CloseByPositionAction overrides this, calls it
	 * first and then sets its own ticket.
	 */
	protected void fillRequest(String submissionCode, CloseRequest request) {
		request.setLabel("close");
		request.setSubmissionCode(submissionCode);
		request.setPositionToClose(this.position);
		request.setCloseByTicketId(0);
	}

	@Override
	public boolean execute(Runnable callback) {
		final ClosePositionClickListener l = new ClosePositionClickListener(
				this, callback);
		Context context = this.host.getCurrent().getActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The FIFO text shows the absolute volume and the instrument name. The plain text shows
		// the instrument's symbol.
		if (needsFifoClose()) {
			String msg = String.format(context.getResources().getString(
					R.string.close_position_confirmation_fifo),
					Formats.volumeFormat.format(Math.abs(this.position.getVolume())),
					this.position.getInstrument().getName());
			builder.setMessage(msg);
		} else {
			builder.setMessage(context.getResources().getString(
					R.string.close_position_confirmation,
					this.position.getInstrument().getSymbol()));
		}
		builder.setPositiveButton(R.string.yes, l)
				.setNegativeButton(R.string.no, l).show();
		return true;
	}

	@Override
	public int getIconResId() {
		return R.drawable.ic_pos_close;
	}

	protected final void performClose(Runnable callback) {
		PositionsModel posModel = PositionsModel.obtain(this.app.getConnection());
		String submissionCode = posModel.notifyChange().getSubmissionCode();
		CloseRequest closeRequest = posModel.needsNotify();
		fillRequest(submissionCode, closeRequest);
		// The request is filled before it is handed on, and the callback runs only after that.
		posModel.applyResponse(closeRequest);
		if (callback != null)
			callback.run();
	}

	@Override
	public int getSortOrder() {
		return 241;
	}

}
