/*
 * Marshaller using Java's built-in serialization. Each object is written with a new
 * ObjectOutputStream over the stream beneath the counting wrapper. It is read back with a new
 * ObjectInputStream that refuses classes outside an allow-list, so every object carries its own
 * stream header.
 */
package com.fenvetro.mobtr.api.io;

import com.fenvetro.mobtr.api.MarshallerParams;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public final class ObjectMarshaller  extends AbstractMarshaller {

	public ObjectMarshaller(MarshallerParams settings, CountingInputStream in, CountingOutputStream os) {
		super(settings, in, os);
	}

	@Override
	protected final Object readObject(CountingInputStream in) throws IOException {
        try {
            // Every class descriptor met while reading, including those of field values, is
            // checked before loading; a rejected name raises InvalidClassException and stops the
            // read.
            ObjectInputStream oin = new ObjectInputStream(in.getStream()) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isTransferClass(desc.getName()))
                        throw new InvalidClassException(desc.getName(), "not a transfer class");
                    return super.resolveClass(desc);
                }
            };
            return oin.readObject();
        } catch (ClassNotFoundException e) {
        	throw new IOException(e.toString());
        }
	}

	/**
	 * Only the protocol's own classes, java.lang and java.util (without their subpackages), and
	 * arrays of these or of primitives are read from the peer.
	 */
	static boolean isTransferClass(String name) {
		String element = name;
		if (element.startsWith("[")) {
			// All leading brackets are stripped, e.g. "[[Ljava.lang.String;" becomes
			// "Ljava.lang.String;" and then "java.lang.String" with package "java.lang", while
			// "[I" leaves "I", one character long, a primitive array.
			element = element.replaceFirst("^\\[+", "");
			if (element.length() == 1)
				return true; // an array of a primitive type
			element = element.substring(1, element.length() - 1); // "Lname;"
		}
		int dot = element.lastIndexOf('.');
		String pkg = dot < 0 ? "" : element.substring(0, dot);
		return element.startsWith("com.fenvetro.") || pkg.equals("java.lang") || pkg.equals("java.util");
	}

	@Override
	protected final void writeObject(Object object, CountingOutputStream os) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(os.getStream());
		out.writeObject(object);
	}
}
