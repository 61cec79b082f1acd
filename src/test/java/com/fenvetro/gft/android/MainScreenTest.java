/*
 * Exercises the main screen of a user logged in as demo: switching between sections, the answers
 * to the requests made at start-up, the settings and feedback menu items, and the notification
 * shown while connected. The main screen is created with the test instance and is then driven
 * through Robolectric shadows. Each test reads its results from the fragment manager, the app's
 * preferences, started intents or the notification manager.
 */
package com.fenvetro.gft.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.support.v4.app.Fragment;

import com.fenvetro.gft.android.ui.account.AccountListFragment;
import com.fenvetro.gft.android.ui.alarms.AlarmsFragment;
import com.fenvetro.gft.android.ui.analytics.AnalyticsFragment;
import com.fenvetro.gft.android.ui.b.ReportSetupFragment;
import com.fenvetro.gft.android.ui.news.NewsListFragment;
import com.fenvetro.gft.android.ui.order.OrderEditorFragment;
import com.fenvetro.gft.android.ui.quotes.QuotesFragment;
import com.fenvetro.gft.android.ui.quotes.details.QuoteDetailsFragment;
import com.fenvetro.gft.android.ui.quotes.edit.tree.TreeNode;
import com.fenvetro.gft.android.ui.settings.SettingsActivity;
import com.fenvetro.gft.android.ui.trades.orders.OrdersFragment;
import com.fenvetro.gft.android.ui.trades.positions.PositionsFragment;
import com.fenvetro.screens.AccountsModel;
import com.fenvetro.screens.SubscriptionModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Rule
	public final AppDriver driver = new AppDriver().returningUser();
	/**
	 * The initialiser uses driver, so it must stay below the driver field; field initialisers run
	 * top to bottom.
	 */
	private final DealBookActivity main = driver.login("demo", "demo123");

	@Test
	public void sectionListShowsEachSectionsRootScreen() {
		// The two arrays are parallel: titles[i] picks the section whose root fragment is
		// roots[i], in the order of R.array.section_names.
		int[] titles = {R.string.quotes_title, R.string.chart_title, R.string.positions_title, R.string.orders_title,
				R.string.alarms_title, R.string.accounts_title, R.string.news_title, R.string.trade_title,
				R.string.statements_title, R.string.analytics_title};
		Class<?>[] roots = {QuotesFragment.class, QuoteDetailsFragment.class, PositionsFragment.class, OrdersFragment.class,
				AlarmsFragment.class, AccountListFragment.class, NewsListFragment.class, OrderEditorFragment.class,
				ReportSetupFragment.class, AnalyticsFragment.class};
		CharSequence[] names = main.getResources().getTextArray(R.array.section_names);
		assertEquals(roots.length, names.length);
		// the list starts on its first entry; the user picks each other one, then the first again
		for (int k = 1; k <= roots.length; k++) {
			// With ten sections, k runs from 1 to 10, so i runs from 1 to 9 and then back to 0;
			// the last pass checks a return to the first section.
			int i = k % roots.length;
			// Each resource name must equal its title string, which ties the array to the titles
			// used to pick sections.
			assertEquals(names[i].toString(), main.getString(titles[i]));
			AppDriver.section(main, titles[i]);
			Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
			assertEquals(names[i].toString(), roots[i], shown.getClass());
			// The action bar's navigation index must follow the picked section.
			assertEquals(i, main.getSupportActionBar().getSelectedNavigationIndex());
		}
		assertFalse(main.isFinishing());
	}

	@Test
	public void startUpRequestsAreAnswered() {
		DealBookApplication app = driver.app;
		// The start-up answers arrive asynchronously, so the test waits for all three: a non-empty
		// subscription, a non-empty visible instrument tree and a ready order manager.
		AppDriver.waitUntil("the subscription, instrument tree and orders", () -> !SubscriptionModel.obtain(app.getConnection())
				.notifyChange().getSubscribedInstruments().isEmpty() && !app.getQuoteTree().getVisibleTree().getSubcategories().isEmpty()
				&& app.getOrderManager().isReady());
		assertEquals(2, AccountsModel.obtain(app.getConnection()).notifyChange().getAccounts().size());
		// the subscription is kept as the instrument keys (1-10) the stand-in sent
		assertTrue(app.getSettings().getPrefs().getString("instrument.subscription", "").matches("(\\d+,)*\\d+"));
		// FX must be the first top category in the visible tree.
		assertEquals("FX", ((TreeNode) app.getQuoteTree().getVisibleTree().getSubcategories().iterator().next()).getName());
	}

	@Test
	public void settingsMenuOpensSettingsAndKeepsAChange() {
		shadowOf(main).clickMenuItem(R.id.settings);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

		// This preference has to be the first row of the list, since the tap below goes to row 0.
		String key = "aggregate.positions.switch.enabled";
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
		assertTrue(((CheckBoxPreference) settings.findPreference(key)).isChecked());
		AppDriver.tapRow(settings.getListView(), 0);
		// Reading with a default of true shows that false was written by the tap itself.
		assertFalse(driver.app.getSettings().getPrefs().getBoolean(key, true));

		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
		// A new SettingsActivity reads the stored value, so the change outlives the screen that
		// made it.
		assertFalse(((CheckBoxPreference) again.findPreference(key)).isChecked());
	}

	@Test
	public void feedbackOpensItsBuiltUrl() {
		shadowOf(main).clickMenuItem(R.id.feedback);
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// web.url.base with the region's part (EUROPE) and web.url.feedback
		assertEquals("http://127.0.0.1:18080/web/eu/feedback", browser.getDataString());
	}

	@Test
	public void notificationShowsWhileConnectedAndOpensTheMainScreen() throws Exception {
		NotificationManager manager = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by id 1.
		Notification notification = shadowOf(manager).getNotification(1);
		assertNotNull(notification);
		// Sending its content intent starts the main screen, which shows up as the next activity
		// started from main.
		notification.contentIntent.send();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(DealBookActivity.class.getName(), opened.getComponent().getClassName());

		// the session ends (the main screen's binding to the transport disconnects it)
		main.transport.disconnect();
		// A count of zero shows that ending the session also removed the notification.
		assertEquals(0, shadowOf(manager).size());
	}
}
