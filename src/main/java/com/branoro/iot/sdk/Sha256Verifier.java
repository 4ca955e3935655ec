/*
 * Checks messages whose last 32 bytes are the SHA-256 digest of all preceding bytes, recomputing
 * the digest and comparing with CodecUtil.isEqual; a missing SHA-256 provider surfaces as
 * BleProtocolException.
 */
package com.branoro.iot.sdk;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class Sha256Verifier {

    @SuppressLint("NewApi")
    public static boolean verifySignature(byte[] content)
            throws BleProtocolException {
        // Content shorter than 32 bytes makes copyOfRange throw before any comparison.
        byte[] plaintextData = Arrays.copyOfRange(content, 0, content.length - 32);
        byte[] digest = Arrays.copyOfRange(content,  content.length - 32, content.length);

        byte[] calculated = Sha256Verifier.sha256(plaintextData);
        return CodecUtil.isEqual(calculated, digest);
    }


    public static byte[] sha256(byte[] original) throws BleProtocolException {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new BleProtocolException(22);
        }
        messageDigest.update(original);
        return messageDigest.digest();
    }
}
