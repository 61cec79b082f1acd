/*
 * Opens news details when a row is tapped. The tapped position and the adapter's full news list go
 * to a NewsAction, with the list view's context as the fragment stack.
 */
package com.fenvetro.gft.android.ui.news;

import android.view.View;
import android.widget.AdapterView;

import com.fenvetro.gft.android.action.news.NewsAction;
import com.fenvetro.gft.android.format.FragmentStackProvider;

final class NewsItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final NewsListView listView;

    NewsItemClickListener(NewsListView view)
    {
        listView = view;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id)
    {
        // Throws ClassCastException if the list view's context is not a FragmentStackProvider.
        NewsAction action = new NewsAction(position,
                listView.adapter.getNews(), (FragmentStackProvider) listView.getContext());
        action.performAction(null);
    }
}
