package com.fenvetro.gft.android.ui.system;

import android.view.View;

/**
 * Pinned header list view main adaptor interface.
 */
public interface PinnedHeaderAdapter {
    /**
     * Needed to check header state.
     * Header state defines if current item should show it as pinned or not.
     * @param position the item position
     * @return one if header stats: PINNED_HEADER_GONE, PINNED_HEADER_VISIBLE, PINNED_HEADER_PUSHED_UP
     */
    int getHeaderState(int position);

    /**
     * This is used to configure header for current state.
     * @param header header view to be configured
     * @param position the item position
     * @param alpha the header alpha, from 0 to 255
     */
    void configureHeader(View header, int position, int alpha);

    /**
     * Values getHeaderState returns; PUSHED_UP makes the list slide the header up and fade it.
     */
    int PINNED_HEADER_GONE = 0;
    int PINNED_HEADER_VISIBLE = 1;
    int PINNED_HEADER_PUSHED_UP = 2;
}
