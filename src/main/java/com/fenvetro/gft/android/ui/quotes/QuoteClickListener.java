/*
 * Starts a trade for the row's instrument when its bid or ask price is tapped. The flag passed to
 * TradeAction is true only when the tapped view is priceView.
 */
package com.fenvetro.gft.android.ui.quotes;

import android.view.View;

import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.action.quotes.TradeAction;

final class QuoteClickListener implements android.view.View.OnClickListener {
	final QuoteItemHolder holder;
	final View priceView;

	QuoteClickListener(QuoteItemHolder quoteitemholder, View view) {
		holder = quoteitemholder;
		priceView = view;
	}

	@Override
	public final void onClick(View v) {
		TradeAction action = new TradeAction((DealBookActivity) holder
				.getContext(), holder.quote, v == priceView);
		action.performAction(null);
	}
}
