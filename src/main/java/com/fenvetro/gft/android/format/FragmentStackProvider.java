/*
 * Gives access to a FragmentStack through a single getter.
 */
package com.fenvetro.gft.android.format;

import com.fenvetro.gft.android.navigation.FragmentStack;

public interface FragmentStackProvider {
    FragmentStack getFragmentStack();
}
