package com.fenvetro.mobtr.api.io;

import com.fenvetro.mobtr.api.BufferInputStream;
import com.fenvetro.mobtr.api.ByteBuilder;
import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.api.MarshallerParams;
import com.fenvetro.mobtr.collect.ObjectSequence;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractMarshaller implements Marshaller {
	private final CountingOutputStream os;
	private final CountingInputStream in;
	private final ByteBuilder buffer = new ByteBuilder();
	private final MarshallerParams settings;

	protected AbstractMarshaller(MarshallerParams settings, CountingInputStream in, CountingOutputStream stream) {
		try {
			this.settings = settings;
			os = createOutputFilter(settings, stream);
			this.in = createInputFilter(settings, in);
		} catch (IOException e) {
			throw new IllegalArgumentException(e.toString());		
		}
	}
	
	@Override
	public final MarshallerParams getParams()  {
		return settings;
	}
		
	/**
	 * Lets subclasses wrap the output stream; returns it unchanged by default.
	 */
	protected CountingOutputStream createOutputFilter(MarshallerParams settings, CountingOutputStream os) throws IOException {
		return os;
	}

	/**
	 * Lets subclasses wrap the input stream; returns it unchanged by default.
	 */
	protected CountingInputStream createInputFilter(MarshallerParams settings,CountingInputStream os) throws IOException {
		return os;
	}

	@Override
	public final int read(ObjectSequence result, InputStream stream) {
		try {
			if (buffer.size() > 0) {
				stream = new ConcatInputStream(new BufferInputStream(buffer), stream);
			}
			in.setStream(stream); // buffer->stream, then stream

			// Number of objects to read
			int n = in.read();
			if (n == -1) return 0;

			// Retrieve the requested number of objects from the current
			// stream.
			for (int i = 0; i < n; i++) {
				Object object = readObject(in);
				result.addItem(object);
			}
			// Now copy remaining bytes from "stream" to "buffer"
			buffer.reset().readFrom(stream);
			in.finish();
			return n;
		} catch (IOException e) {
			throw sneakyThrow(e);
		} catch (Exception e) {
			throw new RuntimeException(e.toString());		
		}
	}

	protected abstract Object readObject(CountingInputStream in) throws IOException;

	@Override
	public final void write(ObjectSequence objects, OutputStream stream) {
		try {
			int n = objects.size();
			if (n == 0) return;
			if (n > 255) {
				throw new IllegalArgumentException("Too many objects: " + n);
			}
			os.setStream(stream);
			
			// Two-phase transfer: first send num of objects, and then each new object
			// Num of objects
			os.write(n);
			for (int i = 0; i < n; i++) {
				Object o = objects.getAt(i);
				writeObject(o, os);
			}
			os.flush();
		} catch (IOException e) {
			throw sneakyThrow(e);			
		} catch (Exception e) {
			throw new RuntimeException(e.toString());		
		}
	}

	protected abstract void writeObject(Object o, CountingOutputStream os) throws IOException;

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
