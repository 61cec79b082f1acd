package com.fenvetro.crypto.core;

/**
 * Marks key material that a cipher can be set up with.
 */
public interface CryptoParameters {
}
