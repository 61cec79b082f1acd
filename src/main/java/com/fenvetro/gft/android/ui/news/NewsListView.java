/*
 * List view for news that creates one NewsAdapter when first needed and reuses it afterwards. The
 * adapter sits in a package-visible field that NewsItemClickListener reads on every tap to fetch
 * the news list.
 */
package com.fenvetro.gft.android.ui.news;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.gft.android.ui.generic.list.GenericListView;

public class NewsListView extends GenericListView
{
    NewsAdapter adapter;

    public NewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new NewsItemClickListener(this));
    }

    @Override
    protected final GenericListAdapter createAdapter() {
        if (adapter == null) {
            adapter = new NewsAdapter(getContext());
        }
        return adapter;
    }
}
