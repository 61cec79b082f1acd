package com.fenvetro.gft.android.ui.account.details;

import static com.fenvetro.gft.android.SectionScreens.current;
import static com.fenvetro.gft.android.SectionScreens.text;
import static com.fenvetro.gft.android.SectionScreens.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {
	private AppDriver driver;

	@Before
	public void start() throws Exception {
		driver = new AppDriver().returningUser();
		driver.server.setMoving(false);
	}

	@After
	public void stop() {
		driver.stop();
	}

	private DealBookActivity details() {
		DealBookActivity main = driver.login("trader", "trader123");
		AppDriver.section(main, R.string.accounts_title);
		AppDriver.waitUntil("the details", () -> current(main) instanceof AccountDetailsFragment);
		return main;
	}

	private static int colour(DealBookActivity main, int id) {
		return ((TextView) view(main, id)).getCurrentTextColor();
	}

	@Test
	public void showsTheFiguresAndFollowsThePrices() {
		// 100 US500 bought at 4780.60 (bid 4780.00, spread 0.60): P/L -60 USD
		driver.server.setPrice("US500", 4780.0);
		driver.server.deal("trader", 2001, "US500", 100);
		DealBookActivity main = details();
		View screen = current(main).getView();
		int up = main.getResources().getColor(R.color.quotes_up), down = main.getResources().getColor(R.color.quotes_down);
		assertEquals("25,000.00", text(screen, R.id.cash_text));
		assertEquals("-60.00", text(screen, R.id.floating_pl_text));
		assertEquals("-60.00", text(screen, R.id.unrelealized_pl_text));
		assertEquals(down, colour(main, R.id.floating_pl_text));
		assertEquals(down, colour(main, R.id.unrelealized_pl_text));

		// the price moves: P/L 1,940, margin 5 % of 480,000
		driver.server.setPrice("US500", 4800.0);
		AppDriver.waitUntil("the new P/L", () -> text(current(main).getView(), R.id.floating_pl_text).equals("1,940.00"));
		screen = current(main).getView();
		assertEquals("1,940.00", text(screen, R.id.unrelealized_pl_text));
		assertEquals(up, colour(main, R.id.floating_pl_text));
		assertEquals(up, colour(main, R.id.unrelealized_pl_text));
		assertEquals("25,000.00", text(screen, R.id.cash_text));
		assertEquals("26,940.00", text(screen, R.id.total_equity_text));
		assertEquals("24,000.00", text(screen, R.id.margin_req_text));
		assertEquals("2,940.00", text(screen, R.id.available_equity_text));
		assertEquals("89%", text(screen, R.id.margin_text));
	}

	@Test
	public void theDepositButtonOpensTheDepositPage() {
		DealBookActivity main = details();
		View deposit = view(main, R.id.btnDeposit);
		assertEquals(View.VISIBLE, deposit.getVisibility());
		deposit.performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(driver.app.getSettings().getProperty("web.url.deposit"), opened.getDataString());
	}

	@Test
	public void noDepositButtonWhenDepositsAreOff() throws Exception {
		Field field = driver.app.getSettings().getClass().getDeclaredField("properties");
		field.setAccessible(true);
		((Properties) field.get(driver.app.getSettings())).setProperty("depositfunds.enabled", "false");
		DealBookActivity main = details();
		assertEquals(View.GONE, view(main, R.id.btnDeposit).getVisibility());
	}
}
