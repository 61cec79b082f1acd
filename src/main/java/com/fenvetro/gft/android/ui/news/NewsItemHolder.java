/*
 * Binds one news row. The title view shows the headline. The date view shows the item's timestamp
 * in the long date format, followed by a relative age: " - ", the count, the unit string and the
 * ago string. Only the largest nonzero unit appears, in singular or plural by its count. An item
 * less than a minute old, or with a timestamp in the future (negative diff), gets no age text.
 */
package com.fenvetro.gft.android.ui.news;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.account.data.NewsItem;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.generic.ItemBinder;

import java.util.Date;

public final class NewsItemHolder extends ItemBinder
{
    private TextView dateView, titleView;

    public NewsItemHolder(Context context, View view) {
        super(context);

        dateView = (TextView) view.findViewById(R.id.news_date);
        titleView = (TextView) view.findViewById(R.id.news_title);
    }

    @Override
    public final void bind(Object bindValue) {
        NewsItem news = (NewsItem) bindValue;
        // A null value returns early, so the row's views keep whatever text they held before.
        if (news == null) {
            return;
        }

        Date d = new Date();
        // Age is measured in milliseconds against the device clock at bind time, and it changes
        // only when the row is bound again.
        long diff = d.getTime() - news.getTimestamp();

        // Minutes and hours are the remainder within the next larger unit, days are whole days:
        // 26 hours 5 minutes give days 1, hours 2, minutes 5.
        int minutes = (int) ((diff / (1000 * 60)) % 60);
        int hours = (int) ((diff / (1000 * 60 * 60)) % 24);
        int days = (int) (diff / (1000 * 60 * 60 * 24));

        CharSequence diffText = "";
        Resources r = getContext().getResources();
        String ago = r.getString(R.string.ago);

        // The branches test days, then hours, then minutes. So 26 hours 5 minutes shows only " -
        // 1" with the singular day string and the ago string.
        if (days > 0) {
            if (days == 1) {
                diffText = " - " + days + r.getString(R.string.day) + ago;
            } else {
                diffText = " - " + days + r.getString(R.string.days) + ago;
            }
        } else if (hours > 0) {
            if (hours == 1) {
                diffText = " - " + hours + r.getString(R.string.hour) + ago;
            } else {
                diffText = " - " + hours + r.getString(R.string.hours) + ago;
            }
        } else if (minutes > 0) {
            if (minutes == 1) {
                diffText = " - " + minutes + r.getString(R.string.minute)
                        + ago;
            } else {
                diffText = " - " + minutes + r.getString(R.string.minutes)
                        + ago;
            }
        }

        dateView.setText(Formats.longDateFormat.format(new Date(news
                .getTimestamp())) + diffText);
        titleView.setText(news.getTitle());
    }
}
