/*
 * Shared empty sequence: size is 0, every getAt throws IndexOutOfBoundsException and addItem
 * throws UnsupportedOperationException, so callers can return EMPTY in place of null.
 */
package com.fenvetro.mobtr.collect;

/**
 * Sequence that holds nothing and takes nothing.
 */
public final class ImmutableList implements ObjectSequence {
	public static final ObjectSequence EMPTY = new ImmutableList();

	private ImmutableList() {
	}

	@Override
	public int size() {
		return 0;
	}

	@Override
	public Object getAt(int index) {
		throw new IndexOutOfBoundsException(String.valueOf(index));
	}

	@Override
	public boolean addItem(Object object) {
		throw new UnsupportedOperationException();
	}
}
