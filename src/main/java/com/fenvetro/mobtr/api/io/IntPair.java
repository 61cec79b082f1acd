/*
 * Pairs an index with a count; the constructor takes the count first.
 */
package com.fenvetro.mobtr.api.io;

final class IntPair {
	int index;
	
	int count;
	
	IntPair(int c, int i) {
		index = i;
		count = c;
	}
}
