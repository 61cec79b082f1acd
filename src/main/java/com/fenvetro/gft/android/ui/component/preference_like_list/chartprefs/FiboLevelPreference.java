/*
 * A color row extended with an editable level, an optional category label and a remove button that
 * reports the item to the removal listener. The level text starts as the constructor's integer
 * formatted by Decimal and is kept in step with the edit field through a text watcher. The edited
 * text is exposed by getValueText, while getValue returns null.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.watcher.DelegatingTextWatcher;
import com.fenvetro.mobtr.api.Decimal;

public final class FiboLevelPreference extends ColorPreference implements TextWatcher {
	
	/**
	 * Category label text; null hides the label on the next bind.
	 */
	private String category2;
	/**
	 * The current level text, replaced on every edit by afterTextChanged.
	 */
	private String value;
	private EditText levelEdit;
	public FiboLevelPreference(String key, String summary, int[] colors,
			int selectedColor, String category, int level, Context context) {
		super(key, summary, colors, selectedColor, R.layout.fibo_level_preference_item, context);
		this.category2 = category;
		this.value = Decimal.format(level);
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.ColorPreference#bindValue(android.view.View)
	 */
	@Override
	protected final void bindValue(View view) {
		// The parent bind wires the color swatch and palette first.
		super.bindValue(view);
		
		View removeButton = view.findViewById(R.id.removeButton);
		removeButton.setOnClickListener(new RemoveClickListener(this));

		levelEdit = (EditText) view.findViewById(R.id.level);
		// The watcher is kept in the field's tag, so a reused view keeps a single watcher that is
		// pointed at the current item. Adding a new watcher on every bind would stack watchers.
		DelegatingTextWatcher levelWatcher = (DelegatingTextWatcher) levelEdit.getTag();
		if (levelWatcher == null) {
			levelWatcher = new DelegatingTextWatcher(this);
			levelEdit.addTextChangedListener(levelWatcher);
			levelEdit.setTag(levelWatcher);
		} else {
			levelWatcher.setDelegate(this);
		}
		levelEdit.setText(value);
		
		TextView category = (TextView) view.findViewById(R.id.category);
		// The GONE branch matters for a reused view that showed another item's category.
		if (category2 != null) {
			category.setVisibility(View.VISIBLE);
			category.setText(category2);
		} else {
			category.setVisibility(View.GONE);
		}
	}
	
	public final void setCategory2(String category2) {
		this.category2 = category2;
	}

	@Override
	public final String getValueText() {
		return value;
	}

	@Override
	public final String getValue() {
		return null;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Stores the raw text with no parsing, so the value may be empty or not a number.
		value = s.toString();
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
	public final void performAction(Runnable callback) {
		
	}

}
