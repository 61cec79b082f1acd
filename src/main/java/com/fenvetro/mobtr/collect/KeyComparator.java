package com.fenvetro.mobtr.collect;

/**
 * Orders elements by their hash code, so equal elements compare as the same. Unequal elements
 * whose hash codes match are ordered by their text.
 */
public final class KeyComparator implements ElementComparator {
	public static final ElementComparator INSTANCE = new KeyComparator();

	private KeyComparator() {
	}

	@Override
	public int compareElement(Object first, Object second) {
		int result = Integer.compare(first.hashCode(), second.hashCode());
		if (result == 0 && !first.equals(second)) {
			result = String.valueOf(first).compareTo(String.valueOf(second));
		}
		return result;
	}
}
