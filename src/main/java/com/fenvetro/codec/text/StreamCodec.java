package com.fenvetro.codec.text;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Both methods return the number of bytes written to out; encode reads only the first length bytes
 * of input.
 */
public interface StreamCodec {
	/**
	 * Encodes binary data from given input byte array into specified out stream.
	 * @param input input byte array.
	 * @param length the length of data to encode.
	 * @param out output stream to receive encoded data.
	 * @return number of written bytes.
	 * @throws IOException if the underlying IO-related operations fail
	 */
	public int encode(byte[] input, int length, OutputStream out) throws IOException;

	/**
	 * Decodes text data from given input string into specified out stream.
	 * @param input input string to decode.
	 * @param out output stream to receive decoded data.
	 * @return number of written bytes.
	 * @throws IOException if the underlying IO-related operations fail
	 */
	public int decode(String input, OutputStream out) throws IOException;
}
