/*
 * Pages through a list of news items, inflating a news_details_item view for each page on demand.
 * Each page is bound through a new NewsDetailsItemHolder and added to the pager, and destroyItem
 * removes it again. The view itself serves as the page key, so isViewFromObject compares by
 * identity.
 */
package com.fenvetro.gft.android.ui.news.details;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetro.account.data.NewsItem;
import com.fenvetro.gft.android.R;
import com.fenvetro.mobtr.api.MarshalList;

public final class NewsPagerAdapter extends PagerAdapter
{
    /**
     * Starts empty so getCount gives 0 before setNews is called. If setNews is passed null,
     * getCount throws.
     */
    private MarshalList news = new MarshalList(0);

    public final void setNews(MarshalList news) {
        this.news = news;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup parent, int position, Object object) {
        parent.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return news.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.news_details_item, parent, false);

        NewsDetailsItemHolder holder = new NewsDetailsItemHolder(
                view.getContext(), view);
        holder.bindNews((NewsItem) news.get(position));
        parent.addView(view);
        return view;
    }
}
