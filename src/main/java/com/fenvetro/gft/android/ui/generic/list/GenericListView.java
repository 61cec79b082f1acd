/*
 * Provides a base pinned-header list view that creates its own GenericListAdapter and keeps it as
 * adapter2 for the package's forwarders. Scroll events go through ScrollListenerMux, so the
 * adapter always receives them before any listener set by outside code. An optional header layout
 * is found by name through app settings. Item clicks go to setHeader.
 */
package com.fenvetro.gft.android.ui.generic.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.config.AppSettings;
import com.fenvetro.gft.android.ui.system.PinnedHeaderListView;

public abstract class GenericListView extends PinnedHeaderListView {

	private ScrollListenerMux scrollForwarder = new ScrollListenerMux(this);

	protected abstract GenericListAdapter createAdapter();

	private View headerView2 = null;

	protected void setHeader(Object value) {
	}

	protected String getHeaderName() {
		return null;
	}

	public GenericListView(Context context, AttributeSet attrs) {

		super(context, attrs);

		// The adapter is set before the scroll forwarder is installed, because the forwarder reads
		// adapter2 on each event.
		this.adapter2 = createAdapter();
		setAdapter(adapter2);

		// super is called directly here, because this class's own setOnScrollListener only stores
		// a delegate inside the forwarder.
		super.setOnScrollListener(scrollForwarder);

		AppSettings settings = ((DealBookApplication) context.getApplicationContext()).getSettings();
		String headerName = getHeaderName();

		if (headerName != null) {
			// A settings entry under the header name can map it to another layout name. Without
			// one, the name is used as it is and resolved as a layout resource.
			headerName = (String) settings.getOrDefault(headerName, headerName);
			int id = getResources().getIdentifier(headerName, "layout", context.getPackageName());
			// getIdentifier returns 0 when no such layout exists, and then no header is added.
			if (id > 0) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View view = inflater.inflate(id, this, false);
				setHeaderView(view);
				setDividerHeight(2);
			}
		}

		setOnItemClickListener(new ItemClickForwarder(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast means that only GenericListAdapter instances can be set on this view.
		adapter2 = (GenericListAdapter) adapter;
	}

	GenericListAdapter adapter2;

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollForwarder.delegate = l;
	}

}
