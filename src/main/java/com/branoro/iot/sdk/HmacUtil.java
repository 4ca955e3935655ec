/*
 * Builds an HMAC on top of Sha256.digest with a 64-byte block. The key is hashed if too long,
 * XORed into inner and outer pad blocks, and hashed twice through digest, which joins its
 * arguments before hashing. toHex renders the result as lowercase hex, and failures come back as
 * null rather than as exceptions.
 */
package com.branoro.iot.sdk;

import java.io.UnsupportedEncodingException;

public class HmacUtil {
    /**
     * Both strings are encoded as UTF-8 before the byte overload runs.
     */
    public static byte[] computeHmac(String key, String text) {
        try {
            return computeHmac(key.getBytes("UTF-8"), text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    // HMAC：H((K ^ opad) + H((K ^ ipad) + text))
    public static byte[] computeHmac(byte[] key, byte[] text) {
        try {
            byte[] hash;
            // A key longer than the 64-byte block is replaced by its hash. A shorter key acts as
            // if zero-padded, because the fill loops below write the bare pad byte past its end.
            if (key.length > 64) {
                hash = digest(key);
                key = hash;
            }

            byte[] bi = new byte[64];

            int i;
            // 54 is the inner pad byte 0x36 and 92 is the outer pad byte 0x5c of the HMAC scheme.
            for (i = 0; i < key.length; ++i) {
                bi[i] = (byte) (key[i] ^ 54);
            }

            for (i = key.length; i < bi.length; ++i) {
                bi[i] = 54;
            }

            byte[] bo = new byte[64];

            for (i = 0; i < key.length; ++i) {
                bo[i] = (byte) (key[i] ^ 92);
            }

            for (i = key.length; i < bo.length; ++i) {
                bo[i] = 92;
            }

            // The inner hash covers the inner pad block plus the text, and the outer hash covers
            // the outer pad block plus that inner hash. Any exception in the method, including a
            // null key, yields null.
            hash = digest(bi, text);
            Sha256.trace("out1", hash);
            return digest(bo, hash);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Several arrays are joined in argument order into one buffer before hashing; a single array
     * is hashed as is. A call with no arguments fails on nbs[0].
     */
    public static byte[] digest(byte[]... nbs) {
        byte[] buff;
        if (nbs.length > 1) {
            int length = 0;

            for (byte[] b : nbs) {
                length += b.length;
            }

            buff = new byte[length];
            int index = 0;

            for (byte[] b : nbs) {
                for (byte b1 : b) {
                    buff[index++] = b1;
                }
            }

            Sha256.trace("nb", buff);
            return Sha256.digest(buff);
        } else {
            buff = nbs[0];
            return Sha256.digest(buff);
        }
    }

    public static String toHex(byte[] buff) {
        if (buff == null) {
            return null;
        } else {
            StringBuffer sb = new StringBuffer(buff.length * 2);

            for(int i = 0; i < buff.length; ++i) {
                sb.append(toHex(buff[i]));
            }

            return sb.toString();
        }
    }

    /**
     * Masking after the shift drops sign extension, so byte -1 (0xFF) gives "ff" instead of a
     * negative index.
     */
    public static String toHex(byte b) {
        return (new StringBuffer()).append("0123456789abcdef".charAt(b >> 4 & 15)).append("0123456789abcdef".charAt(b & 15)).toString();
    }
}
