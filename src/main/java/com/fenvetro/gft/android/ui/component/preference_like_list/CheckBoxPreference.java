/*
 * A keyed list row shown as a titled checkbox. Its value is the checked state as the text true or
 * false, and the checkbox edits it in place, so tapping the row itself does nothing.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.fenvetro.gft.android.R;

public final class CheckBoxPreference extends KeyedPreferenceItem {

	boolean checked;
	private String title;

	public CheckBoxPreference(String title, Context context) {
		// Creates an item with no key that starts unchecked.
		this(null, title, false, context);
	}

	public CheckBoxPreference(String key, String title, boolean checked, Context context) {
		super(key, R.layout.checkbox_preference_item, context);
		this.title = title;
		this.checked = checked;
	}

	@Override
	protected final void bindValue(View view) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.valueCheck);
		// The listener is detached before setChecked so that restoring the state on a reused row
		// isn't reported back through a listener left by an earlier binding.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(this.checked);
		checkBox.setOnCheckedChangeListener(new CheckBoxCheckedListener(this));
	}

	@Override
	public final void performAction(Runnable runnable) {
	}

	@Override
	public final String getTitle() {
		return this.title;
	}

	@Override
	public final String getValue() {
		return checked ? "true" : "false";
	}
}
