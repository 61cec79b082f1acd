/*
 * Region picker handler. The clicked list index is mapped to a SubscriptionRegion, and that
 * region's name is saved under "region" in the given preferences. If the fragment currently in
 * R.id.main_content is a LoginFragment, its showWebLinks is called after the save.
 */
package com.fenvetro.gft.android;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fenvetro.account.data.SubscriptionRegion;
import com.fenvetro.gft.android.ui.auth.LoginFragment;

/**
 * Updates new region value in preferences.
 */
final class RegionClickListener implements DialogInterface.OnClickListener {

    final AuthenticateActivity activity;
    final SharedPreferences preferences;

    RegionClickListener(AuthenticateActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SubscriptionRegion region;
        // which is the position of the chosen item, from 0 to 5; for example, 3 gives EUROPE and 5
        // gives MIDDLE_EAST.
        switch (which) {
            case 0:
                region = SubscriptionRegion.AMERICAS;
                break;
            case 1:
                region = SubscriptionRegion.ASIA;
                break;
            case 2:
                region = SubscriptionRegion.AUSTRALIA;
                break;
            case 3:
                region = SubscriptionRegion.EUROPE;
                break;
            case 4:
                region = SubscriptionRegion.JAPAN;
                break;
            case 5:
                region = SubscriptionRegion.MIDDLE_EAST;
                break;
            // Any index outside 0 to 5, including negative button constants, falls back to
            // AMERICAS, the same as index 0.
            default:
                region = SubscriptionRegion.AMERICAS;
        }

        // The value is committed before the login fragment is asked to show its links, so it is
        // already stored when they are rebuilt.
        preferences.edit().putString("region", region.getName()).commit();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.main_content);
        if (f != null && f instanceof LoginFragment) {
            ((LoginFragment) f).showWebLinks();
        }
    }

}
