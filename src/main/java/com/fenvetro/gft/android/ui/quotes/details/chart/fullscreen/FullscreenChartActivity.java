/*
 * Hosts FullscreenChartFragment in a fragment stack and locks the screen to landscape. It keeps an
 * AutoRotateListener enabled only between onResume and onPause, so turning the device out of
 * landscape while the screen is visible finishes the activity. Back navigation pops the stack
 * first; only when there is nothing to pop does it set result code 100 and finish.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.OrientationEventListener;

import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.DefaultFragmentActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.net.TransportCallbacks;

public class FullscreenChartActivity extends DefaultFragmentActivity implements TransportCallbacks {

    OrientationEventListener autoRotateListener;

    @Override
    protected final DealBookApplication getApp() {
        return (DealBookApplication) getApplicationContext();
    }
    @Override
    protected final void setupFragments() {
        fragmentSwitcher = new FragmentStack(R.id.content,FullscreenChartFragment.class,getSupportFragmentManager());
    }
    @Override
    public final FragmentStack getFragmentStack() {
        return fragmentSwitcher;
    }
    @Override
    public void onBackPressed() {
        if(!fragmentSwitcher.navigateBack()) {
            setResult(100);
            finish();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoRotateListener = new AutoRotateListener(this,this);
        // The listener exists from here on but reports nothing until onResume enables it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    @Override
    protected void onPause() {
        super.onPause();
        autoRotateListener.disable();
    }
    @Override
    protected void onResume() {
        super.onResume();
        autoRotateListener.enable();
    }
    @Override
    protected final int getLayoutId() {
        return R.layout.chart_fullscreen_activity;
    }
}
