package com.fenvetro.mobtr.api.io;

import java.io.InputStream;

/**
 * Counting input stream over another input stream that also keeps a reference
 * to the counting input stream it was stacked on (the master).
 * {@link #setStream(InputStream)} replaces the master's underlying stream, not this one's.
 */
public final class ChainedInputStream extends CountingInputStream {
	private CountingInputStream master;

	public ChainedInputStream(InputStream in, CountingInputStream master) {
		super(in);
		this.master = master;
	}
	
	@Override
	public final void setStream(InputStream add) {
		master.setStream(add);
	}
}
