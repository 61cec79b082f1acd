/*
 * Binds a quote to a bid view and an ask view found in a layout. Each price is rendered by a
 * PriceFormatter styled by BidAskStyleProvider, with a label string after the number. In
 * interactive mode both views start a trade on click; otherwise they are made non-clickable.
 */
package com.fenvetro.gft.android.quotedetails;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.Quote;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.ItemBinder;

public final class BidAskView extends ItemBinder {
    /**
     * Instrument of the last bound quote, read by the click listener; it stays null until the
     * first bind.
     */
    Instrument quote;

    private PriceFormatter bidView;
    private PriceFormatter askView;

    private StyleProvider styleResolver;

    public BidAskView(Context context, View mainView) {
        this(context, mainView, false);
    }

    public BidAskView(Context context, View mainView, boolean interactive) {
        super(context);
        styleResolver = new BidAskStyleProvider(this);
        // Both ids must exist in mainView and be TextViews, because the formatters cast them.
        View bidView = mainView.findViewById(R.id.quote_details_bid_view);
        View askView = mainView.findViewById(R.id.quote_details_ask_view);
        if (interactive) {
            View.OnClickListener listener = new BidAskClickListener(this, bidView);
            bidView.setOnClickListener(listener);
            askView.setOnClickListener(listener);
        } else {
            bidView.setClickable(false);
            askView.setClickable(false);
        }
        this.bidView = new PriceFormatter((TextView) bidView, styleResolver, null, context.getString(R.string.quote_details_bid_sell));
        this.askView = new PriceFormatter((TextView) askView, styleResolver, null, context.getString(R.string.quote_details_ask_buy));
    }

    public final void bindQuote(final Quote quote) {
        this.quote = quote.getInstrument();

        // The bid and the ask both use the decimals of the quote's instrument.
        bidView.setPrice(quote.getBid(), this.quote.getDecimals(), quote.getBidDirection());
        askView.setPrice(quote.getAsk(), quote.getInstrument().getDecimals(), quote.getAskDirection());
    }

    @Override
    public final void bind(Object source) {
        this.bindQuote((Quote) source);
    }
}
