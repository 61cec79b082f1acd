/*
 * Exposes the filled part of a ByteBuilder's array as an input stream, without copying it.
 */
package com.fenvetro.mobtr.api;

public final class BufferInputStream extends java.io.ByteArrayInputStream {

    public BufferInputStream() {
        super(new byte[0]);
    }

    public BufferInputStream(final ByteBuilder buffer) {
        super(buffer.buffer, 0, buffer.count);
    }

}
