/*
 * Opens the details screen for one news item. execute builds a NewsDetailsFragment, gives it the
 * item id and the list, and lets a FragmentAction on the provider show it. The follow-up task is
 * passed along wrapped so that a null task is tolerated.
 */
package com.fenvetro.gft.android.action.news;

import com.fenvetro.gft.android.action.Action;
import com.fenvetro.gft.android.action.FragmentAction;
import com.fenvetro.gft.android.format.FragmentStackProvider;
import com.fenvetro.gft.android.ui.news.details.NewsDetailsFragment;
import com.fenvetro.mobtr.api.MarshalList;

public final class NewsAction extends Action {

    private MarshalList news;
    private FragmentStackProvider provider;

    /**
     * Defaults to 0 but is always replaced by the constructor argument.
     */
    int newsId = 0;

    public NewsAction(int id, MarshalList news, FragmentStackProvider provider) {
        this.news = news;
        this.provider = provider;
        newsId = id;
    }

    @Override
    public final boolean execute(Runnable aTaskAfterExecution) {
        NewsDetailsFragment f = new NewsDetailsFragment();
        f.setNews(newsId, news);
        FragmentAction fa = new FragmentAction(provider, f);
        fa.execute(new CompletionRunnable(this, aTaskAfterExecution));
        // Reports success whatever the FragmentAction's execute returned.
        return true;
    }
}
