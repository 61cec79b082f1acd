/*
 * Key built from a BigInteger modulus and exponent, passing its isPrivate flag to FlaggedKey;
 * RsaPrivateKey builds on it.
 */
package com.fenvetro.crypto.key;

import java.math.BigInteger;

public class BigIntKey extends FlaggedKey {
	private BigInteger modulus;
	private BigInteger exponent;

	public BigIntKey(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
		super(isPrivate);
		this.modulus = modulus;
		this.exponent = exponent;
	}

	public final BigInteger getModulus() {
		return modulus;
	}

	public final BigInteger getExponent() {
		return exponent;
	}
}
