package com.fenvetro.crypto.key;

import com.fenvetro.crypto.core.CryptoParameters;

/**
 * ByteKey holds a key given as a byte array.
 */
public final class ByteKey implements CryptoParameters {
	private byte[] data;

	public ByteKey(byte[] data) {
		this(data, data.length);
	}

	private ByteKey(byte[] data, int length) {
		// Copying keeps later writes to the caller's array out of the key.
		this.data = new byte[length];
		System.arraycopy(data, 0, this.data, 0, length);
	}

	/**
	 * Returns the internal array itself, not a copy.
	 */
	public final byte[] getData() {
		return data;
	}
}
