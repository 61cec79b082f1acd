package com.fenvetro.gft.android.ui.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.account.data.Quote;
import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.config.AppSettings;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.gft.android.ui.trades.orders.OrdersFragment;
import com.fenvetro.gft.android.ui.trades.positions.PositionsFragment;
import com.fenvetro.screens.OrderTemplatesModel;
import com.fenvetro.screens.PositionsModel;
import com.fenvetro.screens.OrdersModel;
import com.fenvetro.screens.QuotesModel;

import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * What the trading tests do on the screens as a user would: find the views of the fragment on
 * top of the current section, tap, type, pick from spinners and lists, answer dialogs.
 */
public final class TradingScreens {
	private TradingScreens() {
	}

	/** Starts the app and the stand-in as AppDriver does, with prices that stand still. */
	public static AppDriver start() throws Exception {
		AppDriver driver = new AppDriver().returningUser();
		driver.server.setMoving(false);
		return driver;
	}

	public static void stop(AppDriver driver) {
		driver.stop();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view of the fragment the current section shows. */
	public static View screen(DealBookActivity main) {
		return main.getFragmentStack().getCurrent().getView();
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View in, int id) {
		return (T) in.findViewById(id);
	}

	public static <T extends View> T find(DealBookActivity main, int id) {
		return find(screen(main), id);
	}

	public static String text(View in, int id) {
		return ((TextView) find(in, id)).getText().toString();
	}

	public static void tap(View view) {
		view.performClick();
		idle();
	}

	public static void tap(DealBookActivity main, int id) {
		tap(find(main, id));
	}

	/** Types into the field key by key, so its input filters see each key as a keyboard's would. */
	public static void type(EditText field, String keys) {
		field.setText("");
		for (char c : keys.toCharArray())
			field.append(String.valueOf(c));
		idle();
	}

	public static void pick(Spinner spinner, int position) {
		spinner.setSelection(position);
		idle();
	}

	/** Taps the bid (sell) or the ask (buy) of the instrument's row in the Quotes section. */
	public static void tapQuote(AppDriver driver, DealBookActivity main, String symbol, boolean bid) {
		AppDriver.section(main, R.string.quotes_title);
		ListView list = find(main, R.id.quotesList);
		AppDriver.waitUntil("the quote of " + symbol, () -> position(list, symbol) >= 0);
		View row = list.getAdapter().getView(position(list, symbol), null, list);
		tap(find(row, bid ? R.id.quoteBidPrice : R.id.quoteAskPrice));
		waitTicket(driver, main, symbol);
	}

	private static int position(ListView list, String symbol) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((Quote) list.getAdapter().getItem(i)).getInstrument().getSymbol().equals(symbol))
				return i;
		return -1;
	}

	/** Waits until the ticket shows the instrument with its quote and the account limits. */
	public static void waitTicket(AppDriver driver, DealBookActivity main, String symbol) {
		OrderTemplatesModel templates = OrderTemplatesModel.obtain(driver.app.getConnection());
		QuotesModel quotes = QuotesModel.obtain(driver.app.getConnection(), "QUOTES_OE");
		AppDriver.waitUntil("the ticket of " + symbol, () -> screen(main) != null
				&& main.getFragmentStack().getCurrent() instanceof OrderEditorFragment && templates.isUpToDate()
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
		type(find(main, R.id.priceEdit), price);
		type(find(main, R.id.lotsQtyEdit), lots);
		tap(main, R.id.btnDone);
		AppDriver.waitUntil("the order in the list", () -> main.getFragmentStack().getCurrent() instanceof OrdersFragment
				&& orders.notifyChange().getOrders().size() == before + 1);
	}

	/** Buys or sells at market through the ticket and waits for the Positions section to show it. */
	public static void marketOrder(AppDriver driver, DealBookActivity main, String symbol, boolean sell, String lots) {
		PositionsModel positions = PositionsModel.obtain(driver.app.getConnection());
		long before = positions.isUpToDate() ? positions.notifyChange().getPositions().size() : 0;
		tapQuote(driver, main, symbol, sell);
		type(find(main, R.id.lotsQtyEdit), lots);
		tap(main, R.id.btnDone);
		answer(dialog(), AlertDialog.BUTTON_POSITIVE);
		AppDriver.waitUntil("the position", () -> main.getFragmentStack().getCurrent() instanceof PositionsFragment
				&& positions.isUpToDate() && positions.notifyChange().getPositions().size() != before);
	}

	/** The titles of the options menu, as the action bar shows them. */
	public static List<String> menu(DealBookActivity main) {
		List<String> titles = new ArrayList<>();
		RoboMenu menu = optionsMenu(main);
		for (int i = 0; i < menu.size(); i++)
			titles.add(menu.getItem(i).getTitle().toString());
		return titles;
	}

	/** Taps the options menu item with the given title. */
	public static void choose(DealBookActivity main, int title) {
		RoboMenu menu = optionsMenu(main);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().toString().equals(main.getString(title))) {
				((RoboMenuItem) menu.getItem(i)).click();
				idle();
				return;
			}
		throw new AssertionError("no menu item " + main.getString(title) + " in " + menu(main));
	}

	private static RoboMenu optionsMenu(DealBookActivity main) {
		RoboMenu menu = new RoboMenu(main);
		main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		main.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		return menu;
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	public static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** The rows a list shows now. */
	public static int rows(ListView list) {
		return list.getAdapter().getCount();
	}

	/** Taps a row of a list the way the list reports a touch on it. */
	public static void tapRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Binds a row as the list would show it. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	public static GenericListAdapter adapter(ListView list) {
		return (GenericListAdapter) list.getAdapter();
	}

	/** Sets a conf.properties value, as another build of the app would have it. */
	public static void conf(AppSettings settings, String key, String value) throws Exception {
		Field f = AppSettings.class.getDeclaredField("properties");
		f.setAccessible(true);
		((Properties) f.get(settings)).setProperty(key, value);
	}
}
