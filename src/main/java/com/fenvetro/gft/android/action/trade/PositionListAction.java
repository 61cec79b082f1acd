/*
 * Opens the details screen for one trade position: execute creates a PositionDetailsFragment,
 * hands it the position together with the adapter it came from, and shows it through a
 * FragmentAction on the activity. The caller's callback is passed on wrapped in a
 * PositionListCallback, and execute always returns true.
 */
package com.fenvetro.gft.android.action.trade;

import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.action.Action;
import com.fenvetro.gft.android.action.FragmentAction;
import com.fenvetro.gft.android.ui.trades.positions.PositionsAdapter;
import com.fenvetro.gft.android.ui.trades.positions.details.PositionDetailsFragment;

public final class PositionListAction extends Action {

	/**
	 * The position to display
	 */
	private TradeRecord position;

	/**
	 * Passed to the details fragment alongside the position.
	 */
	private PositionsAdapter positionSource;

	/**
	 * The main activity of the tool
	 */
	private DealBookActivity activity;

	public PositionListAction(TradeRecord position,
			PositionsAdapter positionSource, DealBookActivity activity) {
		this.position = position;
		this.positionSource = positionSource;
		this.activity = activity;
	}

	/**
	 * Switches to the position details fragment.
	 */
	@Override
	public final boolean execute(Runnable callback) {
		PositionDetailsFragment destFragment = new PositionDetailsFragment();
		destFragment.setPosition(position, positionSource);
		Action naviAction = new FragmentAction(activity, destFragment);
		naviAction.execute(new PositionListCallback(this, callback));
		return true;
	}

}
