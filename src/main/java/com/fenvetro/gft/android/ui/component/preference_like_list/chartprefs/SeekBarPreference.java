/*
 * A row whose seek bar edits an integer between a minimum and a maximum, with a live preview in a
 * ValueTarget view. The bar runs from 0 to max minus min and its progress is offset by the
 * minimum. SeekBarChangeListener writes each new value back into this item.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.component.preference_like_list.KeyedPreferenceItem;

/**
 * Represents item for seek bar view
 */
public final class SeekBarPreference extends KeyedPreferenceItem {
	private String summary;
	
	/**
	 * Package-visible, together with value, so SeekBarChangeListener can read the minimum and
	 * write the value.
	 */
	int minValue;
	private int maxValue;
	int value;
	public SeekBarPreference(String key, String summary, int minValue, int maxValue, int initialValue, int layoutId, Context context) {
		super(key, layoutId, context);
		this.summary = summary;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.value = initialValue;
	}

	@Override
	protected final void bindValue(View view) {
		View targetView = view.findViewById(R.id.displayValue);
		if (targetView != null && targetView instanceof ValueTarget) {
			((ValueTarget)targetView).setValue(value);
		}
		final SeekBar seekbar = (SeekBar) view.findViewById(R.id.valueSeek);
		// The listener is detached first so that setMax and setProgress cannot fire a listener
		// from an earlier bind, which would write into another item.
		seekbar.setOnSeekBarChangeListener(null);
		// For example, min 1, max 10 and value 4 give a bar max of 9 and a progress of 3.
		seekbar.setMax(maxValue - minValue);
		seekbar.setProgress(value-minValue);
		seekbar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
	}

	@Override
	public final void performAction(Runnable callback) {
		
	}

	@Override
	public final String getTitle() {
		return summary;
	}

	@Override
	public final String getValue() {
		return null;
	}
	
	@Override
	public final String getValueText() {
		return value + "";
	}

}
