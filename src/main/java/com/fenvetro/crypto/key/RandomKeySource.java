/*
 * Pairs a SecureRandom with a nested CryptoParameters key, each exposed through a getter.
 */
package com.fenvetro.crypto.key;

import com.fenvetro.crypto.core.CryptoParameters;

import java.security.SecureRandom;

public final class RandomKeySource implements CryptoParameters {
	private SecureRandom random;
	private CryptoParameters key;

	public final SecureRandom getRandom() {
		return random;
	}

	public final CryptoParameters getKey() {
		return key;
	}
}
