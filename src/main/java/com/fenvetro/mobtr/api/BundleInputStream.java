/*
 * Reads length-prefixed bundles from an underlying stream. readBundleHeader takes a four-byte
 * big-endian length, and the read methods then hand out at most that many bytes, returning -1 once
 * the bundle is used up. Each bundle must be drained before the next header is read. available
 * reports the bytes left in the current bundle, not in the underlying stream.
 */
package com.fenvetro.mobtr.api;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BundleInputStream extends FilterInputStream {

    protected int remaining = 0;

    public BundleInputStream(InputStream in) {
        super(in);
    }

    public final boolean readBundleHeader() throws IOException {

        if (remaining != 0)
            throw new IOException("previous bundle is not fully read from stream!");
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();

        // The OR of the four values is negative only if some read returned -1, so an end of stream
        // anywhere in the header reports no further bundle.
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            return false;

        // Bytes 0, 0, 1, 2 give a length of 258.
        remaining = (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;

        // A first byte of 0x80 or more sets the sign bit.
        if (remaining < 0)
            throw new IOException("broken data!");

        return true;
    }

    public final int available() {
        return remaining;
    }

    public final int read() throws IOException {

        int b = -1;
        if (remaining != 0) {
            b = super.read();
            if (b == -1)
                throw new EOFException("bundle is not fully available!");
            remaining--;
        }
        return b;
    }

    public final int read(byte b[], int off, int len) throws IOException {

        int l = -1;
        if (remaining != 0) {
            // Capping the read at remaining keeps the next bundle's header in the underlying
            // stream.
            l = super.read(b, off, Math.min(len, remaining));
            if (l == -1)
                throw new EOFException("bundle is not fully available!");
            remaining -= l;
        }
        return l;
    }
}
