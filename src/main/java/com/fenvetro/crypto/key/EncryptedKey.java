/*
 * Holds a byte array and a nested CryptoParameters key, readable through getters.
 */
package com.fenvetro.crypto.key;

import com.fenvetro.crypto.core.CryptoParameters;

public final class EncryptedKey implements CryptoParameters {
	private byte[] data;
	private CryptoParameters key;

	public final byte[] getData() {
		return data;
	}

	public final CryptoParameters getKey() {
		return key;
	}
}
