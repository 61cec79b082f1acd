/*
 * Marshaller for the CUSTOM serialization family. At construction it stacks a CustomInput and a
 * CustomOutput, built with the revision parsed from the params' version, over the given counting
 * streams. Each object is then read or written through them. The Chained wrappers keep setStream
 * aimed at the original counting streams, so the base class can still swap the transport on every
 * call.
 */
package com.fenvetro.mobtr.api.io;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.MarshallerParams;

import java.io.IOException;

public final class CustomMarshaller extends AbstractMarshaller {

    public CustomMarshaller(MarshallerParams settings, CountingInputStream in, CountingOutputStream os) {
        super(settings, in, os);
    }

    @Override
    protected final CountingInputStream createInputFilter(MarshallerParams settings, CountingInputStream in) {
        if (!settings.getSerialization().startsWith("CUSTOM"))
            throw new IllegalArgumentException("CustomMarshaller can only work with CUSTOM serialization framework");
        
        String ver = settings.getVersion();
        try {
        	// The version must be a plain decimal integer, e.g. "3" gives revision 3 while "3.1"
        	// fails; the resulting IllegalArgumentException passes through the base constructor,
        	// which only catches IOException.
        	int rev = Integer.parseInt(ver);
        	return new ChainedInputStream(new CustomInput(in, rev), in);
        } catch (NumberFormatException e) {
        	throw new IllegalArgumentException("Can not parse protocol version: " + ver);
        }
    }

    @Override
    protected final CountingOutputStream createOutputFilter(MarshallerParams settings, CountingOutputStream os) {
        if (!settings.getSerialization().startsWith("CUSTOM"))
            throw new IllegalArgumentException("CustomMarshaller can only work with CUSTOM serialization framework");
        
        String ver = settings.getVersion();
        try {
        	int rev = Integer.parseInt(ver);
        	return new ChainedOutputStream(new CustomOutput(os, rev), os);
        } catch (NumberFormatException e) {
        	throw new IllegalArgumentException("Can not parse protocol version: " + ver);
        }
    }

    @Override
    protected final Object readObject(CountingInputStream in) throws IOException {
        // The cast holds because createInputFilter made the stream a ChainedInputStream over a
        // CustomInput.
        return ((CustomInput)in.getStream()).readCustomSerializable();
    }

    @Override
    protected final void writeObject(Object object, CountingOutputStream os) throws IOException {
       ((CustomOutput)os.getStream()).writeObject(object);
    }

}
