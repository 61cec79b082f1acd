package com.fenvetro.gft.android;

import static org.junit.Assert.assertEquals;

import com.fenvetro.screens.AccountsModel;
import com.fenvetro.screens.LoginModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private AppDriver driver;

	@Before
	public void start() throws Exception {
		driver = new AppDriver().returningUser();
	}

	@After
	public void stop() {
		driver.stop();
	}

	@Test
	public void goodPasswordOpensTheMainScreen() {
		DealBookActivity main = driver.login("demo", "demo123");
		assertEquals(2, AccountsModel.obtain(driver.app.getConnection()).notifyChange().getAccounts().size());
		assertEquals("demo", LoginModel.obtain(driver.app.getConnection()).notifyChange().getRequest().getLogin());
	}
}
