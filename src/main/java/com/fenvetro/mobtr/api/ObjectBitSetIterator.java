/*
 * Walks the owner's bits from position 0 up to Item.getMaxIndex, skipping clear bits, and reads
 * owner.bits live, so changes made during iteration are seen. After next, position is one past the
 * index just returned, which lets remove delete the Item at position - 1 from the owner.
 */
package com.fenvetro.mobtr.api;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ObjectBitSetIterator implements Iterator {

    private ObjectBitSet owner;
    private int position;

    public ObjectBitSetIterator(ObjectBitSet owner) {
        this.owner = owner;
    }

    public final boolean hasNext() {
        boolean result;
        while ((result = position <= Item.getMaxIndex()) && (owner.bits & 1L << position) == 0)
            position++;
        return result;
    }

    public final Object next() {
        boolean result;
        while ((result = position <= Item.getMaxIndex()) && (owner.bits & 1L << position) == 0)
            position++;
        if (!result)
            throw new NoSuchElementException();
        return Item.getByIndex(position++);
    }

    public final void remove() {
        // position <= 1 means nothing has been returned yet, since index 0 is never set. A second
        // remove of the same Item fails because removeItem returns false.
        if (position <= 1 || !owner.removeItem(Item.getByIndex(position - 1)))
            throw new IllegalStateException();
    }
}
