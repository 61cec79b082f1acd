package com.fenvetro.codec.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base64 {
	private static final StreamCodec codec = new Base64Codec();

	/**
	 * Decodes given string from Base64 encoding.
	 * @param str string to decode
	 * @return decoded byte array
	 */
	public static byte[] decode(String str) {
		// Initial capacity only; the stream grows if needed. 8 characters give 6 bytes.
		int worstCaseSize = (str.length() / 4) * 3;
		ByteArrayOutputStream res = new ByteArrayOutputStream(worstCaseSize);
		try {
			codec.decode(str, res);
		} catch (IOException e) {
			// Wraps IOException so callers need no checked handling.
			throw new RuntimeException("exception decoding base64 string: " + e);
		}
		return res.toByteArray();
	}
}
