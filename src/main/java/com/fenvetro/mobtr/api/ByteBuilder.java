/*
 * Growable byte buffer in which count marks how many bytes of buffer are valid, so size, equals,
 * hashCode and toString look only at that prefix. Bytes arrive through write or readFrom, and
 * reset rewinds count without shrinking the array. BufferInputStream reads the valid prefix
 * straight from the package-private fields.
 */
package com.fenvetro.mobtr.api;

public final class ByteBuilder {

    byte buffer[];
    int count;

    public ByteBuilder() {
        buffer = new byte[32];
    }

    public static byte[] resize(final byte buf[], final int size) {
        byte[] newBuf = new byte[size];
        System.arraycopy(buf, 0, newBuf, 0, Math.min(buf.length, size));
        return newBuf;
    }

    /**
     * Reads to the end of the stream, doubling the array whenever it is full, and returns the
     * number of bytes appended. The final -1 is never added to count, because the add runs only at
     * the top of the next pass. Example: 40 bytes read into a fresh 32-byte array grow it to 64
     * and return 40.
     */
    public final int readFrom(final java.io.InputStream is) {
        try {
            int start = count, bytes = 0;
            do {
                for (count += bytes; count == buffer.length; )
                    buffer = resize(buffer, buffer.length << 1);
                bytes = is.read(buffer, count, buffer.length - count);
            } while (bytes != -1);
            return count - start;
        } catch (final Throwable e) {
            throw rethrow(e); // rethrows the checked exception unchanged
        }
    }

    public final ByteBuilder reset() {
        count = 0;
        return this;
    }

    public final void write(final byte b[], final int off, final int len) {
        // The check (off + len) < 0 catches an int overflow of the sum.
        if ((off < 0) || (off > b.length) || (len < 0) ||
                ((off + len) > b.length) || ((off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return;
        }
        final int newcount = count + len;
        // Grows to double the length or to the exact need, whichever is larger: 32 slots holding
        // 30 bytes plus 50 new bytes become max(64, 80) = 80.
        if (newcount > buffer.length)
            buffer = resize(buffer, Math.max(buffer.length << 1, newcount));
        System.arraycopy(b, off, buffer, count, len);
        count = newcount;
    }

    public final int size() {
        return count;
    }

    @Override
    public final boolean equals(final Object that) {
        if (that == this)
            return true;
        if (!(that instanceof ByteBuilder))
            return false;
        final ByteBuilder that2 = (ByteBuilder) that;
        if (this.count != that2.count)
            return false;
        boolean result = true;
        for (int i = 0; (i < this.count) && result; i++)
            if (this.buffer[i] != that2.buffer[i])
                result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        int h = 1;
        for (int i = 0; i < count; i++)
            h = 31 * h + buffer[i];
        return h;
    }

    @Override
    public final String toString() {
        return new String(buffer, 0, count);
    }

	/**
	 * The unchecked cast lets a checked exception escape without being declared. The
	 * RuntimeException return type lets callers write throw rethrow(e).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
