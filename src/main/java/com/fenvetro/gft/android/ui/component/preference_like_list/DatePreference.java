/*
 * A list row holding a date: it shows year/month/day and opens a date picker when tapped, and
 * DateSetListener writes the picked date back. The month is stored zero-based, as DatePickerDialog
 * uses it, and is shown or returned one-based.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.app.DatePickerDialog;
import android.content.Context;

public final class DatePreference extends PreferenceItem implements Comparable {

	int day;
	int month;
	int year;
	private String title;

	public DatePreference(Context context, String title, int year, int month, int day) {
		super(context);
		this.title = title;

		this.year = year;
		this.month = month;
		this.day = day;
	}

	public final int getYear() {
		return year;
	}

	public final int compareDates(DatePreference another) {
		int result = this.year - another.year;
		if (result == 0) {
			// Returns the first non-zero field difference; for example, equal years and months
			// with days 5 and 9 give -4.
			result = (this.month + 1) - (another.month + 1);
			if (result == 0) {
				result = this.day - another.day;
			}
		}
		return result;
	}

	@Override
	public final void performAction(Runnable runnable) {
		new DatePickerDialog(getContext(), new DateSetListener(this, runnable),
				this.year, this.month, this.day).show();
	}

	@Override
	public final int compareTo(Object another) {
		return compareDates((DatePreference) another);
	}

	@Override
	public final String getTitle() {
		return this.title;
	}

	@Override
	public final String getValue() {
		return this.year + "/" +
				(this.month + 1) + "/" +
				this.day;
	}

	public final int getMonth() {
		return this.month + 1;
	}

	public final int getDay() {
		return this.day;
	}
}
