/*
 * Stores the date chosen in the picker into its DatePreference, keeping the picker's zero-based
 * month, then runs the optional callback.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final DatePreference owner;
	final Runnable callback;

	DateSetListener(DatePreference owner, Runnable callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month,
			int day) {
		this.owner.year = year;
		this.owner.month = month;
		this.owner.day = day;
		if (this.callback != null) {
			this.callback.run();
		}
	}
}
