/*
 * Writes signed integers in a variable-length big-endian form whose first byte tells the reader
 * the length: the number of leading one bits equals the number of bytes that follow. Each write
 * first calls allocate, which fixes the byte count and fails if an earlier buffer has not been
 * flushed. The encoder then fills exactly that many bytes, and flushBuffer sends them and frees
 * the buffer. Values from -64 to 63 take one byte, and the widest take nine.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;
import java.io.OutputStream;

public final class Packer {
    private byte[] buffer = new byte[8];
    private int position;
    /**
     * -1 marks that no buffer is in use; otherwise this is the byte count of the pending value.
     */
    private int length = -1;

    private void allocate(int count) {
        if (length != -1)
            throw new IllegalStateException("Can't allocate a buffer until the previous one is flushed");
        // The buffer only grows, so after a nine-byte value it stays at nine bytes.
        if (buffer.length < count)
            buffer = new byte[count];
        length = count;
        position = 0;
    }

    public static void writeUnsignedShort(int c, OutputStream out) throws IOException {
        out.write((c >>> 8) & 0xFF);
        out.write((c >>> 0) & 0xFF);
    }

    private void encodeLong(long l) {
        // Five bytes: prefix 11110 plus 3 value bits and 32 more, for values within plus or minus
        // 2^34.
        if (l < 0x4_00000000L && l >= -0x4_00000000L) {
            allocate(5);
            buffer[position++] = (byte) (0xF0 | ((l >> 32) & 0x7));
            buffer[position++] = (byte) (l >> 24);
            buffer[position++] = (byte) (l >> 16);
            buffer[position++] = (byte) (l >> 8);
            buffer[position++] = (byte) l;
        } else if (l < 0x200_00000000L && l >= -0x200_00000000L) {
            allocate(6);
            buffer[position++] = (byte) (0xF8 | ((l >> 40) & 0x3));
            buffer[position++] = (byte) (l >> 32);
            buffer[position++] = (byte) (l >> 24);
            buffer[position++] = (byte) (l >> 16);
            buffer[position++] = (byte) (l >> 8);
            buffer[position++] = (byte) l;
        } else if (l < 0x10000_00000000L && l >= -0x10000_00000000L) {
            allocate(7);
            buffer[position++] = (byte) (0xFC | ((l >> 48) & 0x1));
            buffer[position++] = (byte) (l >> 40);
            buffer[position++] = (byte) (l >> 32);
            buffer[position++] = (byte) (l >> 24);
            buffer[position++] = (byte) (l >> 16);
            buffer[position++] = (byte) (l >> 8);
            buffer[position++] = (byte) l;
        } else if (l < 0x800000_00000000L && l >= -0x800000_00000000L) {
            allocate(8);
            buffer[position++] = (byte) 0xFE;
            buffer[position++] = (byte) (l >> 48);
            buffer[position++] = (byte) (l >> 40);
            buffer[position++] = (byte) (l >> 32);
            buffer[position++] = (byte) (l >> 24);
            buffer[position++] = (byte) (l >> 16);
            buffer[position++] = (byte) (l >> 8);
            buffer[position++] = (byte) l;
        } else {
            allocate(9);
            buffer[position++] = (byte) 0xFF;
            buffer[position++] = (byte) (l >> 56);
            buffer[position++] = (byte) (l >> 48);
            buffer[position++] = (byte) (l >> 40);
            buffer[position++] = (byte) (l >> 32);
            buffer[position++] = (byte) (l >> 24);
            buffer[position++] = (byte) (l >> 16);
            buffer[position++] = (byte) (l >> 8);
            buffer[position++] = (byte) l;
        }
    }

    private void flushBuffer(OutputStream out) throws IOException {
        if (length == -1)
            throw new IllegalStateException("Can't flush non-allocated buffer");

        // Pads any unfilled tail with zeros; each encoder here fills exactly the count it
        // allocated, so normally nothing is padded.
        for (int i = position; i < length; i++)
            buffer[i] = 0;

        try {
            out.write(buffer, 0, length);
        } finally {
            // The buffer is freed even when the write throws, so the next allocate does not fail.
            length = -1;
        }
    }

    public final void writeLong(long l, OutputStream out) throws IOException {
        // Values within the 28-bit range go through writeInt, which does its own flushing.
        if (l < 0x800_0000 && l >= -0x800_0000)
            writeInt((int) l, out);
        else {
            encodeLong(l);
            flushBuffer(out);
        }
    }

    public final void writeInt(int i, OutputStream out) throws IOException {
        // One byte: top bit 0 and 7 value bits, so -1 becomes 0x7F.
        if (i < 0x40 && i >= -0x40) {
            allocate(1);
            buffer[position++] = (byte) (i & 0x7F);
        } else if (i < 0x200_0 && i >= -0x200_0) {
            allocate(2);
            buffer[position++] = (byte) (0x80 | ((i >> 8) & 0x3F));
            buffer[position++] = (byte) i;
        } else if (i < 0x10_0000 && i >= -0x10_0000) {
            allocate(3);
            buffer[position++] = (byte) (0xC0 | ((i >> 16) & 0x1F));
            buffer[position++] = (byte) (i >> 8);
            buffer[position++] = (byte) i;
        } else if (i < 0x800_0000 && i >= -0x800_0000) {
            allocate(4);
            buffer[position++] = (byte) (0xE0 | ((i >> 24) & 0xF));
            buffer[position++] = (byte) (i >> 16);
            buffer[position++] = (byte) (i >> 8);
            buffer[position++] = (byte) i;
        } else {
            // Any remaining int fits the five-byte long form.
            encodeLong(i);
        }
        flushBuffer(out);
    }
}
