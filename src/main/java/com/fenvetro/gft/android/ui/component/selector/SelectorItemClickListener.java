/*
 * Turns a tap on a row into a selection: it fetches the item at the tapped position from the
 * adapter, hands it to the listener, then closes the dialog.
 */
package com.fenvetro.gft.android.ui.component.selector;

import android.view.View;
import android.widget.AdapterView;

import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;

final class SelectorItemClickListener implements AdapterView.OnItemClickListener {

	final SelectionListener listener;
	final SelectorDialog dialog;
	final GenericListAdapter adapter;
	
	SelectorItemClickListener(SelectorDialog dialog, SelectionListener listener, GenericListAdapter adapter) {
		this.dialog = dialog;
		this.listener = listener;
		this.adapter = adapter;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The listener must be non-null. It runs before dismiss, so the button's label updates
		// while the dialog is still on screen.
		listener.onSelected(adapter.getItem(position));
		dialog.dismiss();
	}
}
