/*
 * A single-choice row whose title is a fixed label, while the chosen entry becomes both the shown
 * value and getValue. The parent's roles are swapped here: super.getTitle returns the selected
 * entry, which feeds getValue and getValueText.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.content.Context;

import java.util.List;

public class LabeledChoicePreference extends SingleChoicePreference {

	private String label;

	public LabeledChoicePreference(String key, String title, String[] items,
			int selectedIndex, Context context) {
		super(key, items, selectedIndex, context);
		this.label = title;
	}

	public LabeledChoicePreference(String label, String[] items, List choices,
			Context context) {
		super(items, choices, 0, context);
		this.label = label;
	}

	@Override public final String getValueText() {
		return super.getTitle();
	}

	@Override
	public final String getTitle() {
		return label;
	}

	@Override
	public final String getValue() {
		return super.getTitle();
	}
}
