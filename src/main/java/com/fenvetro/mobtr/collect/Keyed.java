package com.fenvetro.mobtr.collect;

/**
 * Element that {@link KeyComparator} can order.
 */
public interface Keyed {
}
