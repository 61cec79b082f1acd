package com.fenvetro.mobtr.api.io;

import com.fenvetro.mobtr.api.MarshallerParams;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class ObjectMarshaller  extends AbstractMarshaller {

	public ObjectMarshaller(MarshallerParams settings, CountingInputStream in, CountingOutputStream os) {
		super(settings, in, os);
	}

	@Override
	protected final Object readObject(CountingInputStream in) throws IOException {
        try {
            ObjectInputStream oin = new ObjectInputStream(in.getStream());
            return oin.readObject();
        } catch (ClassNotFoundException e) {
        	throw new IOException(e.toString());
        }
	}

	@Override
	protected final void writeObject(Object object, CountingOutputStream os) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(os.getStream());
		out.writeObject(object);
	}
}
