package com.fenvetro.codec;

public final class ByteArrays {

	/**
	 * Computes hash of given byte array.
	 * Returns the same hash code for all arrays containing same elements and having same size.
	 *
	 * @param data byte array
	 * @return hash
	 */
	public static int arrayHash(byte[] data) {
		int hash;
		if (data == null) {
			hash = 0;
		} else {
			int i = data.length;
			// Seeding with length + 1 gives an empty array hash 1, distinct from null's 0.
			hash = i + 1;
			// Walks from the last byte to the first. Multiplication binds before XOR and bytes are
			// sign-extended: {1} gives 257 * 2 ^ 1 = 515.
			while (--i >= 0)
				hash = 257 * hash ^ data[i];
		}
		return hash;
	}

	/**
	 * Checks equality of given byte arrays.
	 * Returns <code>true</code> if both arrays are null or
	 * if they contain same elements and have same size.
	 *
	 * @param data1 first byte array
	 * @param data2 second byte array
	 * @return <code>true</code> if arrays are same
	 */
	public static boolean arrayEquals(byte[] data1, byte[] data2) {
		if (data1 == data2)
			return true;
		if (data1 == null || data2 == null)
			return false;
		if (data1.length != data2.length)
			return false;
		for (int i = 0; i != data1.length; i++)
			if (data1[i] != data2[i])
				return false;
		return true;
	}
}
