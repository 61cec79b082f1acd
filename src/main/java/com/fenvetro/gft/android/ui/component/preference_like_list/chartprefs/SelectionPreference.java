/*
 * A labeled choice item on the selector layout whose whole row is focusable and clickable, with a
 * list selector background. A tap calls performAction with a callback that rebinds this same row
 * view.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.content.Context;
import android.view.View;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.component.preference_like_list.LabeledChoicePreference;

public final class SelectionPreference extends LabeledChoicePreference {

	public SelectionPreference(String key, String title, String[] labels,
			int selectedIndex, Context context) {
		super(key, title, labels, selectedIndex, context);
		useSelectorLayout();
	}

	@Override
	protected final void bindValue(final View view) {
		super.bindValue(view);
		Runnable performChoiceRunnable = new ChoiceItemRunnable(this, view);
		view.setFocusable(true);
		view.setClickable(true);
		// The selector background gives the row visible pressed and focused states now that the
		// row itself is clickable.
		view.setBackgroundResource(R.drawable.abs__list_selector_holo_light);
		View.OnClickListener listener = new RunnableClickListener(this, performChoiceRunnable);
		view.setOnClickListener(listener);
	}

}
