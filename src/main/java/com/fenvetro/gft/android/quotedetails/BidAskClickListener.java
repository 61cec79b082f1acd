/*
 * Click handler shared by the bid and ask views. It starts a TradeAction on the owner's instrument
 * and passes true only when the clicked view is the bid view.
 */
package com.fenvetro.gft.android.quotedetails;

import android.view.View;

import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.action.quotes.TradeAction;

final class BidAskClickListener implements View.OnClickListener {
    final BidAskView owner;
    final View view;

    BidAskClickListener(BidAskView owner, View bidView) {
        this.owner = owner;
        this.view = bidView;
    }

    @Override
    public final void onClick(View clicked) {
        new TradeAction(
                (DealBookActivity) owner.getContext(),
                owner.quote,
                clicked == view).performAction(null);
    }
}
