/*
 * Pairs a fragment with the mark that popToMarked stops at.
 */
package com.fenvetro.gft.android.navigation;

import android.support.v4.app.Fragment;

final class StackEntry {
    StackEntry(Fragment f) {
        fragment = f;
    }

    Fragment fragment;
    boolean markedForRemoval;
}
