/*
 * Provides a base list adapter that shows a SectionedList model, binds rows through ItemBinder
 * tags, and supplies the section data for pinned and inline headers. Subclasses supply the row
 * binder and, when headers are used, a HeaderBinder and the id of the header view. setModel
 * replaces the model and refreshes the list. The notify methods pass loading, loaded, retry and
 * error states to an optional LoadingCallbacks listener, such as the fragment that owns the list.
 * onScroll tells a PinnedHeaderListView which item is first visible, so its header can follow the
 * scroll.
 */
package com.fenvetro.gft.android.ui.generic.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.generic.LoadingCallbacks;
import com.fenvetro.gft.android.ui.generic.list.sections.SectionedList;
import com.fenvetro.gft.android.ui.system.PinnedHeaderAdapter;
import com.fenvetro.gft.android.ui.system.PinnedHeaderListView;

public abstract class GenericListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderAdapter {

    private SectionedList model;
    private Handler handler;

    private final int layoutId;

    private final Context context;
    private final LayoutInflater inflater;

    private LoadingCallbacks listener;

    public GenericListAdapter(final Context context, final int layoutId) {
        super();
        this.layoutId = layoutId;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.handler = new Handler();
    }

    @Override
	public final int getHeaderState(int position) {

		Object[] sections = getSections();

		// 0: header gone
		if (getCount() == 0 || sections == null || sections.length == 0) {
			return 0;
		}

		// Example: with sections starting at positions 0, 3 and 7, position 2 is in section 0, and
		// section 1 starts at 3, so position 2 is the last row of its section and gets state 2.
		// Position 1 gets state 1.
		int section = getSectionForPosition(position) + 1;
		int nextSectionPos = getPositionForSection(section);

		// 2: last item of its section, header is pushed up
		if (nextSectionPos != -1 && position == nextSectionPos - 1) {
			return 2;
		}

		// 1: header visible
		return 1;
	}

    protected abstract ItemBinder createHolder(View view);

    @Override
	public final void configureHeader(View header, int position, int alpha) {
    	// The header view keeps its binder as its tag, so the binder is created only once per
    	// header view.
    	HeaderBinder holder = (HeaderBinder) header.getTag();
    	if (holder == null) {
    		holder = createHeaderHolder(header);
    		header.setTag(holder);
    	}
    	int section = getSectionForPosition(position);
    	Object item = getSections()[section];
    	holder.setItem(item);
    	// The alpha value that the pinned list passes in is handed to the binder as its position.
    	holder.setPosition(alpha);
	}

    public final void setListener(final LoadingCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Calls notifyDataSetChanged so the attached list redraws with the new model.
     */
    protected void setModel(final SectionedList model) {
        this.model = model;
        notifyDataSetChanged();
    }

    /**
     * The default throws, so any adapter that shows headers must override this method.
     */
    protected HeaderBinder createHeaderHolder(View header) {
    	throw new IllegalStateException("Header nis not set");
	}

    /**
     * Removes first and then inserts into the shortened list. Example: for [a, b, c], moveItem(0,
     * 2) gives [b, c] and then [b, c, a].
     */
    public final void moveItem(final int from, final int to) {
        model.getItems().add(to, model.getItems().remove(from));
    }

    protected final Handler getHandler() {
        return handler;
    }

    protected final DealBookApplication getApp() {
        return ((DealBookApplication) context.getApplicationContext());
    }

    public final void notifyLoading() {
        if (listener != null)
            listener.showLoading();
    }

    protected final void notifyLoaded() {
        if (listener != null)
            listener.hideLoading();
    }

    protected final void notifyRetry() {
        if (listener != null)
            listener.onRetry();
    }

    public int getCount() {
        // Returns 0 with no model. The section methods below return -1 or null, so the header
        // logic treats the list as having no sections.
        return model != null ? model.getItems().size() : 0;
    }

    public Object getItem(final int position) {
        return model.getItems().get(position);
    }

    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getPositionForSection(final int section) {
        return (model == null) ? -1 : model.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(final int position) {
        return (model == null) ? -1 : model.getSectionForPosition(position);
    }

    @Override
	public Object[] getSections() {
        return (model == null) ? null : model.getSections();
    }

    @Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
        final Object object = getItem(position);
        ItemBinder holder;
        View contentView;

        // A new row is inflated only when there is no recycled view. A recycled view already
        // carries the binder created for it here.
        if (convertView == null) {
            contentView = inflater.inflate(layoutId, null);
            holder = createHolder(contentView);
            contentView.setTag(holder);
        } else {
            contentView = convertView;
            holder = (ItemBinder) convertView.getTag();
        }

        holder.bind(object);

		Object[] sections = getSections();

		// Without sections, rows are returned without any inline header handling.
		if (getCount() == 0 || sections == null || sections.length == 0) {
			return contentView;
		}

		// The header is searched for inside each row view, so the row layout must contain a view
		// with the id that getHeaderViewId returns.
		View header = contentView.findViewById(getHeaderViewId());
		if (header == null) {
			return contentView;
		}

		HeaderBinder binder = (HeaderBinder) header.getTag();
		if (binder == null) {
			binder = createHeaderHolder(header);
			header.setTag(binder);
		}

		int section = getSectionForPosition(position);

		// the inline header is shown only on the first item of a section
		if (getPositionForSection(section) == position) {
			binder.setItem(sections[section]);
			header.setVisibility(View.VISIBLE);
		} else {
			header.setVisibility(View.GONE);
		}

        return contentView;
    }

    protected final void notifyError() {
        if (listener != null)
            listener.onError();
    }

    protected final Context getContext() {
        return context;
    }

    protected int getHeaderViewId() {
    	return 0;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView has a pinned header to move, so other list views are
		// ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
