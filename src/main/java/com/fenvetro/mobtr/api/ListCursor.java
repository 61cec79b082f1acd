/*
 * Walks a MarshalList by reading its elements array and size fields directly. cursor holds the
 * index of the next element, and lastReturned holds the index last returned by next or previous.
 * remove and set act on lastReturned. remove and add reset it to -1, so a following remove or set
 * throws IllegalStateException until next or previous is called again.
 */
package com.fenvetro.mobtr.api;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

final class ListCursor implements Iterator, ListIterator  {

    private MarshalList list;
    private int cursor; // always point to next element
    private int lastReturned = -1; // -1 -- lastReturned is invalid (after operation changing structure)

    public ListCursor(MarshalList list) {
        this.list = list;
    }

    public ListCursor(MarshalList list, int index) {
        this.list = list;
        cursor = index;
    }

    // ==================== Implementation of java.util.Iterator ====================

    @Override
    public final boolean hasNext () {
        return cursor < list.size;
    }

    @Override
    public final Object next () {
        if (cursor >= list.size)
            throw new NoSuchElementException();
        Object result = list.elements[cursor];
        // Records the index just read and moves past it; for example, reading index 2 leaves
        // lastReturned 2 and cursor 3.
        lastReturned = cursor++;
        return result;
    }

    @Override
    public final void remove() {
        if (lastReturned < 0 || cursor > list.size)
            throw new IllegalStateException();
        list.remove(lastReturned);
        // After next, lastReturned is cursor - 1, and removing it shifts later elements left, so
        // cursor drops by one (3 becomes 2 in the example above). After previous, lastReturned
        // equals cursor, so cursor already points at the shifted element and stays.
        if (lastReturned < cursor)
            cursor--;
        lastReturned = -1;
    }

    // ==================== Implementation of java.util.ListIterator ====================

    @Override
    public final void add(Object o) {
        // Inserts before the element next would return, then moves cursor past the new element, so
        // a following next is unaffected by the insert.
        list.add(cursor++, o);
        lastReturned = -1;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        if (cursor <= 0)
            throw new NoSuchElementException();
        Object result = list.elements[cursor - 1];
        // Moving back makes lastReturned equal the new cursor, which is the case remove checks
        // for.
        lastReturned = --cursor;
        return result;
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }

    @Override
    public final void set(Object o) {
        if (lastReturned < 0)
            throw new IllegalStateException();
        // lastReturned is left unchanged here, so set may be called again on the same element.
        list.set(lastReturned, o);
    }
}
