/*
 * Dialog that lists an adapter's items. A tap on a row reports that item to the listener and
 * closes the dialog. The given layout must contain a ListView with id search_list, because the
 * constructor looks it up and attaches the adapter and click handler to it.
 */
package com.fenvetro.gft.android.ui.component.selector;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;

public class SelectorDialog extends Dialog {

	private ListView listView;
	protected GenericListAdapter adapter;

	public SelectorDialog(Context context, SelectionListener listener, GenericListAdapter adapter, int titleResId,
					int contentViewLayout)
	{
		super(context);
		this.adapter = adapter;
		setTitle(titleResId);
		setContentView(contentViewLayout);
		listView = (ListView) findViewById(R.id.search_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SelectorItemClickListener(this, listener, adapter));
	}
}
