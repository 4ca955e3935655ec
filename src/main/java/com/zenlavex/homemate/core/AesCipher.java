/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding. The String-key
 * methods choose the key bytes first: pk packets use PUBLIC_KEY and ignore the key argument, while
 * all others use the given key's UTF-8 bytes. Both paths then go through doFinal, which creates a
 * fresh Cipher for every call. Every failure, including one during encryption, comes out as
 * DecryptException.
 */
package com.zenlavex.homemate.core;

import com.zenlavex.homemate.exception.DecryptException;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding加解密。"pk"包（申请密钥等，见 AppTool.isPkByCmd）用公钥 PUBLIC_KEY，
 * "dk"包用会话密钥（SessionKeyCache）。
 */
public class AesCipher {

    public static final String KEY_ALGORITHM = "AES";

    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * pk包的公钥（16字节）
     */
    public static final String PUBLIC_KEY = "zenlavexhomemate";

    private static byte[] keyBytes(String key, boolean isPk) throws DecryptException {
        String k = isPk ? PUBLIC_KEY : key;
        // A null or empty session key fails here, before any cipher work; that is how a missing
        // session key surfaces to pack.
        if (k == null || k.length() == 0) {
            throw new DecryptException("key is empty");
        }
        try {
            // The byte count sets the AES size: 16, 24 or 32 bytes give AES-128, -192 or -256. Any
            // other length passes here but makes cipher.init throw, which doFinal wraps. Non-ASCII
            // characters take several UTF-8 bytes each, so the character count can differ from the
            // key length.
            return k.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new DecryptException(e.getMessage());
        }
    }

    public static byte[] encrypt(byte[] data, String key, boolean isPk) throws DecryptException {
        return encrypt(data, keyBytes(key, isPk));
    }

    public static byte[] decrypt(byte[] data, String key, boolean isPk) throws DecryptException {
        return decrypt(data, keyBytes(key, isPk));
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws DecryptException {
        return doFinal(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws DecryptException {
        return doFinal(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] doFinal(int mode, byte[] data, byte[] key) throws DecryptException {
        if (data == null || key == null) {
            throw new DecryptException("data or key is null");
        }
        try {
            // A new Cipher for each call keeps this class stateless and usable from several
            // threads, since Cipher instances are not thread-safe.
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(mode, new SecretKeySpec(key, KEY_ALGORITHM));
            // Encryption pads up to the next multiple of 16 bytes, adding a full block when the
            // input is already aligned: 20 bytes become 32, and 16 bytes also become 32.
            // Decrypting data whose length isn't a multiple of 16, or whose padding doesn't check
            // out, throws.
            return cipher.doFinal(data);
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null" instead of passing null on.
            throw new DecryptException(String.valueOf(e.getMessage()));
        }
    }
}
