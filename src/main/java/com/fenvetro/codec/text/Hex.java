package com.fenvetro.codec.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Hex {
	private static final StreamCodec codec = new HexCodec();

	/**
	 * Converts given string from Hex encoding.
	 * @param str string to convert
	 * @return converted byte array
	 */
	public static byte[] decode(String str) {
		ByteArrayOutputStream res = new ByteArrayOutputStream();
		try {
			codec.decode(str, res);
		} catch (IOException e) {
			// Wraps IOException as RuntimeException so callers need no checked handling.
			throw new RuntimeException("exception decoding Hex string: " + e);
		}
		return res.toByteArray();
	}

	/**
	 * Encodes given byte array in Hex encoding.
	 * @param b byte array to encode
	 * @return result of encoding
	 */
	public static byte[] encode(byte[] b) {
		// Encodes the whole array; null throws NullPointerException at b.length.
		return encodeRange(b, b.length);
	}

	/**
	 * Encodes given byte array in Hex encoding.
	 * @param b byte array to encode
	 * @param length the length of data to encode
	 * @return result of encoding
	 */
	private static byte[] encodeRange(byte[] b, int length) {
		ByteArrayOutputStream res = new ByteArrayOutputStream();
		try {
			codec.encode(b, length, res);
		} catch (IOException e) {
			throw new RuntimeException("exception encoding Hex string: " + e);
		}
		// Returns the encoded text as bytes, not as a String.
		return res.toByteArray();
	}
}
