package com.fenvetro.gft.android;

import static com.fenvetro.gft.android.AppDriver.chooseItem;
import static com.fenvetro.gft.android.AppDriver.find;
import static com.fenvetro.gft.android.AppDriver.press;
import static com.fenvetro.gft.android.AppDriver.tapRow;
import static com.fenvetro.gft.android.AppDriver.waitForRows;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

/** The reports tests' own steps: the statements section's rows and their choice and date dialogs. */
public final class SectionScreens {
	private SectionScreens() {
	}

	/** Opens the statements section of a logged-in user; returns its rows. */
	public static ListView reports(DealBookActivity main) {
		AppDriver.section(main, R.string.statements_title);
		ListView list = find(main, android.R.id.list);
		waitForRows(list, 4);
		return list;
	}

	/** Taps the choice row and picks the item in its dialog. */
	public static void choose(ListView list, int row, int item) {
		tapRow(list, row);
		chooseItem(item);
	}

	/** Taps the date row and sets the date in its picker (month 1-12). */
	public static void date(ListView list, int row, int year, int month, int day) {
		tapRow(list, row);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month - 1, day);
		press(picker, DialogInterface.BUTTON_POSITIVE);
	}
}
