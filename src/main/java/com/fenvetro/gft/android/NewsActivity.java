/*
 * Shows news in its own screen: one fragment stack rooted at NewsListFragment inside the news_main
 * layout's container. Back pops that stack and closes the activity once nothing is left to pop.
 */
package com.fenvetro.gft.android;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.ui.news.NewsListFragment;

public class NewsActivity extends DefaultFragmentActivity {

    @Override
    protected final void setupFragments() {
        Class<?> klass = NewsListFragment.class;
        FragmentManager fm = getSupportFragmentManager();
        this.fragmentSwitcher = new FragmentStack(R.id.fragmentContainer, klass, fm);
    }

    @Override
    public final FragmentStack getFragmentStack() {
        return this.fragmentSwitcher;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.news_main;
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the stack has nothing left to pop.
        if (!this.fragmentSwitcher.navigateBack())
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getExtras();
    }
}
