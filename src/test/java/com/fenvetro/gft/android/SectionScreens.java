package com.fenvetro.gft.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Test helpers for the accounts, news, analytics and reports sections: reading what a screen
 * shows, tapping list rows, and giving the stand-in its own data.
 */
public final class SectionScreens {
	private SectionScreens() {
	}

	/** The fragment on top of the activity's current stack. */
	public static Fragment current(DefaultFragmentActivity activity) {
		return activity.getFragmentStack().getCurrent();
	}

	/** A view of the fragment on top of the current stack. */
	public static View view(DefaultFragmentActivity activity, int id) {
		return current(activity).getView().findViewById(id);
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The row the list shows at the position, as its adapter builds it. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the row at the position as the user does. */
	public static void tap(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the list shows at least the given number of rows. */
	public static void waitForRows(ListView list, int count) {
		AppDriver.waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
	}

	public static String loadedUrl(View webView) {
		return shadowOf((WebView) webView).getLastLoadedUrl();
	}

	/**
	 * Gives the next stand-in started (by AppDriver) a copy of stubs/data in which each named file
	 * has the given lines. Call {@link #defaultData()} when done.
	 */
	public static void data(String file, String... lines) throws IOException {
		String dir = System.getProperty("standin.data");
		Path data;
		if (dir == null) {
			data = Files.createTempDirectory("standin-data");
			try (java.util.stream.Stream<Path> files = Files.list(Paths.get("stubs/data"))) {
				for (Path f : (Iterable<Path>) files::iterator)
					Files.copy(f, data.resolve(f.getFileName()));
			}
			System.setProperty("standin.data", data.toString());
		} else
			data = Paths.get(dir);
		Files.write(data.resolve(file), String.join("\n", lines).concat("\n").getBytes(StandardCharsets.UTF_8));
	}

	/** Back to the stand-in's own data for the stand-ins started after this. */
	public static void defaultData() {
		System.clearProperty("standin.data");
	}
}
