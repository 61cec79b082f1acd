/*
 * Shows a web page in a StatementFragment. The page address is the news feed's description with a
 * token query parameter appended. The fragment is shown through a FragmentAction with the callback
 * wrapped.
 */
package com.fenvetro.gft.android.webauth;

import com.fenvetro.account.data.NewsFeed;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.action.Action;
import com.fenvetro.gft.android.action.FragmentAction;
import com.fenvetro.gft.android.ui.b.StatementFragment;

/**
 * Action for displaying Uri get+token.
 */
public final class WebTokenAction extends Action {
    private DealBookActivity activity;

    private String url;

    public WebTokenAction(NewsFeed newsFeed, String token,
                          DealBookActivity activity) {
        this.activity = activity;
        String urlStr = newsFeed.getDescription();
        int queryPosition = urlStr.indexOf("?");
        // Adds "?" when the address has no query yet, otherwise "&". For example, "page" becomes
        // "page?token=T" and "page?a=1" becomes "page?a=1&token=T".
        urlStr += queryPosition == -1 ? "?" : "&";
        this.url = urlStr + "token=" + token;
    }

    @Override
    public final boolean execute(final Runnable callback) {
        final StatementFragment newFragment = new StatementFragment();

        if (url == null) return false;
        newFragment.setUrl(url.toString());
        FragmentAction action = new FragmentAction(activity, newFragment);
        // The callback is wrapped in a WebTokenCallback, which only passes the call on to it.
        action.execute(new WebTokenCallback(this, callback));

        return true;
    }
}
