package com.fenvetro.mobtr.api.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts, in a counter shared by all instances, the bytes read one at a time through {@link #read()}.
 * The underlying stream is delegated and can be regrouped ({@link #setStream(InputStream)}) 
 */
public class CountingInputStream extends FilterInputStream implements Finishable {
	
	public static int readCount = 0;
	
	public CountingInputStream() {
		super(null);
	}
	
	public CountingInputStream(InputStream in) {
		super(in);
	}

	public final InputStream getStream() {
		return in;
	}

	public void setStream(InputStream in) {
		this.in = in;
	}

	@Override
	public final void finish() {
		if (in instanceof Finishable)
			((Finishable)in).finish();
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#read()
	 */
	@Override
	public int read() {
		++readCount;
		try {
			return super.read();
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

;}
