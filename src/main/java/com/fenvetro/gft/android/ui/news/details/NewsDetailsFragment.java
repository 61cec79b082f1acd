/*
 * Shows news articles in a swipeable pager. setNews stores the list and the starting position.
 * createView then builds a NewsPagerAdapter over that list and moves the pager to that position.
 * So setNews must be called before the view is created, and later calls do not reach a pager that
 * already exists.
 */
package com.fenvetro.gft.android.ui.news.details;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.GenericFragment;
import com.fenvetro.mobtr.api.MarshalList;

import java.util.ArrayList;
import java.util.List;

public final class NewsDetailsFragment extends GenericFragment
{
    private MarshalList news;
    private int position;

    @Override
    protected final int getLayoutId() {
        return R.layout.news_details_fragment;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup paret) {
        View view = super.createView(inflater, paret);

        ViewPager viewPager = (ViewPager) view
                .findViewById(R.id.pager);
        NewsPagerAdapter adapter = new NewsPagerAdapter();
        // If setNews was never called, news is null here and the pager adapter's getCount throws.
        adapter.setNews(news);
        viewPager.setAdapter(adapter);
        // Without this step the pager opens on the first article.
        viewPager.setCurrentItem(position);

        return view;
    }

    @Override
    protected final int getContentId() {
        return 0;
    }

    @Override
    protected final int getProgressId() {
        return 0;
    }

    @Override
    protected final List getItems() {
        return new ArrayList(2);
    }

    public final void setNews(int position, MarshalList news) {
        this.news = news;
        this.position = position;
    }
}
