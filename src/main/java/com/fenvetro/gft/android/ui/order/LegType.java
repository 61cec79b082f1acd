package com.fenvetro.gft.android.ui.order;

/**
 * Leg kinds: parent order, first contingent (stop) and second contingent (limit).
 */
public enum LegType {
    PARENT, CONT1, CONT2
}
