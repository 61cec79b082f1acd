/*
 * Copies the checkbox's new state into the owning preference, which getValue then reports as
 * "true" or "false".
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.widget.CompoundButton;

final class CheckBoxCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final CheckBoxPreference owner;

	CheckBoxCheckedListener(CheckBoxPreference owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		this.owner.checked = isChecked;
	}
}
