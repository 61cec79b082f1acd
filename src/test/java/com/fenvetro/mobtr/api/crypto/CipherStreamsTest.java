/*
 * Writes two messages through CipherOutputStream, each flush closing one padded AES-CBC cipher
 * text. It reads only part of the first, then swaps the reader's source to the second. The unread
 * tail of the first must come out ahead of the second.
 */
package com.fenvetro.mobtr.api.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fenvetro.crypto.key.ByteKey;
import com.fenvetro.mobtr.api.io.CountingInputStream;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Each message is one cipher text; what a reader leaves unread of one message comes before the
 * next one, as the compressed stream on top needs.
 */
public class CipherStreamsTest {

	private static PaddedBufferedBlockCipher aes() {
		// A new cipher for each stream, so the writer and the reader do not share chaining state.
		return new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(AESEngine.newInstance()));
	}

	@Test
	public void messagesStayInOrderWhenOneIsNotReadToItsEnd() throws Exception {
		ByteKey key = new ByteKey(new byte[32]);
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		CipherOutputStream out = new CipherOutputStream(wire, aes(), key);
		out.write("first message, longer than one block".getBytes());
		// Flushing ends a message: the bytes so far form one padded cipher text, whose length is a
		// whole number of 16-byte AES blocks.
		out.flush();
		byte[] first = wire.toByteArray();
		// Reset so that second holds only the second message's bytes.
		wire.reset();
		out.write("second".getBytes());
		out.flush();
		byte[] second = wire.toByteArray();
		assertEquals(0, first.length % 16);
		assertNotEquals("first message, longer than one block", new String(first, "ISO-8859-1"));

		// The counting stream lets the source under the reader be replaced with setStream between
		// messages.
		CountingInputStream source = new CountingInputStream();
		CipherInputStream in = new CipherInputStream(source, aes(), key);
		source.setStream(new ByteArrayInputStream(first));
		byte[] part = new byte[5];
		assertEquals(5, in.read(part, 0, 5));
		assertEquals("first", new String(part));

		source.setStream(new ByteArrayInputStream(second));
		ByteArrayOutputStream rest = new ByteArrayOutputStream();
		byte[] buffer = new byte[64];
		// Reads until read returns 0 or less; the rest of the first message comes before "second".
		for (int n; (n = in.read(buffer, 0, buffer.length)) > 0; )
			rest.write(buffer, 0, n);
		assertEquals(" message, longer than one blocksecond", rest.toString());
	}
}
