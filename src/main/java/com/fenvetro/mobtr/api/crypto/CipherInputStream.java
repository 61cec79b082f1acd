package com.fenvetro.mobtr.api.crypto;

import com.fenvetro.crypto.core.CryptoParameters;
import com.fenvetro.crypto.key.ByteKey;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.params.KeyParameter;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decrypts what it reads. Each message of the underlying stream is one cipher text: at its end
 * the final (padding) step runs and the cipher starts fresh for the next message.
 */
public class CipherInputStream extends FilterInputStream {
	private final BufferedBlockCipher cipher;
	private byte[] output = new byte[0];
	private int outputPos;
	private int outputEnd;
	/**
	 * Cipher text of the current message has been read and its final step has not run yet.
	 */
	protected boolean hasPending;

	public CipherInputStream(InputStream in, BufferedBlockCipher cipher, CryptoParameters key) {
		super(in);
		this.cipher = cipher;
		cipher.init(false, new KeyParameter(((ByteKey) key).getData()));
	}

	/**
	 * Decrypts the whole current message of the underlying stream, final step included, so what
	 * the reader above leaves unread of it stays here, in order, for its next read.
	 */
	protected void fillBuffer() {
		try {
			byte[] chunk = new byte[Math.max(in.available(), 512)];
			outputPos = 0;
			outputEnd = 0;
			for (int n; (n = in.read(chunk, 0, chunk.length)) > 0; hasPending = true) {
				output = ensure(outputEnd + cipher.getUpdateOutputSize(n));
				outputEnd += cipher.processBytes(chunk, 0, n, output, outputEnd);
			}
			if (hasPending) {
				output = ensure(outputEnd + cipher.getOutputSize(0));
				outputEnd += cipher.doFinal(output, outputEnd);
				hasPending = false;
			}
		} catch (IOException | InvalidCipherTextException e) {
			throw new IllegalStateException(e.toString(), e);
		}
	}

	private byte[] ensure(int size) {
		return output.length >= size ? output : java.util.Arrays.copyOf(output, Math.max(size, 2 * output.length));
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		return read(one, 0, 1) == -1 ? -1 : one[0] & 0xFF;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0)
			return 0;
		while (outputPos == outputEnd) {
			boolean wasPending = hasPending;
			fillBuffer();
			if (outputEnd == 0 && !wasPending && !hasPending)
				return -1;
		}
		int n = Math.min(len, outputEnd - outputPos);
		System.arraycopy(output, outputPos, b, off, n);
		outputPos += n;
		return n;
	}

	@Override
	public int available() {
		return outputEnd - outputPos;
	}

	@Override
	public boolean markSupported() {
		return false;
	}
}
