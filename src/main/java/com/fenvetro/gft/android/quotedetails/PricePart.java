package com.fenvetro.gft.android.quotedetails;

/**
 * Part of the price to be styled individually
 */
public enum PricePart {
    /**
     * Listed in the order the parts appear in the formatted price.
     */
    FIRST,

    PIPS,

    PREC
}
