/*
 * Runs the captured trade action with the runnable the fragment creates for it; getItems attaches
 * a new instance on each menu rebuild.
 */
package com.fenvetro.gft.android.ui.quotes.details;

import android.view.View;

import com.fenvetro.gft.android.action.quotes.TradeAction;

final class TradeClickListener implements View.OnClickListener {

    final QuoteDetailsFragment fragment;
    final TradeAction item;

    TradeClickListener(QuoteDetailsFragment fragment, TradeAction item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        item.performAction(fragment.createRunnable(item));
    }

}
