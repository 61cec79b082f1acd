/*
 * Binds one quote row: the symbol text, the spread, and bid and ask prices in PriceView wrappers
 * coloured by direction. The holder stores the bound instrument in a package field. The
 * QuoteClickListener shared by both price views reads it at tap time, so it trades the instrument
 * currently shown.
 */
package com.fenvetro.gft.android.ui.quotes;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.Quote;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.quotedetails.PriceView;
import com.fenvetro.gft.android.quotedetails.SpreadView;
import com.fenvetro.gft.android.ui.generic.ItemBinder;

public final class QuoteItemHolder extends ItemBinder {
	Instrument quote;
	private TextView symbolView;
	private PriceView bidView;
	private PriceView askView;
	private SpreadView spreadView;
	/**
	 * Static and overwritten from resources in every holder constructor, so all rows share the
	 * colours loaded last. The literal values apply only before any holder exists.
	 */
	private static int downColor = 0xffcc3300;
	private static int upColor = 0xff3d9d02;

	public QuoteItemHolder(Context context, View view) {
		super(context);

		View item = view.findViewById(R.id.quoteListItem);
		symbolView = (TextView) item.findViewById(R.id.quoteSymbolText);
		View bid = item.findViewById(R.id.quoteBidPrice);
		bidView = new PriceView(bid);
		View ask = item.findViewById(R.id.quoteAskPrice);
		askView = new PriceView(ask);
		spreadView = new SpreadView((TextView) item
				.findViewById(R.id.quotesSpread),
				R.style.Quotes_Spread_TextAppearance);
		downColor = context.getResources().getColor(R.color.quotes_down);
		upColor = context.getResources().getColor(R.color.quotes_up);

		// Passing the bid view lets the shared listener tell a bid tap from an ask tap.
		QuoteClickListener listener = new QuoteClickListener(this, bid);
		bid.setOnClickListener(listener);
		ask.setOnClickListener(listener);
	}

	@Override
	public final void bind(Object bindValue) {
		Quote q = (Quote) bindValue;
		quote = q.getInstrument();
		symbolView.setText(quote.getSymbol());
		// direction 2 is a falling price, 1 a rising one
		int bidColor = Color.BLACK;
		// Any direction other than 1 or 2 leaves the price black.
		if (2 == q.getBidDirection()) {
			bidColor = downColor;
		} else if (1 == q.getBidDirection()) {
			bidColor = upColor;
		}
		bidView.setPrice(q.getBid(), q.getInstrument().getDecimals(), bidColor);
		int askColor = Color.BLACK;
		if (2 == q.getAskDirection()) {
			askColor = downColor;
		} else if (1 == q.getAskDirection()) {
			askColor = upColor;
		}
		askView.setPrice(q.getAsk(), q.getInstrument().getDecimals(), askColor);
		spreadView.bind(q);
	}

}
