package com.fenvetro.mobtr.collect;

/**
 * Orders the elements of a sorted list.
 */
public interface ElementComparator {
	/**
	 * Negative, zero or positive as first sorts before, with or after second.
	 */
	int compareElement(Object first, Object second);
}
