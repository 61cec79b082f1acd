/*
 * Shows quote values and a chart for the symbol held by the application's chart controller, and
 * keeps them current through two cache subscriptions. onResume obtains the "Details" quotes model
 * and the chart model, registers this fragment as their observer and enables the orientation
 * listener; onPause reverses all three. onUpdated routes each notification by identity to the
 * values panel or the chart panel. Picking an instrument goes through setQuote, which changes the
 * chart symbol and rebuilds the menu. The menu items and the trade button depend on that symbol. A
 * landscape turn opens the full-screen chart, and a return with result code 100 makes the next
 * resume press back.
 */
package com.fenvetro.gft.android.ui.quotes.details;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.Quote;
import com.fenvetro.screens.ChartModel;
import com.fenvetro.screens.QuotesModel;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.quotes.NewAlarmMenuItem;
import com.fenvetro.gft.android.action.quotes.ChartSetupMenuItem;
import com.fenvetro.gft.android.action.quotes.TradeAction;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.component.selector.instrument.InstrumentSelector;
import com.fenvetro.gft.android.ui.generic.GenericFragment;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartPanel;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;
import com.fenvetro.mobtr.api.MarshalList;

import java.util.ArrayList;
import java.util.List;

public class QuoteDetailsFragment extends GenericFragment implements Observer {

	private QuotesModel detailsSubscription;
	private ChartModel ordersSubscription;

	private com.fenvetro.gft.android.ui.component.selector.instrument.InstrumentSelector instrumentSelector;
	private QuoteDetailsValuesPanel valuesPanel;
	private ChartPanel chartPanel;
	private Button tradeButton;

	private View contentView3, emptyView;

	/**
	 * Set by onActivityResult and consumed by the next onResume.
	 */
	private boolean fullscreenReturned = false;

	@Override
	protected final int getLayoutId() {
		return R.layout.quote_details;
	}

	/**
	 * Creates content view
	 */
	@Override
	protected final View createView(LayoutInflater inflater,
			ViewGroup container) {
		// The views below exist only after this runs; the null checks on valuesPanel, chartPanel
		// and tradeButton elsewhere cover calls made before it.
		View root = super.createView(inflater, container);
		contentView3 = root.findViewById(R.id.content);
		emptyView = root.findViewById(R.id.empty);
		instrumentSelector = (InstrumentSelector) root
				.findViewById(R.id.instrument_selector);
		instrumentSelector
				.setListener(new InstrumentSelectionListener(this));

		valuesPanel = new QuoteDetailsValuesPanel(getActivity(), root);

		chartPanel = new ChartPanel(getActivity(), root);

		tradeButton = (Button) root.findViewById(R.id.btnTrade);

		return root;
	}

