/*
 * List adapter for instrument rows, rendered by InstrumentViewHolder. It starts with the
 * subscribed instruments, and setItems replaces its whole contents on each search.
 */
package com.fenvetro.gft.android.ui.component.selector.instrument;

import android.content.Context;
import android.view.View;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.subscription.InstrumentSubscriptionManager;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.gft.android.ui.generic.list.sections.ValueSectionIndex;
import com.fenvetro.mobtr.api.MarshalList;

import java.util.List;

public final class InstrumentListAdapter extends GenericListAdapter {
	
	public InstrumentListAdapter(Context context, InstrumentSubscriptionManager repository) {
		super(context, R.layout.instrument_selector_list_item);
		setItems(repository.getSubscribed());
	}
	
	@Override
	protected final ItemBinder createHolder(View view) {
		return new InstrumentViewHolder(this, getContext(), view);
	}

	/**
	 * Each call wraps the list in a new MarshalList and ValueSectionIndex and installs that as the
	 * model. This replaces the previous contents rather than merging with them.
	 */
	public final void setItems(List items) {
		setModel(new ValueSectionIndex(new MarshalList(items)));
	}
}
