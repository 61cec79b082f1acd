/*
 * Writes an int into four bytes at offset, most significant byte first: 0x01020304 gives 1, 2, 3,
 * 4.
 */
package com.fenvetro.crypto.util;

public abstract class IntBytes {
	
	public static void writeInt(int intValue, byte[] value, int offset) {
		int i = offset;
		value[i++] = (byte) (intValue >>> 24);
		value[i++] = (byte) (intValue >>> 16);
		value[i++] = (byte) (intValue >>> 8);
		value[i] = (byte) intValue;
	}

}
