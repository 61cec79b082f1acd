/*
 * Handles taps on the report settings list by looking up the tapped PreferenceItem in the
 * fragment's adapter and letting it perform its action. It passes a ReportItemTask that carries
 * this listener and the position, so the list can be refreshed or rebuilt afterwards.
 */
package com.fenvetro.gft.android.ui.b;

import android.view.View;
import android.widget.AdapterView;

import com.fenvetro.gft.android.ui.component.preference_like_list.PreferenceItem;

final class ReportItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Package-private so ReportItemTask can reach the fragment, and through it the adapter and
	 * loadItems.
	 */
	final ReportSetupFragment fragment;
	
	ReportItemClickListener(final ReportSetupFragment fragment) {
		this.fragment = fragment;
	} // end constructor

	@Override
	public final void onItemClick(
			final AdapterView<?> parent,
			final View view, final int position, final long id) {
		// The position indexes straight into the adapter's list, so row order and item order must
		// match.
		PreferenceItem item = (PreferenceItem) fragment.adapter.getItem(position);
		item.performAction(new ReportItemTask(this, position));
	}

} // end ReportItemClickListener
