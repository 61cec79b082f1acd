package com.fenvetro.gft.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the program: the stand-in server, then SplashActivity in Robolectric (the host). It does
 * the host's part only - binds the service, starts each activity the app asks for, lets time
 * pass - and prints the screen the app's own flow reaches. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void run() throws Exception {
		AppDriver driver = new AppDriver();
		try {
			Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
			for (int step = 0; step < 10; step++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
				Intent next = shadowOf(activity).getNextStartedActivity();
				if (next == null)
					break;
				activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			}
			System.out.println("Screen reached: " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView(), "  ");
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("Dialog on top:");
				print(dialog.getWindow().getDecorView(), "  ");
			}
		} finally {
			driver.stop();
		}
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null)
			System.out.println(indent + "[" + ((Spinner) view).getSelectedItem() + " v]");
		else if (view instanceof EditText)
			System.out.println(indent + "[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
		else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
