/*
 * Converts between bytes and hex text on a stream: encode writes two digits per byte, high half
 * first, and decode reads the digits back in pairs.
 */
package com.fenvetro.codec.text;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Two lower-case hex characters per byte.
 */
public final class HexCodec implements StreamCodec {
	private static final byte[] DIGITS = "0123456789abcdef".getBytes();

	@Override
	public final int encode(byte[] input, int length, OutputStream out) throws IOException {
		for (int i = 0; i < length; i++) {
			// Shifting a sign-extended byte needs the mask: the byte 0xA5 gives the digits a and
			// 5.
			out.write(DIGITS[(input[i] >>> 4) & 0xF]);
			out.write(DIGITS[input[i] & 0xF]);
		}
		return length * 2;
	}

	@Override
	public final int decode(String input, OutputStream out) throws IOException {
		if (input.length() % 2 != 0)
			throw new IOException("odd number of hex digits");
		for (int i = 0; i < input.length(); i += 2)
			out.write(digit(input.charAt(i)) << 4 | digit(input.charAt(i + 1)));
		return input.length() / 2;
	}

	private static int digit(char c) throws IOException {
		// Character.digit also accepts upper-case digits, so decoding takes both cases.
		int value = Character.digit(c, 16);
		if (value < 0)
			throw new IOException("not a hex digit: " + c);
		return value;
	}
}
