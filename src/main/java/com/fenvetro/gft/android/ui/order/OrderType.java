package com.fenvetro.gft.android.ui.order;

/**
 * Order types offered by the order editor.
 */
public enum OrderType {
    /**
     * MKT, LMT and STP use only the parent leg. OCO and PNC use both contingent legs.
     */
    TYPE_MKT,
    TYPE_LMT,
    TYPE_STP,
    TYPE_OCO,
    TYPE_PNC,
}
