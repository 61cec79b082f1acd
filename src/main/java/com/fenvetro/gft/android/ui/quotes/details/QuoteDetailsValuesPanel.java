/*
 * Fills the quote details area from a Quote. A BidAskView shows bid and ask, and price formatters
 * show daily high, low, open and close using the instrument's decimal count. Net and percent
 * change are plain text, and a spread view shows the spread. The views are looked up once in the
 * constructor from the given content view; showQuote and the ItemBinder bind call then only write
 * into them.
 */
package com.fenvetro.gft.android.ui.quotes.details;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.account.data.Quote;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.quotedetails.PriceFormatter;
import com.fenvetro.gft.android.quotedetails.BidAskView;
import com.fenvetro.gft.android.quotedetails.SpreadView;
import com.fenvetro.gft.android.quotedetails.StyleProvider;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.mobtr.api.Decimal;

public final class QuoteDetailsValuesPanel extends ItemBinder {

	private BidAskView quoteInfo;
	/**
	 * Shared by the four price formatters; it must be assigned before createValueView runs, since
	 * that method reads this field.
	 */
	private StyleProvider styleProvider;

	private PriceFormatter highView;
	private PriceFormatter lowView;
	private PriceFormatter openView;
	private PriceFormatter closeView;
	private TextView netChangeView;
	private TextView percentChangeView;
	private SpreadView spreadView;

	private PriceFormatter createValueView(View content, int viewId) {
		TextView textView = (TextView) content.findViewById(viewId);
		// Each price field takes its text appearance per price part from ValueStyleProvider.
		return new PriceFormatter(textView, styleProvider, null, null);
	}

	public QuoteDetailsValuesPanel(Context context, View content) {
		super(context);
		this.quoteInfo = new BidAskView(context, content, true);
		styleProvider = new ValueStyleProvider(this);
		highView = createValueView(content, R.id.quote_details_high);
		lowView = createValueView(content, R.id.quote_details_low);
		openView = createValueView(content, R.id.quote_details_open);
		closeView = createValueView(content, R.id.quote_details_close);
		netChangeView = (TextView) content
				.findViewById(R.id.quote_details_net_change);
		percentChangeView = (TextView) content
				.findViewById(R.id.quote_details_percent_change);
		TextView v = (TextView) content
				.findViewById(R.id.quote_details_spread_text);
		spreadView = new SpreadView(v, R.style.QuoteDetails_Spread_TextAppearance);
	}

	public final void showQuote(Quote q) {
		quoteInfo.bindQuote(q);
		highView.setPrice(q.getDailyHigh(), q.getInstrument().getDecimals(), 0);
		lowView.setPrice(q.getDailyLow(), q.getInstrument().getDecimals(), 0);
		openView.setPrice(q.getOpen(), q.getInstrument().getDecimals(), 0);
		closeView.setPrice(q.getClose(), q.getInstrument().getDecimals(), 0);
		// Net and percent change go through Decimal.format alone, without the instrument's decimal
		// count.
		netChangeView.setText(Decimal.format(q.getNetChange()));
		percentChangeView.setText(Decimal.format(q.getNetChangePercent()));
		spreadView.bind(q);
	}

	@Override
	public final void bind(Object item) {
		// Lets the panel serve as an ItemBinder; the item must be a Quote.
		showQuote((Quote) item);
	}
}
