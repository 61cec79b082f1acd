package com.fenvetro.mobtr.api.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps track of total number of bytes written to this stream, in a counter shared by all instances. 
 * The underlying stream is delegated and can be regrouped ({@link #setStream(OutputStream)}) 
 */
public class CountingOutputStream extends FilterOutputStream {
	
	public static int writeCount = 0;

	public CountingOutputStream() {
		super(null);
	}
	
	public CountingOutputStream(OutputStream out) {
		super(out);
	}
	
	public final OutputStream getStream() {
		return out;
	}
	
	public void setStream(OutputStream out) {
		this.out = out;		
	}

	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(int)
	 */
	@Override
	public void write(int b) {
		++writeCount;
		try {
			out.write(b);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	
	@Override
	public void write(byte b[], int off, int len) throws IOException{
		writeCount+= len;
		out.write(b,off,len);
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

;}
