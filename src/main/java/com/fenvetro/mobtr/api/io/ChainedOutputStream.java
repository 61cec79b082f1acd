package com.fenvetro.mobtr.api.io;

import java.io.OutputStream;

/**
 * Counting output stream over another output stream that also keeps a reference
 * to the counting output stream it was stacked on (the master).
 * {@link #setStream(OutputStream)} replaces the master's underlying stream, not this one's.
 */
public final class ChainedOutputStream extends CountingOutputStream {
	private CountingOutputStream master;

	public ChainedOutputStream(OutputStream out, CountingOutputStream master) {
		super(out); 
		this.master = master;
	}
	
	@Override
	public final void setStream(OutputStream add) {
		master.setStream(add);
	}
}
