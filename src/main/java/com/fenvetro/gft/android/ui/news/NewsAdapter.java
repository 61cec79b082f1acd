/*
 * Supplies the news list. createTask obtains the news model for the app connection, fills in its
 * request and applies it. buildModel turns the model's data into a ValueSectionIndex with no real
 * sections, whose rows NewsItemHolder binds from the news_item layout. getNews reads the data
 * again from the model obtained for the connection, and the click listener uses it to open the
 * details.
 */
package com.fenvetro.gft.android.ui.news;

import android.content.Context;
import android.view.View;

import com.fenvetro.account.data.NewsRequest;
import com.fenvetro.screens.NewsModel;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.generic.list.LoadableListAdapter;
import com.fenvetro.gft.android.ui.generic.list.sections.SectionedList;
import com.fenvetro.gft.android.ui.generic.list.sections.ValueSectionIndex;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;

public final class NewsAdapter extends LoadableListAdapter
{
    public NewsAdapter(Context context) {
        super(context, R.layout.news_item);
    }

    @Override
    protected final ItemBinder createHolder(View row) {
        return new NewsItemHolder(getContext(), row);
    }

    @Override
    protected final SectionedList buildModel(CacheEntry task) {
        // Expects the entry it receives to be a NewsModel, as createTask produces.
        return new ValueSectionIndex(((NewsModel) task).notifyChange().getData());
    }

    @Override
    protected final CacheEntry createTask() {
        NewsModel newsTask = NewsModel.obtain(getApp().getConnection());
        NewsRequest request = newsTask.needsNotify();
        request.setDummy("a");

        newsTask.applyResponse(request);
        return newsTask;
    }

    public final MarshalList getNews() {
        return NewsModel.obtain(getApp().getConnection())
                .notifyChange().getData();
    }
}
