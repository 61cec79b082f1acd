package com.fenvetro.gft.android.ui.account.details;

import static com.fenvetro.gft.android.AppDriver.current;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.screen;
import static com.fenvetro.gft.android.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser().stillPrices();

	/**
	 * Logs in as trader and waits for the details fragment. Opening the accounts section is
	 * enough, because this user's details appear without a tap.
	 */
	private DealBookActivity details() {
		DealBookActivity main = driver.login("trader", "trader123");
		AppDriver.section(main, R.string.accounts_title);
		AppDriver.waitUntil("the details", () -> current(main) instanceof AccountDetailsFragment);
		return main;
	}

	private static int colour(DealBookActivity main, int id) {
		return ((TextView) find(main, id)).getCurrentTextColor();
	}

	@Test
	public void showsTheFiguresAndFollowsThePrices() {
		// 100 US500 bought at 4780.60 (bid 4780.00, spread 0.60): P/L -60 USD
		driver.server.setPrice("US500", 4780.0);
		// The position is opened before details() logs in, so the details show it from the first
		// screen on.
		driver.server.deal("trader", 2001, "US500", 100);
		DealBookActivity main = details();
		View screen = screen(main);
		// Expected colours are read from the app's resources, so the test follows whatever the
		// colour values are.
		int up = main.getResources().getColor(R.color.quotes_up), down = main.getResources().getColor(R.color.quotes_down);
		assertEquals("25,000.00", text(screen, R.id.cash_text));
		assertEquals("-60.00", text(screen, R.id.floating_pl_text));
		assertEquals("-60.00", text(screen, R.id.unrelealized_pl_text));
		assertEquals(down, colour(main, R.id.floating_pl_text));
		assertEquals(down, colour(main, R.id.unrelealized_pl_text));

		// the price moves: P/L 1,940, margin 5 % of 480,000
		driver.server.setPrice("US500", 4800.0);
		// The P/L is worked out as (4800.00 − 4780.60) × 100 = 1,940.00. The test waits for the
		// field to show it because the update comes after the price change.
		AppDriver.waitUntil("the new P/L", () -> text(screen(main), R.id.floating_pl_text).equals("1,940.00"));
		screen = screen(main);
		assertEquals("1,940.00", text(screen, R.id.unrelealized_pl_text));
		assertEquals(up, colour(main, R.id.floating_pl_text));
		assertEquals(up, colour(main, R.id.unrelealized_pl_text));
		assertEquals("25,000.00", text(screen, R.id.cash_text));
		// Total equity is 25,000 + 1,940 = 26,940. The required margin is 5 % of 100 × 4800 =
		// 24,000. Available equity is 26,940 − 24,000 = 2,940.
		assertEquals("26,940.00", text(screen, R.id.total_equity_text));
		assertEquals("24,000.00", text(screen, R.id.margin_req_text));
		assertEquals("2,940.00", text(screen, R.id.available_equity_text));
		// The margin shown is 24,000 / 26,940 ≈ 0.891, which is displayed as 89%.
		assertEquals("89%", text(screen, R.id.margin_text));
	}

	@Test
	public void theDepositButtonOpensTheDepositPage() {
		DealBookActivity main = details();
		View deposit = find(main, R.id.btnDeposit);
		assertEquals(View.VISIBLE, deposit.getVisibility());
		deposit.performClick();
		// Robolectric records the intent the click would have started instead of starting it, and
		// this call returns that intent.
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(driver.app.getSettings().getProperty("web.url.deposit"), opened.getDataString());
	}

	@Test
	public void noDepositButtonWhenDepositsAreOff() throws Exception {
		// The property is set before details() logs in, so the details screen is built with
		// deposits off.
		driver.setConfProperty("depositfunds.enabled", "false");
		DealBookActivity main = details();
		assertEquals(View.GONE, find(main, R.id.btnDeposit).getVisibility());
	}
}
