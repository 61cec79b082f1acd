package com.fenvetro.gft.android;

import static com.fenvetro.gft.android.AppDriver.click;
import static com.fenvetro.gft.android.AppDriver.started;
import static com.fenvetro.gft.android.AppDriver.type;
import static com.fenvetro.gft.android.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;

import com.fenvetro.screens.LoginModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
		AuthenticateActivity login = Robolectric.buildActivity(AuthenticateActivity.class).setup().get();
		type(login, R.id.login_username_edit, "demo");
		type(login, R.id.login_password_edit, "demo123");
		click(login, R.id.login_button);
		waitUntil("the main screen", () -> started(login) != null);
		assertEquals(DealBookActivity.class.getName(), started(login).getComponent().getClassName());
		assertEquals("demo", LoginModel.obtain(driver.app.getConnection()).notifyChange().getRequest().getLogin());
	}
}
