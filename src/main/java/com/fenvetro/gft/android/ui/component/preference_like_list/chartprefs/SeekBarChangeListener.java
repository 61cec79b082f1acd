/*
 * Seek bar handler that turns progress into a value by adding the minimum and stores it in the
 * owning item. It then pushes the value to the first ValueTarget found among the bar's siblings.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.SeekBar;

final class SeekBarChangeListener implements
		SeekBar.OnSeekBarChangeListener {
	final SeekBarPreference owner;

	SeekBarChangeListener(SeekBarPreference owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// For example, with minValue 2 a progress of 5 gives a value of 7.
		owner.value = owner.minValue + progress;
		ViewParent parent = seekBar.getParent();
		if (parent != null) {
			// The parent is cast to ViewGroup, and only the first ValueTarget sibling is updated.
			ViewGroup row = (ViewGroup) parent;
			for (int i=0; i < row.getChildCount(); i++) {
				View child = row.getChildAt(i);
				if (child instanceof ValueTarget) {
					((ValueTarget) child).setValue(owner.value);
					// Layout is requested because the preview's size can change with the value.
					parent.requestLayout();
					break;
				}
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
