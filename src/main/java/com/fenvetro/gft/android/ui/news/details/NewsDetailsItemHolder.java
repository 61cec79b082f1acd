/*
 * Binds one pager page to a news item. The web view loads the item's URL with JavaScript enabled
 * and overlay scrollbars, and the header shows the item's timestamp in the long date format. bind
 * casts its value and forwards it to bindNews.
 */
package com.fenvetro.gft.android.ui.news.details;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvetro.account.data.NewsItem;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.generic.ItemBinder;

import java.util.Date;

public final class NewsDetailsItemHolder extends ItemBinder
{
    private WebView webView;
    private TextView headerView;

    public NewsDetailsItemHolder(Context context, View view)
    {
        super(context);

        webView = (WebView) view.findViewById(R.id.news_web_view);
        headerView = (TextView) view.findViewById(R.id.headerText);
    }

    public final void bindNews(NewsItem item)
    {
        // Settings are applied before loadUrl so the page loads with them already in effect.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(item.getUrl());
        headerView.setText(Formats.longDateFormat.format(new Date(item
                .getTimestamp())));
    }

    @Override
    public final void bind(Object bindValue) {
        bindNews((NewsItem) bindValue);
    }
}
