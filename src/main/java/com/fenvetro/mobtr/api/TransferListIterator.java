/*
 * Walks a TransferList's array by index. next returns null once the list is exhausted, and remove
 * goes through removeAt so that the removal is recorded.
 */
package com.fenvetro.mobtr.api;

public final class TransferListIterator implements java.util.Iterator {
    TransferList list;
    int index = 0;

    public TransferListIterator(final TransferList list) {
        this.list = list;
    }

    @Override
    public final boolean hasNext() {
        return index < list.size;
    }

    @Override
    public final Object next() {
        return hasNext() ? list.elements[index++] : null;
    }

    @Override
    public final void remove() {
        list.removeAt(--index);
    }
}
