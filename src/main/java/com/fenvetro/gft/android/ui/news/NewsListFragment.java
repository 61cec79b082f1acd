/*
 * Configures the news screen for HeaderListFragment with its layout, progress and list view ids.
 * The newsList id serves as both the content view and the list view, and getItems returns null
 * rather than a list.
 */
package com.fenvetro.gft.android.ui.news;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.list.HeaderListFragment;

import java.util.List;

public class NewsListFragment extends HeaderListFragment
{
    @Override
    protected final int getLayoutId() {
        return R.layout.news_list_fragment;
    }

    @Override
    protected final List getItems() {
        return null;
    }

    @Override
    protected final int getContentId() {
        return R.id.newsList;
    }

    @Override
    protected final int getProgressId() {
        return R.id.fragmentProgress;
    }

    @Override
    protected final int getListViewId() {
        return R.id.newsList;
    }
}
