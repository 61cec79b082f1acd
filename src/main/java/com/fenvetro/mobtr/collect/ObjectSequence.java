package com.fenvetro.mobtr.collect;

/**
 * Indexed batch of wire objects: the body of one message.
 */
public interface ObjectSequence {
	int size();

	Object getAt(int index);

	boolean addItem(Object object);
}
