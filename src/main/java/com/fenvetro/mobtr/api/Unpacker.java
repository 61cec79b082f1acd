/*
 * Reads back integers in Packer's variable-length form. The first byte is read on its own, and its
 * leading one bits choose a branch. fill then loads exactly the remaining bytes into a reusable
 * buffer, and the value is rebuilt with shifts that sign-extend its top bit. readInt and readLong
 * differ only in which decoder receives the first byte.
 */
package com.fenvetro.mobtr.api;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class Unpacker {
    private byte[] buffer = new byte[8];
    private int position;

    public static byte readByte(InputStream in) throws IOException {
        int i = in.read();
        if (i < 0) throw new EOFException();
        // Returned signed, so 0xFE arrives as -2, which decodeLong relies on.
        return (byte) i;
    }

    private int readRawInt() {
        return buffer[position++] << 24 | (buffer[position++] & 0xFF) << 16 | (buffer[position++] & 0xFF) << 8 | (buffer[position++] & 0xFF);
    }

    private void fill(int count, InputStream in) throws IOException {
        if (buffer.length < count)
            buffer = new byte[count];
        int i = 0;
        // read may return fewer bytes than asked for, so the loop repeats until count bytes are
        // in; end of stream throws EOFException.
        while (i < count) {
            int n = in.read(buffer, i, count - i);
            if (n < 0) throw new EOFException();
            i += n;
        }
        position = 0;
    }

    private int decodeInt(int first, InputStream in) throws IOException {
        int i;
        if ((first & 0x80) == 0)
            i = (first << 25) >> 25;
        else if ((first & 0xC0) == 0x80) {
            fill(1, in);
            // 14 value bits, sign-extended the same way: bytes 0x80 0x64 give 100.
            i = (((first & 0x3F) << 8 | (buffer[position++] & 0xFF)) << 18) >> 18;
        } else if ((first & 0xE0) == 0xC0) {
            fill(2, in);
            i = (((first & 0x1F) << 16) | (buffer[position++] & 0xFF) << 8 | (buffer[position++] & 0xFF)) << 11 >> 11;
        } else if ((first & 0xF0) == 0xE0) {
            fill(3, in);
            i = (((first & 0x0F) << 24) | (buffer[position++] & 0xFF) << 16 | (buffer[position++] & 0xFF) << 8 | (buffer[position++] & 0xFF)) << 4 >> 4;
        } else {
            long l = decodeLong(first, in);
            // Values beyond the int range saturate at Integer.MAX_VALUE or Integer.MIN_VALUE
            // instead of wrapping.
            i = l > Integer.MAX_VALUE ? Integer.MAX_VALUE : l < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) l;
        }
        return i;
    }

    private long decodeLong(int first, InputStream in) throws IOException {
        long l;
        if ((first & 0xF8) == 0xF0) {
            fill(4, in);
            // The 3 high bits land at bit positions 32 to 34 with the sign spread above them, and
            // the low 32 bits are ORed in as unsigned.
            l = ((long) (first & 0x7) << 61) >> 29 | (long) readRawInt() & 0xFFFFFFFFL;
        } else if ((first & 0xFC) == 0xF8) {
            fill(5, in);
            l = ((long) ((first & 0x03) << 8 | (buffer[position++] & 0xFF)) << 54) >> 22 | (long) readRawInt() & 0xFFFFFFFFL;
        } else if ((first & 0xFE) == 0xFC) {
            fill(6, in);
            l = ((long) ((first & 0x01) << 16 | (buffer[position++] & 0xFF) << 8 | (buffer[position++] & 0xFF)) << 47) >> 15 | (long) readRawInt() & 0xFFFFFFFFL;
        } else if (first == -2) {
            fill(7, in);
            l = ((long) ((buffer[position++] & 0xFF) << 16 | (buffer[position++] & 0xFF) << 8 | (buffer[position++] & 0xFF)) << 40) >> 8 | (long) readRawInt() & 0xFFFFFFFFL;
        } else {
            fill(8, in);
            l = (long) readRawInt() << 32 | (long) readRawInt() & 0xFFFFFFFFL;
        }
        return l;
    }

    public final int readInt(InputStream in) throws IOException {
        int first = readByte(in);
        return decodeInt(first, in);
    }

    public final long readLong(InputStream in) throws IOException {
        int first = readByte(in);
        // A first byte with its top four bits set starts a long form; any other first byte is
        // decoded as an int and widened.
        return (first & 0xF0) == 0xF0 ? decodeLong(first, in) : decodeInt(first, in);
    }
}
