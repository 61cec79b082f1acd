/*
 * Filter stream that reads length-prefixed strings, ints and longs. Unpacker reads the counts and
 * numbers, while readUtf decodes each char itself.
 */
package com.fenvetro.mobtr.api;

public class UtfDataInputStream extends java.io.FilterInputStream {
    private final Unpacker reader = new Unpacker();
    public UtfDataInputStream(final java.io.InputStream s) {
        super(s);
    }

    /**
     * A count of -1 gives null, and any other negative count is rejected. Each char comes from one
     * byte, or from two or three bytes with 10xxxxxx continuation bytes. A lone zero byte and
     * overlong forms (a two-byte value under 128, a three-byte value under 2048) are rejected.
     * Example: bytes C3 A9 give d = 3 and then 3 * 64 + 0x29 = 233.
     */
    public final String readUtf() throws java.io.IOException {
        final int n = reader.readInt(this);
        if (-1 == n)
            return null;
        if (n < 0)
            throw new java.io.IOException("input stream contains broken data");
        final char cbuf[] = new char[n];
        for (int i = 0; i < n; i++) {
            int c = Unpacker.readByte(this);
            if (c == 0)
                throw new java.io.UTFDataFormatException("unable to readUtfChar with zero char");
            else if (c < 0) {
                if ((c & 0xE0) == 0xC0) {
                    final int d = c & 0x1F;
                    if (d < 2)
                        throw new java.io.UTFDataFormatException();
                    c = d;
                } else if ((c & 0xF0) == 0xE0) {
                    final int c2 = Unpacker.readByte(this);
                    if ((c2 & 0xC0) != 0x80)
                        throw new java.io.UTFDataFormatException();
                    final int d = ((c & 0x0F) << 6) + (c2 & 0x3F);
                    if (d < 32)
                        throw new java.io.UTFDataFormatException();
                    c = d;
                } else
                    throw new java.io.UTFDataFormatException();
                final int c3 = Unpacker.readByte(this);
                if ((c3 & 0xC0) != 0x80)
                    throw new java.io.UTFDataFormatException();
                c = (c << 6) + (c3 & 0x3F);
            }
            cbuf[i] = (char) c;
        }
        return String.valueOf(cbuf);
    }

    public final String readString() throws java.io.IOException {
        return readUtf();
    }

    public final int readInt() throws java.io.IOException {
        return reader.readInt(this);
    }

    public final long readLong() throws java.io.IOException {
        return reader.readLong(this);
    }

    public final boolean readBoolean() throws java.io.IOException {
        // Reads one raw byte, so any nonzero value is true; end of stream throws instead of
        // returning false.
        final int ch = read();
        if (ch < 0)
            throw new java.io.EOFException();
        return ch != 0;
    }
}
