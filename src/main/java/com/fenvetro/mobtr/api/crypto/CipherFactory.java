/*
 * Keeps one RSA public key and one private key in static state and hands out ciphers over them.
 * loadKey and clearKey change the stored keys; createCipher copies the pair current at that moment
 * into an RsaCipher, so a key loaded later does not change ciphers already made.
 */
package com.fenvetro.mobtr.api.crypto;

import com.fenvetro.codec.text.Base64;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSABlindedEngine;
import org.bouncycastle.crypto.util.PrivateKeyFactory;
import org.bouncycastle.crypto.util.PublicKeyFactory;

import java.io.IOException;

/**
 * Holds the RSA keys that wrap the session key: the public key encrypts, the private key
 * decrypts. Keys are loaded from PEM text ("PUBLIC KEY" or PKCS#8 "PRIVATE KEY").
 */
public final class CipherFactory {
	private static CipherParameters publicKey;
	private static CipherParameters privateKey;

	private CipherFactory() {
	}

	public static synchronized void clearKey() {
		publicKey = null;
		privateKey = null;
	}

	public static synchronized void loadKey(String pem) {
		// Drops the armour lines such as -----BEGIN PUBLIC KEY----- and keeps the Base64 body.
		String body = pem.replaceAll("-----[A-Z ]+-----", "").trim();
		try {
			// The armour label decides the slot, so loading a public key leaves a loaded private
			// key in place, and the reverse.
			if (pem.contains("PRIVATE KEY"))
				privateKey = PrivateKeyFactory.createKey(Base64.decode(body));
			else
				publicKey = PublicKeyFactory.createKey(Base64.decode(body));
		} catch (IOException e) {
			throw new IllegalArgumentException("Bad key: " + e);
		}
	}

	/**
	 * Returns a cipher over the keys loaded now. Only "RSA" is known.
	 */
	public static synchronized ByteCipher createCipher(String algorithm) {
		if (!"RSA".equals(algorithm))
			throw new IllegalArgumentException("Unsupported cipher: " + algorithm);
		// Either key may still be null here; the failure comes only when that direction is used.
		return new RsaCipher(publicKey, privateKey);
	}

	private static final class RsaCipher implements ByteCipher {
		private final CipherParameters publicKey;
		private final CipherParameters privateKey;

		RsaCipher(CipherParameters publicKey, CipherParameters privateKey) {
			this.publicKey = publicKey;
			this.privateKey = privateKey;
		}

		@Override
		public byte[] encrypt(byte[] data) {
			return process(true, publicKey, data);
		}

		@Override
		public byte[] decrypt(byte[] data) {
			return process(false, privateKey, data);
		}

		private static byte[] process(boolean encrypt, CipherParameters key, byte[] data) {
			if (key == null)
				throw new IllegalStateException("No " + (encrypt ? "public" : "private") + " key loaded");
			// A new padded engine is built on each call, so ciphers share no engine state; the
			// data must fit in one RSA block.
			AsymmetricBlockCipher cipher = new PKCS1Encoding(new RSABlindedEngine());
			cipher.init(encrypt, key);
			try {
				return cipher.processBlock(data, 0, data.length);
			} catch (InvalidCipherTextException e) {
				throw new IllegalArgumentException(e.toString());
			}
		}
	}
}
