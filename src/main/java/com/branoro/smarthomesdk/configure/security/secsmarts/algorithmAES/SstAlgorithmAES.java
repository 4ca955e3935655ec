/*
 * Holds the AES primitives the Sst code uses for symmetric encryption and decryption, plus a
 * helper that pads data to the AES block size. Both directions use AES in CBC mode without padding
 * and with a fixed all-zero 16-byte IV, so data encrypted here can be decrypted here with the same
 * key. Callers must pass data already padded to a multiple of 16 bytes, for example through
 * BlockPaddingAES. Each JCE failure is logged and rethrown as an SstException with its own code:
 * 200–205 for encryption and 210–215 for decryption.
 */
package com.branoro.smarthomesdk.configure.security.secsmarts.algorithmAES;

import com.branoro.smarthomesdk.configure.security.secsmarts.exception.SstException;
import com.branoro.smarthomesdk.configure.security.secsmarts.utils.SstUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.smart.core.util.log.Logger2;

public class SstAlgorithmAES {

    public static final String TAG = "SstAlgorithmAES";

    /**
     * volatile makes the double-checked locking publish the instance safely. The class keeps no
     * fields, so one shared instance serves all callers.
     */
    public volatile static SstAlgorithmAES sAlgorithmAes = null;

    public static SstAlgorithmAES getInstance() {
        if (sAlgorithmAes == null) {
            synchronized (SstAlgorithmAES.class) {
                if (sAlgorithmAes == null) {
                    sAlgorithmAes = new SstAlgorithmAES();
                }
            }
        }
        return sAlgorithmAes;
    }

    /**
     * 加密返回数据
     * */
    public byte[] encryptAES(byte[] plainData, byte[] secreKey) throws SstException {
        try {
            // SecretKeySpec accepts any length, but Cipher.init rejects keys that are not a valid
            // AES size. That surfaces as InvalidKeyException, which becomes SstException 203.
            SecretKeySpec key = new SecretKeySpec(secreKey, "AES");
            // NoPadding means plainData must already be a multiple of 16 bytes. Otherwise doFinal
            // throws IllegalBlockSizeException, which becomes SstException 204.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            try {
                // The IV is a fresh 16-byte array, all zeros, matching the one decryptAES uses.
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            } catch (InvalidAlgorithmParameterException e) {
                Logger2.tag(TAG).error("encryptAES error" + e.getMessage());
                throw new SstException(200);
            }
            return cipher.doFinal(plainData);
        } catch (NoSuchAlgorithmException e) {
            Logger2.tag(TAG).error("encryptAES error" + e.getMessage());
            throw new SstException(201);
        } catch (NoSuchPaddingException e) {
            Logger2.tag(TAG).error("encryptAES error" + e.getMessage());
            throw new SstException(202);
        } catch (InvalidKeyException e) {
            Logger2.tag(TAG).error("encryptAES error" + e.getMessage());
            throw new SstException(203);
        } catch (IllegalBlockSizeException e) {
            Logger2.tag(TAG).error("encryptAES error" + e.getMessage());
            throw new SstException(204);
        } catch (BadPaddingException e) {
            Logger2.tag(TAG).error("encryptAES error" + e.getMessage());
            throw new SstException(205);
        }
    }

    /**
     * Key加解密Padding补位
     */
    public byte[] BlockPaddingAES(byte[] data) {
        if (data.length % 16 == 0) {
            // Already-aligned input is returned as the same array, not a copy. Empty input has
            // length 0 and also comes back unchanged.
            return data;
        } else {
            // The length is rounded up to the next multiple of 16. For example 20 bytes gives 20 +
            // 16 - 4 = 32, leaving 12 filler bytes.
            int len = data.length + 16 - data.length % 16;
            byte[] res = new byte[len];
            Random random = new Random();

            // The whole result is first filled with random characters from the 16-character set.
            // The data is then copied over the front, so only the tail keeps filler.
            for (int i = 0; i < res.length; i++) {
                int index = random.nextInt(16);
                res[i] = (byte) "0123456789abcdef".charAt(index);
            }
            System.arraycopy(data, 0, res, 0, data.length);
            return res;
        }
    }

    /**
     * 解密返回数据
     * */
    public byte[] msgDecryption(byte[] plainBuf, String key) throws SstException {
        // The key arrives as a string and is turned into bytes with SstUtil.hexStringToBytes
        // before decryption.
        return decryptAES(plainBuf, SstUtil.hexStringToBytes(key));
    }

    public byte[] decryptAES(byte[] cipherData, byte[] secreKey) throws SstException {
        try {
            SecretKeySpec key = new SecretKeySpec(secreKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            try {
                // The same all-zero IV and mode as encryptAES make the two calls round-trip.
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            } catch (InvalidAlgorithmParameterException e) {
                Logger2.tag(TAG).error("encryptAES error" + e.getMessage());
                throw new SstException(210);
            }
            // cipherData must be a multiple of 16 bytes, or IllegalBlockSizeException becomes
            // SstException 214.
            return cipher.doFinal(cipherData);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Logger2.tag(TAG).error("encryptAES error" + e.getMessage());
            throw new SstException(211);
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            Logger2.tag(TAG).error("encryptAES error" + e.getMessage());
            throw new SstException(212);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            Logger2.tag(TAG).error("encryptAES error" + e.getMessage());
            throw new SstException(213);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            Logger2.tag(TAG).error("encryptAES error" + e.getMessage());
            throw new SstException(214);
        } catch (BadPaddingException e) {
            e.printStackTrace();
            Logger2.tag(TAG).error("encryptAES error" + e.getMessage());
            throw new SstException(215);
        }
    }
}
