/*
 * Encodes bytes to padded Base64 text and decodes such text back, using one 64-character alphabet
 * and a 128-entry reverse table built once when the class loads.
 */
package northern.captain.core;

public final class Base64 {
	protected static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Characters outside the alphabet, '=' included, map to 0; a char at 128 or above indexes past
	 * the end.
	 */
	protected static int[] decodeTable = new int[128];

	static {
		for (int i = 0; i < Base64.alphabet.length; i++) {
			Base64.decodeTable[Base64.alphabet[i]] = i;
		}
	}

	public static String encode(byte[] data) {
		int size = data.length;
		// Four characters for each started 3-byte group: 4 bytes give ((4 + 2) / 3) * 4 = 8.
		char[] ar = new char[((size + 2) / 3) * 4];
		int a = 0;
		int i = 0;
		while (i < size) {
			// val3 holds the first byte of the group, val1 the second and val2 the third; a
			// missing byte counts as 0.
			byte val1 = 0;
			byte val2;
			byte val3 = data[i++];
			if (i < size) {
				val1 = data[i++];
			}
			if (i < size) {
				val2 = data[i++];
			} else {
				val2 = 0;
			}
			ar[a++] = Base64.alphabet[(val3 >> 2) & 63];
			ar[a++] = Base64.alphabet[((val3 << 4) | ((val1 & 255) >> 4)) & 63];
			ar[a++] = Base64.alphabet[((val1 << 2) | ((val2 & 255) >> 6)) & 63];
			ar[a++] = Base64.alphabet[val2 & 63];
		}
		// Replace the trailing characters of an incomplete group with padding.
		switch (size % 3) {
			// Falls through: one leftover byte overwrites the last two characters with '=', and
			// two leftover bytes overwrite only the last one.
			case 1 :
				ar[--a] = '=';
			case 2 :
				ar[--a] = '=';
				break;
		}
		return new String(ar);
	}

	public static byte[] decode(String s) {
		int delta = s.endsWith("==") ? 2 : (s.endsWith("=") ? 1 : 0);
		// Padding shrinks the output: a 4-char string ending in '==' gives 4 * 3 / 4 - 2 = 1 byte.
		byte[] buffer = new byte[(s.length() * 3) / 4 - delta];
		int mask = 255;
		int index = 0;
		int i = 0;
		// Expects a length that is a multiple of four; the breaks stop once the buffer is full, so
		// padding characters are never read.
		while (i < s.length()) {
			char c0 = s.charAt(i);
			char c1 = s.charAt(i + 1);
			buffer[index++] = (byte) (((Base64.decodeTable[c0] << 2)
					| (Base64.decodeTable[c1] >> 4)) & mask);
			if (index >= buffer.length) {
				break;
			}
			char c2 = s.charAt(i + 2);
			buffer[index++] = (byte) (((Base64.decodeTable[c1] << 4)
					| (Base64.decodeTable[c2] >> 2)) & mask);
			if (index >= buffer.length) {
				break;
			}
			buffer[index++] = (byte) (((Base64.decodeTable[c2] << 6)
					| Base64.decodeTable[s.charAt(i + 3)]) & mask);
			i += 4;
		}
		return buffer;
	}
}
