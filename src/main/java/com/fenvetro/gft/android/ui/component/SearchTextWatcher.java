/*
 * Keeps the search field's right icon and clear state in step with its text. After each change it
 * shows the clear icon and enables clearing when the text is non-empty; otherwise it shows the
 * search icon and disables clearing.
 */
package com.fenvetro.gft.android.ui.component;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	
	final SearchEditText editText;

	SearchTextWatcher(SearchEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		// do nothing
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
		// do nothing
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// For example, "a" has length 1 and gives the clear icon, while the empty text left after
		// clearing gives the search icon.
		boolean hasChars = s.length() != 0;
		// setting icons
		Drawable icon = hasChars ? editText.clearIcon : editText.searchIcon;
		// This sets the icon's bounds from its intrinsic size and goes through
		// setCompoundDrawables, where SearchEditText records the icon for hit testing.
		editText.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
		editText.setClearEnabled(hasChars);
	}

}
