/*
 * Encrypts and decrypts strings with PBEWithMD5AndDES. The key is derived from the package name
 * (or a fixed fallback when there is no context), the fixed SALT and ITERATIONS. Each call builds
 * a new Cipher through getCipher, so calls share no cipher state. Ciphertext is passed around as
 * unwrapped Base64 text, and any failure returns the input unchanged.
 */
package com.zenlavex.homemate.core;

import android.content.Context;
import android.util.Base64;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * PBEWithMD5AndDES加解密缓存中的值，口令取自应用包名，结果为Base64文本。
 * 解密失败时返回原文（兼容未加密保存的旧值）。
 */
public class PbeDesCipher {

    public static final String ALGORITHM = "PBEWithMD5AndDES";

    public static final byte[] SALT = {0x12, 0x34, 0x56, 0x78, (byte) 0x9a, (byte) 0xbc, (byte) 0xde, (byte) 0xf0};

    public static final int ITERATIONS = 20;

    private static Cipher getCipher(Context context, int mode) throws Exception {
        String password = context == null ? "homemate" : context.getPackageName();
        // The key depends only on the password, SALT and ITERATIONS, so encrypt and decrypt must
        // see the same package name, or both a null context.
        SecretKey key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new PBEKeySpec(password.toCharArray()));
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, key, new PBEParameterSpec(SALT, ITERATIONS));
        return cipher;
    }

    public static String encrypt(Context context, String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = getCipher(context, Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            return text;
        }
    }

    public static String decrypt(Context context, String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = getCipher(context, Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            // Returning the input means a value saved before encryption, or one that is not valid
            // Base64 ciphertext, is read back as it is.
            return text;
        }
    }
}
