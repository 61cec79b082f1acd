/*
 * Click listener that looks up the clicked item in the list's adapter and passes it to setHeader.
 */
package com.fenvetro.gft.android.ui.generic.list;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickForwarder implements AdapterView.OnItemClickListener {

	final GenericListView view;

	ItemClickForwarder(GenericListView view) {
		this.view = view;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view2, int position, long id) {
    	// Reads the item from adapter2, not from the parent's adapter.
    	Object item = view.adapter2.getItem(position);
    	view.setHeader(item);
	}
}
