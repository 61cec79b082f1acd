package com.fenvetro.mobtr.collect;

/**
 * Orders elements by their hash code, so equal elements compare as the same.
 */
public final class KeyComparator implements ElementComparator {
	public static final ElementComparator INSTANCE = new KeyComparator();

	private KeyComparator() {
	}

	@Override
	public int compareElement(Object first, Object second) {
		return Integer.compare(first.hashCode(), second.hashCode());
	}
}
