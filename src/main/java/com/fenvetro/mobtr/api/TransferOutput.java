/*
 * Output stream filter that sends ints and longs through its Packer in the packed variable-length
 * form. Strings go out as a packed char count followed by UTF-8 style bytes for each char. All
 * bytes pass through this stream's own write methods to the wrapped stream.
 */
package com.fenvetro.mobtr.api;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;

public class TransferOutput extends FilterOutputStream {
    private final Packer packer = new Packer();

    public TransferOutput(OutputStream out) {
        super(out);
    }

    public final void writeInt(int i) throws IOException {
        packer.writeInt(i, this);
    }

    public final void writeLong(long l) throws IOException {
        packer.writeLong(l, this);
    }

    public final void writeString(String str) throws IOException {
        // Null is marked by the length -1, and the length counts chars, not bytes.
        if (str == null)
            packer.writeInt(-1, this);
        else {
            packer.writeInt(str.length(), this);

            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                // A zero char is rejected rather than written as a single 0 byte.
                if (c == 0x0000)
                    throw new UTFDataFormatException("unable to writeUtfChar with zero char");
                else if (c <= 0x007F)
                    write(c);
                else if (c <= 0x07FF) {
                    // Two bytes of the form 110xxxxx 10xxxxxx: char 0xE9 becomes 0xC3A9.
                    c = (char) (0xC080 + (c << 2 & 0x1F00) + (c & 0x003F));
                    Packer.writeUnsignedShort(c, this);
                } else {
                    // Three bytes of the form 1110xxxx 10xxxxxx 10xxxxxx: char 0x20AC becomes E2
                    // 82 AC; each surrogate char is written this way on its own.
                    write((byte) ((c >> 12) + 0xE0));
                    c = (char) (0x8080 + (c << 2 & 0x3F00) + (c & 0x003F));
                    Packer.writeUnsignedShort(c, this);
                }
            }
        }
    }

    public final void writeBoolean(boolean b) throws IOException {
        write(b ? 1 : 0);
    }
}
