/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 uppercase hex
 * characters, or null for null input or any failure.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * MD5 加密字符串
	 * 
	 * @param origin
	 * @return
	 */
	public static final String encryptMD5(String origin) {
		if (origin == null) {
			return null;
		}

		final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };

		try {
			byte[] bytes = origin.getBytes("UTF-8");

			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			bytes = md.digest();
			int j = bytes.length;
			char str[] = new char[j * 2];

			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = bytes[i];
				// The high nibble is written first, then the low one; the mask keeps the
				// sign-extended shift of a negative byte within 0 to 15.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			MyLogger.commLog().e(e);
		}
		return null;
	}
}
