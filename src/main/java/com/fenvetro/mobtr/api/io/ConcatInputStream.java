/*
 * Joins two streams into one: reads come from the first until it reports end of stream, then from
 * the second, and end of stream is reported only once both are exhausted. The marshallers use it
 * to read bytes left over from an earlier call before new input.
 */
package com.fenvetro.mobtr.api.io;

import java.io.IOException;
import java.io.InputStream;

public final class ConcatInputStream extends InputStream {
	private int current;
	private final InputStream[] streams;

	public ConcatInputStream(InputStream s1, InputStream s2) {
		super();
		current = 0;
		if (s1 == null || s2 == null)
			throw new NullPointerException();
		streams = new InputStream[] {s1, s2};
	}

	@Override
	public final int available() throws IOException {
		int n = 0;
		for (int i = current; i < streams.length; i++) {
			n += streams[i].available();
		}
		return n;
	}

	@Override
	public final void close() throws IOException {
		// Every stream is closed even if an earlier one fails; only the first failure is rethrown,
		// after all closes are attempted.
		IOException first = null;
		for (int i = 0; i < streams.length; i++) {
			try {
				streams[i].close();
			} catch (IOException e) {
				if (first == null)
					first = e;
			}
		}
		super.close();
		if (first != null)
			throw first;
	}

	@Override
	public final int read() throws IOException {
		if (current < streams.length) {
			for (;;) {
				int c = streams[current].read();
				if (c != -1)
					return c;
				// Moving past a stream is permanent, so an exhausted stream is never read again,
				// and once past the last one every call returns -1.
				if (++current >= streams.length)
					break;
			}
		}
		return -1;
	}

	@Override
	public final int read(byte b[], int off, int len) throws IOException {
		if (current < streams.length) {
			for (;;) {
				int k = streams[current].read(b, off, len);
				if (k != -1)
					return k;
				if (++current >= streams.length)
					break;
			}
		}
		return -1;
	}
}
