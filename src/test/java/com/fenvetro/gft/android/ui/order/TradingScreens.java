package com.fenvetro.gft.android.ui.order;

import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.pick;
import static com.fenvetro.gft.android.AppDriver.press;
import static com.fenvetro.gft.android.AppDriver.rowCount;
import static com.fenvetro.gft.android.AppDriver.screen;
import static com.fenvetro.gft.android.AppDriver.shownPosition;
import static com.fenvetro.gft.android.AppDriver.shownRow;
import static com.fenvetro.gft.android.AppDriver.tap;
import static com.fenvetro.gft.android.AppDriver.text;
import static com.fenvetro.gft.android.AppDriver.typeKeys;
import static com.fenvetro.gft.android.AppDriver.waitUntil;

import android.app.AlertDialog;
import android.widget.ListView;

import com.fenvetro.account.data.Quote;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.trades.orders.OrdersFragment;
import com.fenvetro.gft.android.ui.trades.positions.PositionsFragment;
import com.fenvetro.screens.OrderTemplatesModel;
import com.fenvetro.screens.OrdersModel;
import com.fenvetro.screens.PositionsModel;
import com.fenvetro.screens.QuotesModel;

/** The trading tests' own steps: the ticket from a quote, orders and positions placed through it. */
public final class TradingScreens {
	private TradingScreens() {
	}

	/** Taps the bid (sell) or the ask (buy) of the instrument's row in the Quotes section. */
	public static void tapQuote(AppDriver driver, DealBookActivity main, String symbol, boolean bid) {
		AppDriver.section(main, R.string.quotes_title);
		ListView list = find(main, R.id.quotesList);
		waitUntil("the quote of " + symbol, () -> shownPosition(list, R.id.quoteSymbolText, symbol) >= 0);
		tap(find(shownRow(list, R.id.quoteSymbolText, symbol), bid ? R.id.quoteBidPrice : R.id.quoteAskPrice));
		waitTicket(driver, main, symbol);
	}

	/** Waits until the ticket shows the instrument with its quote and the account limits. */
	public static void waitTicket(AppDriver driver, DealBookActivity main, String symbol) {
		OrderTemplatesModel templates = OrderTemplatesModel.obtain(driver.app.getConnection());
		QuotesModel quotes = QuotesModel.obtain(driver.app.getConnection(), "QUOTES_OE");
		waitUntil("the ticket of " + symbol, () -> screen(main) != null
				&& current(main) instanceof OrderEditorFragment && templates.isUpToDate()
				&& quotes.isUpToDate() && quotes.notifyChange().getInstrument().size() > 0
				&& ((Quote) quotes.notifyChange().getInstrument().get(0)).getInstrument().getSymbol().equals(symbol)
				&& text(screen(main), R.id.lotsQtyEdit).length() > 0);
	}

	/**
	 * Places a limit order (type 1) or a stop order (type 2) through the ticket and waits for the
	 * Orders section to list it.
	 */
	public static void placeOrder(AppDriver driver, DealBookActivity main, String symbol, int type, boolean sell,
			String price, String lots) {
		OrdersModel orders = OrdersModel.obtain(driver.app.getConnection());
		int before = orders.notifyChange().getOrders().size();
		tapQuote(driver, main, symbol, sell);
		pick(find(main, R.id.typeSpinner), type);
		pick(find(main, R.id.directionSpinner), sell ? 1 : 0);
		typeKeys(find(main, R.id.priceEdit), price);
		typeKeys(find(main, R.id.lotsQtyEdit), lots);
		click(main, R.id.btnDone);
		waitUntil("the order in the list", () -> current(main) instanceof OrdersFragment
				&& orders.notifyChange().getOrders().size() == before + 1);
	}

	/** Buys or sells at market through the ticket and waits for the Positions section to show it. */
	public static void marketOrder(AppDriver driver, DealBookActivity main, String symbol, boolean sell, String lots) {
		PositionsModel positions = PositionsModel.obtain(driver.app.getConnection());
		long before = positions.isUpToDate() ? positions.notifyChange().getPositions().size() : 0;
		tapQuote(driver, main, symbol, sell);
		typeKeys(find(main, R.id.lotsQtyEdit), lots);
		click(main, R.id.btnDone);
		press(AlertDialog.BUTTON_POSITIVE);
		waitUntil("the position", () -> current(main) instanceof PositionsFragment
				&& positions.isUpToDate() && positions.notifyChange().getPositions().size() != before);
	}

	/** Waits for the Orders section to list the given number of working orders; returns its list. */
	public static ListView waitForOrders(DealBookActivity main, int count) {
		waitUntil(count + " working orders", () -> current(main) instanceof OrdersFragment
				&& rowCount(find(main, R.id.ordersList)) == count);
		return find(main, R.id.ordersList);
	}
}
