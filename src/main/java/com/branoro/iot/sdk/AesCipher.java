/*
 * Encrypts and decrypts byte arrays with AES in CBC mode without padding, through one lazily
 * created shared instance. Callers must first bring plaintext to a multiple of 16 bytes with
 * padToBlock, because encrypt adds no padding of its own. Both directions use the same fixed IV,
 * so decrypt reverses encrypt for the same key. Every checked crypto failure becomes a
 * BleProtocolException whose code tells the operation and the failure apart: 200 to 205 for
 * encrypt, 210 to 215 for decrypt.
 */
package com.branoro.iot.sdk;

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

public class AesCipher {

    public static volatile AesCipher INSTANCE = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built instance, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static AesCipher getInstance() {
        if (INSTANCE == null) {
            synchronized (AesCipher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AesCipher();
                }
            }
        }
        return INSTANCE;
    }

    public byte[] encrypt(byte[] content , byte[] aesKey) throws BleProtocolException {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            try {
                // A new zero-filled 16-byte IV is made on every call, and decrypt builds the same
                // one, so the two operations stay symmetric.
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(new byte[16]));
            } catch (InvalidAlgorithmParameterException e) {
                throw new BleProtocolException(200);
            }
            // With NoPadding, input whose length is not a multiple of 16 fails here with
            // IllegalBlockSizeException, which is reported as 204.
            return cipher.doFinal(content);
        } catch (NoSuchAlgorithmException e) {
            throw new BleProtocolException(201);
        } catch (javax.crypto.NoSuchPaddingException e) {
            throw new BleProtocolException(202);
        } catch (java.security.InvalidKeyException e) {
            throw new BleProtocolException(203);
        } catch (javax.crypto.IllegalBlockSizeException e) {
            throw new BleProtocolException(204);
        } catch (javax.crypto.BadPaddingException e) {
            throw new BleProtocolException(205);
        }
    }

    // 补齐到16字节的整数倍，填充随机的十六进制字符
    public byte[] padToBlock(byte[] data) {
        byte[] result = data;
        // The outer modulo turns a full block of padding into zero. For example, 20 bytes give (16
        // - 4) % 16 = 12 extra bytes, for 32 in total, while 32 bytes give (16 - 0) % 16 = 0 and
        // the same array is returned unchanged.
        int paddingCount = (16 - ((result.length) % 16)) % 16;
        if (paddingCount != 0) {
            int i = 0;
            byte[] newBytes = new byte[result.length + paddingCount];
            java.security.SecureRandom r=new java.security.SecureRandom();
            char[] sessionKeyChars = "0123456789abcdef".toCharArray();
            // The whole new array is filled first and the original bytes are then copied over its
            // start, so only the trailing padding keeps the random characters.
            for(i = 0; i < newBytes.length; i++) {
                newBytes[i] = (byte) sessionKeyChars[r.nextInt(16)];
            }
            System.arraycopy(result, 0, newBytes, 0, result.length);
            result = newBytes;
        }
        return result;
    }

    public byte[] decrypt(byte[] context , String aesKey) throws BleProtocolException {
        // The key string is decoded from hex to raw key bytes before delegating.
        return decrypt(context, CodecUtil.hexToBytes(aesKey));
    }

    public byte[] decrypt(byte[] context , byte[] aesKey) throws BleProtocolException {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            try {
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(new byte[16]));
            } catch (InvalidAlgorithmParameterException e) {
                throw new BleProtocolException(210);
            }
            return cipher.doFinal(context);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new BleProtocolException(211);
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            throw new BleProtocolException(212);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            throw new BleProtocolException(213);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            throw new BleProtocolException(214);
        } catch (BadPaddingException e) {
            e.printStackTrace();
            throw new BleProtocolException(215);
        }
    }
}