	/**
	 * A null symbol takes the onRetry view switch and any other symbol takes the onError one; the
	 * menu is rebuilt because getItems() depends on the chart symbol.
	 */
	public final void setQuote(Instrument symbol) {
		if (symbol == null)
			onRetry();
		else
			onError();
		getApp().getChartModel().setSymbol(symbol);
		getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public final void onCreated(CacheEntry instance) {
	}

	@Override
	public final void onChanged(CacheEntry instance) {
	}

	/**
	 * Generates menu items
	 * 
	 * @see GenericFragment#getItems()
	 */
	@Override
	protected final List getItems() {
		// Items are added trade first when allowed, then alarm, then chart setup. A tradable
		// non-future symbol gives three items and an enabled trade button; a null symbol gives two
		// items and a disabled button.
		List result = new ArrayList(2);
		DealBookActivity activity = (DealBookActivity) getActivity();
		ChartController chart = getApp().getChartModel();
		ChartSetupMenuItem chartSetupItem = new ChartSetupMenuItem(activity);
		NewAlarmMenuItem newAlarmItem = new NewAlarmMenuItem(activity);
		TradeAction tradeItem = null;
		Instrument symbol = chart.getSymbol();
		if (symbol != null && symbol.isTradable() && !Formats.isFuture(symbol)) {
			DealBookActivity activity1 = (DealBookActivity) this.getActivity();
			tradeItem = new TradeAction(activity1, symbol);
			result.add(tradeItem);
		}
		if (tradeButton != null) {
			tradeButton.setEnabled(tradeItem != null);
			// A fresh TradeClickListener is attached on each rebuild, so a click uses the current
			// symbol's action.
			if (tradeItem != null)
				tradeButton.setOnClickListener(new TradeClickListener(this,
						tradeItem));
		}
		result.add(newAlarmItem);
		result.add(chartSetupItem);
		return result;
	}

	@Override
	public final void onCompleted(CacheEntry instance) {
	}

	@Override
	public final void onRetry() {
		crossFade(contentView3, emptyView, false);
	}

	@Override
	protected final int getContentId() {
		return R.id.quote_details_content;
	}

	private void updateQuote() {
		hideLoading();
		// Only the first entry of the list is shown; an empty list leaves the panel as it was,
		// though the loading indicator is still hidden.
		MarshalList quotes = detailsSubscription.notifyChange().getInstrument();
		if (valuesPanel != null && quotes.size() > 0)
			valuesPanel.showQuote((Quote) quotes.get(0));
	}

	/**
	 * Shows updated quote details and chart data
	 */
	@Override
	public final void onUpdated(CacheEntry instance) {
		// Identity checks, so an update from any other cache entry is ignored.
		if (instance == detailsSubscription)
			updateQuote();
		if (instance == ordersSubscription && chartPanel != null)
			chartPanel.onDataLoaded(ordersSubscription.notifyChange());
	}

	@Override
	public final void onError() {
		crossFade(emptyView, contentView3, false);
	}

	@Override
	protected final int getProgressId() {
		return R.id.quote_details_progress;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request that returns result code 100 sets the flag.
		if (resultCode == 100)
			fullscreenReturned = true;
	}

	/**
	 * Created in onAttach and read by ChartOrientationListener, which disables it before opening
	 * the full-screen chart.
	 */
	LandscapeOrientationListener orientationListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		orientationListener = new ChartOrientationListener(this, activity,
				activity);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Disabling also resets the shared enable time, so no orientation events are handled while
		// paused.
		if (orientationListener != null)
			orientationListener.disable();

		if (detailsSubscription != null)
			detailsSubscription.removeObserver(this);

		if (ordersSubscription != null)
			ordersSubscription.removeObserver(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A return from the full-screen chart leaves this screen through back without
		// resubscribing; the flag is cleared so a later resume behaves normally.
		if (fullscreenReturned) {
			getActivity().onBackPressed();
			fullscreenReturned = false;
		} else {
			ChartController chart = getApp().getChartModel();
			// With no chosen symbol, the first available instrument from the session data becomes
			// the default.
			if (chart.getSymbol() == null)
				chart.setSymbol(getApp().getSessionData().findFirstAvailable());

			detailsSubscription = QuotesModel.obtain(
					getApp().getConnection(), "Details");
			detailsSubscription.addObserver(this);

			ordersSubscription = ChartModel
					.obtain(getApp().getConnection());
			ordersSubscription.addObserver(this);

			// Enabling restarts the one-second delay before landscape is acted on.
			orientationListener.enable();

			if (valuesPanel != null) {
				// An up-to-date subscription is shown at once; otherwise the chart's profile quote
				// stands in, or the loading indicator when there is none.
				if (detailsSubscription.isUpToDate())
					updateQuote();
				else {
					// show profile quote
					Quote chartProfile = chart.getProfile();
					if (chartProfile != null)
						valuesPanel.showQuote(chartProfile);
					else
						// show loading
						showLoading();
				}

				// Chart data that is already loaded is pushed to the chart panel now rather than
				// waiting for the next update.
				if (ordersSubscription.isUpToDate())
					onUpdated(ordersSubscription);

				com.fenvetro.account.data.Instrument symbol = chart.getSymbol();
				instrumentSelector.setSelectedItem(symbol);
				chartPanel.scrollToEnd();
			}
		}
	}
}
