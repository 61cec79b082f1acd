/*
 * Final class with no members and no behavior of its own.
 */
package com.fenvetro.gft.android;

public final class EmptyHolder {
}
