/*
 * Adapter that loads its model from a cache entry. The constructor registers a weak observer on a
 * new entry and posts a LoadTask, so the first check runs after the constructor returns.
 * reloadModel builds the model from a new entry, and it is the only way to set the model.
 */
package com.fenvetro.gft.android.ui.generic.list;

import android.content.Context;

import com.fenvetro.gft.android.ui.generic.list.sections.SectionedList;
import com.fenvetro.mobtr.cache.CacheEntry;

public abstract class LoadableListAdapter extends GenericListAdapter {

    public LoadableListAdapter(final Context context, final int layoutId) {
        super(context, layoutId);

        CacheEntry task = createTask();
        WeakAdapterObserver listener = new WeakAdapterObserver(this, this);
        task.addObserver(listener);

        // Posting, instead of running at once, delays the first onUpdated and the reload it
        // triggers until construction has finished.
        getHandler().post(new LoadTask(this, task, listener));
    }

    protected abstract SectionedList buildModel(CacheEntry task);
    protected abstract CacheEntry createTask();

    @Override
    protected final void setModel(final SectionedList model) {
    }

    public final void reloadModel() {
        CacheEntry task = createTask();
        SectionedList model = buildModel(task);

        super.setModel(model);

        if (model.getItems().size() > 0) {
            notifyError();
        } else {
            notifyRetry();
        }
    }
}
