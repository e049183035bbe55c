package northern.captain.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Utilities for compressing strings via GZIP and XOR-scrambling them.
 * 
 */
public final class StringCipher {
	// encryption
	private static byte[] key;
	static {
		try {
			key = "CIPHER_KEY_PLACEHOLDER".getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
	}
	
	/**
	 * XORs the bytes in place with the repeating key.
	 * 
	 * @param bytes
	 *            incoming entry data
	 * @return updated bytes
	 */
	private static byte[] xorBytes(byte[] bytes) {
		// The key repeats, so with a 4-byte key byte 5 uses key byte 1; applying it twice restores
		// the input.
		int keyindex = 0;
		for (int i = 0; i < bytes.length; i++) // for each byte
		{
			bytes[i] ^= key[keyindex++]; // XOR with key byte
			if (keyindex >= key.length)
				keyindex = 0; // reset key index
		}
		return bytes;
	}

	/**
	 * Compresses the given byte array by way of the popular GZIP.
	 * 
	 * @param bytes
	 *            to compress
	 * @return compressed version of the same
	 */
	private static byte[] gzipCompress(byte[] bytes) {
		byte[] compressed;
		GZIPOutputStream gzip = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			gzip = new GZIPOutputStream(new BufferedOutputStream(bos));
			gzip.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (gzip != null) {
				try {
					gzip.close();
				} catch (IOException ignore) {
				}
			}
		}
		// Read only after the GZIP stream is closed, because closing writes the trailer.
		compressed = bos.toByteArray();
		return compressed;
	}

	/**
	 * Decompresses the given byte array by way of the popular GZIP.
	 * 
	 * @param bytes
	 *            to decompress
	 * @return decompressed version of the same
	 */
	private static byte[] gzipDecompress(byte[] bytes) {
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		GZIPInputStream gis = null;
		StringBuilder iString = new StringBuilder();
		try {
			gis = new GZIPInputStream(new BufferedInputStream(bis));
			Reader inputReader = new InputStreamReader(gis, "UTF-8");
			try {
				char[] input = new char[1024];
				int len;
				while ((len = inputReader.read(input)) != -1) {
					iString.append(input, 0, len);
				}
			} finally {
				inputReader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			bytes = iString.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return bytes;
	}

	/**
	 * Compresses the string using GZIP and then encrypts the results.
	 * 
	 * @param str
	 *            to compress
	 * @return the compressed and encrypted string
	 */
	public static String compressAndEncrypt(String str) {
		String result = str;
		try {
			byte[] data = str.getBytes("UTF-8"); // string -> bytes
			data = gzipCompress(data); // compress the data
			data = xorBytes(data); // encrypt it
			result = Base64.encode(data); // encode it into a string
		} catch (UnsupportedEncodingException e) {

		}
		return result;
	}

	/**
	 * Decrypt and decompresses the given string
	 * 
	 * @param str
	 *            to decompress
	 * @return decrypted and decompressed version of 'str'
	 */
	public static String decryptAndDecompress(String str) {
		String result = str;
		// Input must be valid Base64 of XOR-ed data; a bad key or corrupted text gives garbage or
		// an error.
		byte[] data = Base64.decode(str); // string -> byte[]
		data = xorBytes(data); // decrypt it
		data = gzipDecompress(data); // decompress the data
		try {
			result = new String(data, "UTF-8"); // bytes -> string
		} catch (UnsupportedEncodingException e) {
		}
		
		return result;
	}

	/**
	 * XOR and Base64 only, with no compression; must pair with decrypt, not with
	 * decryptAndDecompress.
	 */
	public static String encrypt(String str) {
		String result = str;
		try {
			byte[] data = str.getBytes("UTF-8");
			data = xorBytes(data); // encrypt it
			result = Base64.encode(data); // encode it into a string
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}

	public static String decrypt(String str) {
		String result = str;
		byte[] data = Base64.decode(str); // string -> byte[]
		data = xorBytes(data); // decrypt it
		try {
			result = new String(data, "UTF-8"); // bytes -> string
		} catch (UnsupportedEncodingException e) {
		}

		return result;
	}
}
