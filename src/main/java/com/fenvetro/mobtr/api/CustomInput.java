/*
 * Reads back objects written by CustomOutput. A non-zero class id from the stream becomes a new
 * instance through the ClassIdRegistry, and that instance then reads its own fields from this same
 * stream.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;
import java.io.InputStream;
import com.fenvetro.mobtr.api.io.ClassIdRegistry;

public final class CustomInput extends UtfDataInputStream {
    private final ClassIdRegistry registry;

    public CustomInput(InputStream in, int version) {
        super(in);
        registry = new ClassIdRegistry(version);
    }

    public final int registrySize() { return registry.getVersion(); }

    public final CustomSerializable readCustomSerializable() throws IOException {
        int id = readInt();
        // Id 0 stands for null, matching what CustomOutput writes for a null object.
        if (id == 0)
            return null;

        CustomSerializable x;
        try {
            x = registry.newInstance(id);
        } catch (Exception e) {
            // The cause is kept only as text in the message.
            throw new IOException("readCustomSerializable() failed: caused by: " + e);
        }
        // Only positive ids carry a field payload; any other non-zero id yields an instance with
        // no fields read.
        if (id > 0)
            x.readFields(this);
        return x;
    }

    public final Object readObject() throws IOException {
        return readCustomSerializable();
    }
}
