/*
 * Wraps a block cipher keyed from a ByteKey: write passes bytes through processBytes, and flush
 * adds the padded last block so the next write begins a new cipher text.
 */
package com.fenvetro.mobtr.api.crypto;

import com.fenvetro.crypto.core.CryptoParameters;
import com.fenvetro.crypto.key.ByteKey;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.params.KeyParameter;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Encrypts what is written. flush() ends the message: the final (padding) step runs, and the
 * cipher starts fresh for the next message.
 */
public class CipherOutputStream extends FilterOutputStream {
	private final BufferedBlockCipher cipher;
	private boolean pending;

	public CipherOutputStream(OutputStream out, BufferedBlockCipher cipher, CryptoParameters key) {
		super(out);
		this.cipher = cipher;
		cipher.init(true, new KeyParameter(((ByteKey) key).getData()));
	}

	@Override
	public void write(int b) throws IOException {
		write(new byte[] {(byte) b}, 0, 1);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		if (len == 0)
			return;
		// The cipher holds back an incomplete block, so n can be smaller than len, even 0: with a
		// 16-byte block, writing five bytes sends nothing yet.
		byte[] result = new byte[cipher.getUpdateOutputSize(len)];
		int n = cipher.processBytes(b, off, len, result, 0);
		out.write(result, 0, n);
		pending = true;
	}

	@Override
	public void flush() throws IOException {
		// Without a write since the last flush, no padding block is sent, so flushing twice does
		// not add an empty message.
		if (pending) {
			byte[] result = new byte[cipher.getOutputSize(0)];
			try {
				int n = cipher.doFinal(result, 0);
				out.write(result, 0, n);
			} catch (InvalidCipherTextException e) {
				throw new IOException(e.toString());
			}
			pending = false;
		}
		out.flush();
	}
}
