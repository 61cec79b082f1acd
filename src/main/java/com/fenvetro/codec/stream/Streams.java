/*
 * Helpers for reading input streams. readFully fills a caller's array until it is full or the
 * stream ends. readAll drains a whole stream into a new byte array through a private copy loop
 * that moves 512 bytes at a time.
 */
package com.fenvetro.codec.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Streams {

	private static int BUFFER_SIZE = 512;

	public static int readFully(InputStream in, byte[] b) throws IOException {
		int off = 0;
		int len = b.length;
		int total = 0;
		// A short count comes back only at end of stream; a read returning 0 simply loops again.
		while (total < len) {
			int n = in.read(b, off + total, len - total);
			if (n < 0)
				break;
			total += n;
		}
		return total;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[BUFFER_SIZE];
		while (true) {
			int n = in.read(buf, 0, buf.length);
			if (n < 0)
				break;
			out.write(buf, 0, n);
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		copy(in, baos);
		return baos.toByteArray();
	}
}
