/*
 * Runnable that starts AuthenticateActivity and then finishes the splash activity, so going back
 * does not return to the splash screen.
 */
package com.fenvetro.gft.android;

import android.content.Intent;

final class SplashNavigator implements Runnable {

    final SplashActivity activity;

    SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent next = new Intent(activity, AuthenticateActivity.class);
        activity.startActivity(next);
        activity.finish();
    }

}
