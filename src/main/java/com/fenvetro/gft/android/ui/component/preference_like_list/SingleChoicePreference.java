/*
 * A keyed row that picks one entry from a string array in a single-choice dialog titled by the
 * category. The selected entry becomes the row title and the value text is empty. An optional
 * list, parallel to the items, maps the selected index to a domain object.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

public class SingleChoicePreference extends KeyedPreferenceItem {

	private String[] items;
	int selected;
	private List choices;

	public SingleChoicePreference(String key, String[] items, int selectedIndex, Context context) {
		super(key, context);
		this.items = items;
		this.selected = selectedIndex;
	}

	public SingleChoicePreference(String[] items, int selectedIndex, Context context) {
		this(null, items, selectedIndex, context);
	}

	public SingleChoicePreference(String[] items, List choices, int selectedIndex, Context context) {
		this(items, selectedIndex, context);
		this.choices = choices;
	}

	@Override
	public final void performAction(Runnable runnable) {
		new AlertDialog.Builder(getContext())
		.setTitle(getCategory())
		.setSingleChoiceItems(this.items, this.selected, new SingleChoiceListener(this, runnable))
		.show();
	}

	@Override
	public String getValueText() {
		return getTitle();
	}

	@Override
	public String getTitle() {
		// selected must stay within items; it comes from the constructor or from the dialog's
		// tapped position.
		return this.items[this.selected];
	}

	@Override
	public String getValue() {
		return "";
	}

	public final int getSelectedIndex() {
		return this.selected;
	}

	public final Object getSelectedChoice() {
		// Returns null when there are no choices or too few of them; for example, index 3 with a
		// three-element list gives null.
		return this.choices != null && this.choices.size() > this.selected
				? this.choices.get(this.selected)
						: null;
	}
}
