/*
 * A row that edits one indicator parameter as text, starting from the parameter's current value.
 * Tapping it opens a dialog with a filtered numeric field, and TextInputListener writes the text
 * back on OK. setText only stores the string.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.fenvetro.account.data.StudyParameter;
import com.fenvetro.gft.android.format.filter.IntRangeInputFilter;
import com.fenvetro.gft.android.format.filter.StepInputFilter;
import com.fenvetro.mobtr.api.Decimal;

public final class TextPreference extends PreferenceItem {

	private String text;
	private StudyParameter setting;

	public TextPreference(Context context, StudyParameter parameter) {
		super(context);
		this.setting = parameter;
		this.text = this.setting.getValue().getValue();
	}

	public final StudyParameter getSetting() {
		return this.setting;
	}

	@Override
	public final void performAction(Runnable runnable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		EditText textInput = new EditText(getContext());

		// Parameters of setting type 2 get no dialog, so tapping them does nothing.
		if (this.setting.getType() != 2) {
			String min = this.setting.getFrom();
			String max = this.setting.getTill();
			String step = this.setting.getStep();
			int type = this.setting.getValue().getType();
			InputFilter filter;
			// Value type 2 parses its bounds with Decimal.parse and limits input to a range. Other
			// types parse from, till and step as plain ints, which throws NumberFormatException on
			// non-integer text.
			if (2 == type) {
				int from = Decimal.parse(min);
				int till = Decimal.parse(max);
				filter = new IntRangeInputFilter(from, till);
			} else {
				filter = new StepInputFilter(Integer.parseInt(min),
						Integer.parseInt(max), Integer.parseInt(step));
			}

			textInput.setFilters(new InputFilter[] { filter });
			// A decimal point is allowed only for value type 2, and no sign is allowed in either
			// case.
			textInput.setKeyListener(new DigitsKeyListener(false,
					type == 2));

			TextInputListener listener = new TextInputListener(this, textInput, runnable);
			// Clearing and then appending leaves the cursor after the current value.
			textInput.setText("");
			textInput.append(getValue());

			builder.setTitle(getCategory())
			.setView(textInput)
			.setPositiveButton(android.R.string.ok, listener)
			.setNegativeButton(android.R.string.cancel, listener)
			.show();
		}
	}

	public final void setText(String text) {
		this.text = text;
	}

	@Override
	public final String getTitle() {
		return this.setting.getLocalizedName();
	}

	@Override
	public final String getValue() {
		return this.text;
	}
}
