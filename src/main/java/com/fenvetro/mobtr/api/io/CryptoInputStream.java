package com.fenvetro.mobtr.api.io;

import com.fenvetro.crypto.core.CryptoParameters;
import com.fenvetro.mobtr.api.crypto.CipherInputStream;

import org.bouncycastle.crypto.BufferedBlockCipher;

import java.io.InputStream;

/**
 * Cipher input stream that can be finished: {@link #finish()} processes any pending
 * data and then passes the call on to the underlying stream.
 */
public final class CryptoInputStream extends CipherInputStream implements Finishable {

	public CryptoInputStream(InputStream in, BufferedBlockCipher cipher, CryptoParameters key) {
		super(in, cipher, key);
	}
	
	@Override
	public final void finish() {
		if (hasPending) {
			fillBuffer();
			if (hasPending) throw new IllegalStateException();
		}
		if (in instanceof Finishable)
			((Finishable)in).finish();
	}

}
