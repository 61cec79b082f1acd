/*
 * Writes objects for CustomInput to read back. Each object becomes a packed int class id taken
 * from the ClassIdRegistry, followed by its own fields when that id is positive, so the reader can
 * rebuild it in the same order.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;
import java.io.OutputStream;
import com.fenvetro.mobtr.api.io.ClassIdRegistry;

public final class CustomOutput extends TransferOutput {
    private final ClassIdRegistry registry;

    public CustomOutput(OutputStream out, int version) {
        super(out);
        registry = new ClassIdRegistry(version);
    }

    public final int registrySize() { return registry.getVersion(); }

    public final void writeCustomSerializable(CustomSerializable x) throws IOException {
        // Null goes out as id 0, which the reader turns back into null.
        if (x == null)
            writeInt(0);
        else {
            int id;
            try {
                id = registry.idOf(x);
            } catch (Exception e) {
                throw new IOException("writeCustomSerializable() failed: caused by: " + e);
            }
            writeInt(id);
            // Must agree with CustomInput, which reads fields only for positive ids.
            if (id > 0)
                x.writeFields(this);
        }
    }

    public final void writeObject(Object x) throws IOException {
        // An argument that is not CustomSerializable fails here with ClassCastException.
        writeCustomSerializable((CustomSerializable) x);
    }
}
