package com.fenvetro.gft.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Year;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashShowsCopyrightThenTheLoginScreen() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		TextView copyright = splash.get().findViewById(R.id.copyrightText);
		assertTrue(copyright.getText().toString().contains("2012-" + Year.now().getValue()));

		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(AuthenticateActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());

		AuthenticateActivity login = Robolectric.buildActivity(AuthenticateActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Spinner servers = (Spinner) login.findViewById(R.id.server_spinner);
		assertEquals(1, servers.getCount());
		assertEquals(login.getString(R.string.server_local), servers.getSelectedItem().toString());
		assertNotNull((EditText) login.findViewById(R.id.login_username_edit));
		assertNotNull((EditText) login.findViewById(R.id.login_password_edit));
	}
}
