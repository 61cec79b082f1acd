/*
 * Private key storing p, q, dP, dQ, qInv and coefficient, and passing the modulus and private
 * exponent to BigIntKey with the flag set to true.
 */
package com.fenvetro.crypto.key;

import java.math.BigInteger;

public final class RsaPrivateKey extends BigIntKey {
	private BigInteger p;
	private BigInteger q;
	private BigInteger dP;
	private BigInteger dQ;
	private BigInteger qInv;
	private BigInteger coefficient;

	/**
	 * Parameters come in the order modulus, p, privateExponent, q, so callers must pass p before
	 * the exponent.
	 */
	public RsaPrivateKey(BigInteger modulus,
		BigInteger p,
		BigInteger privateExponent,
		BigInteger q,
		BigInteger dP,
		BigInteger dQ,
		BigInteger qInv,
		BigInteger coefficient) {
		super(true, modulus, privateExponent);
		this.p = p;
		this.q = q;
		this.dP = dP;
		this.dQ = dQ;
		this.qInv = qInv;
		this.coefficient = coefficient;
	}

	public final BigInteger getQ() {
		return q;
	}

	public final BigInteger getDP() {
		return dP;
	}

	public final BigInteger getDQ() {
		return dQ;
	}

	public final BigInteger getQInv() {
		return qInv;
	}

	public final BigInteger getCoefficient() {
		return coefficient;
	}
}
