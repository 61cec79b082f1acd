package com.fenvetro.mobtr.api.crypto;

/**
 * Encrypts and decrypts small blocks of data, such as a session key.
 */
public interface ByteCipher {
	byte[] encrypt(byte[] data);

	byte[] decrypt(byte[] data);
}
