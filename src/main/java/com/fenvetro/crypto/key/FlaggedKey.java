/*
 * CryptoParameters base storing one boolean flag given at construction.
 */
package com.fenvetro.crypto.key;

import com.fenvetro.crypto.core.CryptoParameters;

/**
 * Flagged key.
 */
public class FlaggedKey implements CryptoParameters {
	boolean flag;
	public FlaggedKey(boolean flag) {
		this.flag = flag;
	}
}
