/*
 * Opens the trade section for an instrument by preparing the application's shared dialog state,
 * the same state SubmitOrderAction later reads. execute resets that state, stores the instrument
 * when one was given, sets the locked flag from newTrade and then shows the trade section. It has
 * a title, an icon and a fixed flag value for menus.
 */
package com.fenvetro.gft.android.action.quotes;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.Action;

public final class TradeAction extends Action {

    private DealBookActivity activity;
    private Instrument trade;
    private boolean newTrade;
    /**
     * Fixed value returned by getFlags; no constructor changes it.
     */
    private int flags = 242;

    /**
     * This form leaves newTrade false, so execute sets the dialog state unlocked.
     */
    public TradeAction(DealBookActivity owner, Instrument trade) {
        activity = owner;
        this.trade = trade;
    }

    public TradeAction(DealBookActivity owner, Instrument trade, boolean newTrade) {
        this.activity = owner;
        this.trade = trade;
        this.newTrade = newTrade;
    }

    @Override
    public final int getTitleResId() {
        return R.string.quote_details_trade;
    }

    @Override
    public final boolean execute(Runnable aTaskAfterExecution) {
        DealBookApplication app = (DealBookApplication) activity.getApplication();
        // The reset comes first so that values from an earlier trade do not carry over. With a
        // null instrument, only the reset state and the locked flag are applied.
        app.getDialogState().reset();
        if (trade != null) {
            app.getDialogState().setInstrument(this.trade);
        }
        app.getDialogState().setLocked(newTrade);
        activity.showSection(R.string.trade_title, true, true);
        return true;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.icon_trade;
    }

    @Override
    public final int getFlags() {
        return flags;
    }
}
