package com.fenvetro.gft.android.quotedetails;

/**
 * Style provider for styling the parts of a formatted price
 */
public interface StyleProvider {
    /**
     * Returns resources to be used for defined part and defined direction
     * @return style resource id, or 0 if there is none
     */
    public int styleFor(PricePart part, int direction);
}
