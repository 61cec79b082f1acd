/*
 * Collects written bytes in a ByteBuilder until flushBundle emits them as one bundle: a four-byte
 * big-endian length followed by the bytes, which is the framing BundleInputStream reads. flush and
 * close pass straight to the underlying stream, so bytes that have not gone through flushBundle
 * are not sent.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;
import java.io.OutputStream;

public final class BundleOutputStream extends OutputStream {

    private OutputStream out;
    private ByteBuilder buffer = new ByteBuilder();

    public BundleOutputStream(OutputStream out) {
        this.out = out;
    }

    public final void flushBundle() throws IOException {

        // An empty buffer still produces a bundle, with a length of zero.
        int count = buffer.count;
        out.write((count >>> 24) & 0xFF);
        out.write((count >>> 16) & 0xFF);
        out.write((count >>>  8) & 0xFF);
        out.write((count >>>  0) & 0xFF);
        out.write(buffer.buffer, 0, buffer.count);
        out.flush();
        // Only the count is reset, so the grown array is reused for the next bundle.
        buffer.count = 0;
    }

    public final void close() throws IOException {
        out.close();
    }

    public final void flush() throws IOException {
        out.flush();
    }

    public final void write(int b) {
        int newCount = buffer.count + 1;
        // grow the buffer to at least twice its size
        if (newCount > buffer.buffer.length)
            buffer.buffer = ByteBuilder.resize(buffer.buffer, Math.max(buffer.buffer.length << 1, newCount));
        buffer.buffer[buffer.count] = (byte) b;
        buffer.count = newCount;
    }

    public final void write(byte[] b) {
        buffer.write(b, 0, b.length);
    }

    public final void write(byte[] b, int off, int len) {
        buffer.write(b, off, len);
    }
}
