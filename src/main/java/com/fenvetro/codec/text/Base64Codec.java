package com.fenvetro.codec.text;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64Codec implements StreamCodec {
	protected final byte[] alphabet = {
		(byte)'A', (byte)'B', (byte)'C', (byte)'D', (byte)'E', (byte)'F',
		(byte)'G', (byte)'H', (byte)'I', (byte)'J', (byte)'K', (byte)'L',
		(byte)'M', (byte)'N', (byte)'O', (byte)'P', (byte)'Q', (byte)'R',
		(byte)'S', (byte)'T', (byte)'U', (byte)'V', (byte)'W', (byte)'X',
		(byte)'Y', (byte)'Z', (byte)'a', (byte)'b', (byte)'c', (byte)'d',
		(byte)'e', (byte)'f', (byte)'g', (byte)'h', (byte)'i', (byte)'j',
		(byte)'k', (byte)'l', (byte)'m', (byte)'n', (byte)'o', (byte)'p',
		(byte)'q', (byte)'r', (byte)'s', (byte)'t', (byte)'u', (byte)'v',
		(byte)'w', (byte)'x', (byte)'y', (byte)'z', (byte)'0', (byte)'1',
		(byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6', (byte)'7',
		(byte)'8', (byte)'9', (byte)'+', (byte)'/'
	};

	protected byte padding = (byte)'=';

	// Lookup table that maps ASCII characters to their index in the alphabet.
	protected final byte[] decodeTable = new byte[128];

	public Base64Codec() {
		initDecodeTable();
	}

	// skip whitespace characters starting from index and up to limit (exclusive),
	// return new index of first non-space character
	private static int skipWhitespace(String s, int idx, int limit) {
		while (idx < limit && isWhitespace(s.charAt(idx)))
			idx++;
		return idx;
	}

	/**
	 * Characters outside the alphabet, '=' among them, keep table value 0.
	 */
	private void initDecodeTable() {
		for (int i = 0; i < alphabet.length; i++)
			decodeTable[alphabet[i]] = (byte)i;
	}

	private static boolean isWhitespace(char ch) {
		return ch == '\n' || ch == '\r' || ch == '\t' || ch == ' ';
	}

	@Override
	public final int decode(String str, OutputStream out) throws IOException {
		// Empty or whitespace-only input decodes to nothing; otherwise needs at least four
		// characters once trailing whitespace is stripped, or charAt throws.
		// Whitespace is skipped between earlier characters but not inside the last four.
		int res = 0;
		// strip whitespace at the end of string
		int end = str.length();
		while (end > 0 && isWhitespace(str.charAt(end - 1)))
			end--;
		if (end == 0)
			return 0;
		// process long four-byte input sequences that do not produce padding
		int limit = end - 4;
		int idx = skipWhitespace(str, 0, limit);
		while (idx < limit) {
			// A character at or above 128 indexes past decodeTable and throws.
			int c1 = decodeTable[str.charAt(idx)];
			int c2 = decodeTable[str.charAt(idx = skipWhitespace(str, idx + 1, limit))];
			int c3 = decodeTable[str.charAt(idx = skipWhitespace(str, idx + 1, limit))];
			int c4 = decodeTable[str.charAt(idx = skipWhitespace(str, idx + 1, limit))];
			out.write(c1 << 2 | c2 >> 4);
			out.write(c2 << 4 | c3 >> 2);
			out.write(c3 << 6 | c4);
			res += 3;
			idx = skipWhitespace(str, idx + 1, limit);
		}
		// last 4 characters will go into common padding disposition logic below
		char c1 = str.charAt(end - 4);
		char c2 = str.charAt(end - 3);
		char c3 = str.charAt(end - 2);
		char c4 = str.charAt(end - 1);
		// c3 must be checked first: with "==" c4 is padding too.
		if (c3 == padding) {
			// byte padded by double padding character "=="
			out.write(decodeTable[c1] << 2 | decodeTable[c2] >> 4);
			res++;
		} else if (c4 == padding) {
			// byte padded by single padding character "="
			int b1 = decodeTable[c1];
			int b2 = decodeTable[c2];
			int b3 = decodeTable[c3];
			out.write(b1 << 2 | b2 >> 4);
			out.write(b2 << 4 | b3 >> 2);
			res += 2;
		} else {
			// no padding at all
			int b1 = decodeTable[c1];
			int b2 = decodeTable[c2];
			int b3 = decodeTable[c3];
			int b4 = decodeTable[c4];
			out.write(b1 << 2 | b2 >> 4);
			out.write(b2 << 4 | b3 >> 2);
			out.write(b3 << 6 | b4);
			res += 3;
		}
		// Counts bytes written, not characters read.
		return res;
	}

	@Override
	public final int encode(byte[] b, int length, OutputStream out) throws IOException {
		// Output is always a multiple of four characters; length 0 writes nothing and returns 0.
		int res = 0;
		// The 0 to 2 bytes after the last full triple are encoded with padding below.
		int left = length % 3;
		int limit = length - left;
		for (int i = 0; i < limit; i += 3) {
			// The & 0xff keeps sign bits of negative bytes out of the ORed shifts.
			int b1 = b[i] & 0xff;
			int b2 = b[i+1] & 0xff;
			int b3 = b[i+2] & 0xff;
			out.write(alphabet[(b1 >>> 2) & 0x3f]);
			out.write(alphabet[((b1 << 4) | (b2 >>> 4)) & 0x3f]);
			out.write(alphabet[((b2 << 2) | (b3 >>> 6)) & 0x3f]);
			out.write(alphabet[b3 & 0x3f]);
			res += 4;
		}
		switch (left) {
		case 1:
			{
				int b1 = b[limit] & 0xff;
				out.write(alphabet[(b1 >>> 2) & 0x3f]);
				out.write(alphabet[(b1 << 4) & 0x3f]);
				out.write(padding);
				out.write(padding);
				res += 4;
			}
			break;
		// {77, 97} leaves two bytes: indices 19, 22 and 4 give "TWE", then one '='.
		case 2:
			{
				int b1 = b[limit] & 0xff;
				int b2 = b[limit + 1] & 0xff;
				out.write(alphabet[(b1 >>> 2) & 0x3f]);
				out.write(alphabet[((b1 << 4) | (b2 >>> 4)) & 0x3f]);
				out.write(alphabet[(b2 << 2) & 0x3f]);
				out.write(padding);
				res += 4;
			}
			break;
		}
		return res;
	}
}
