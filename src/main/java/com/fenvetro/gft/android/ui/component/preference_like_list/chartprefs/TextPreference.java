/*
 * A row with a free-text field whose content is copied into this item as the user types. The
 * field's watcher is kept in its tag, so a reused row view keeps one watcher pointed at whichever
 * item is bound. getValueText exposes the text, while getValue returns null.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.component.preference_like_list.KeyedPreferenceItem;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.watcher.DelegatingTextWatcher;

public final class TextPreference extends KeyedPreferenceItem implements TextWatcher {
	private String summary;
	/**
	 * Starts as the constructor's initial value, which may be null, and is replaced by the field's
	 * text on every edit.
	 */
	private String value;
	private EditText editText;
	
	public TextPreference(String key, String summary, String initialValue, Context context) {
		super(key, R.layout.text_preference_item, context);
		this.summary = summary;
		this.value = initialValue;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.gft.android.ui.component.preference_like_list.KeyedPreferenceItem#bindValue(android.view.View)
	 */
	@Override
	protected final void bindValue(View view) {
		editText = (EditText) view.findViewById(R.id.valueText);
		// A second watcher added to a reused field would also receive edits, so they could go to
		// an item that used the view before.
		DelegatingTextWatcher valueWatcher = (DelegatingTextWatcher) editText.getTag();
		if (valueWatcher == null) {
			valueWatcher = new DelegatingTextWatcher(this);
			editText.addTextChangedListener(valueWatcher);
			editText.setTag(valueWatcher);
		} else {
			valueWatcher.setDelegate(this);
		}
		// A null value is shown as an empty field.
		editText.setText(value);
	}

	@Override
	public final String getValue() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.gft.android.ui.component.preference_like_list.KeyedPreferenceItem#performAction(java.lang.Runnable)
	 */
	@Override
	public final void performAction(Runnable callback) {

	}

	@Override
	public final String getTitle() {
		return summary;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Stores the raw text, including empty text.
		this.value = s.toString();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final String getValueText() {
		// Reads the stored value, which tracks every edit, and is empty when none is set.
		return value == null ? "" : value;
	}


}
