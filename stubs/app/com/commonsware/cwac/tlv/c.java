/*
 * Stand-in for the drop listener of the CWAC TouchListView library, which no registry serves;
 * written from this app's callers. Holds only what the app uses.
 */
package com.commonsware.cwac.tlv;

/** Told by {@link TouchListView} where a dragged row was dropped. */
public interface c {

    /** The row at adapter position {@code from} was dropped at position {@code to}. */
    void a(int from, int to);
}
