/*
 * Checks and computes the SHA-256 digests that the Sst frames carry as a 32-byte trailer.
 * checkHash splits a buffer into body and trailing digest, recomputes the digest of the body with
 * computeHash, and compares the two through SstUtil.compareBytes. Digest errors become
 * SstException 22.
 */
package com.branoro.smarthomesdk.configure.security.secsmarts.algorithmAES;

import android.annotation.SuppressLint;

import com.branoro.smarthomesdk.configure.security.secsmarts.exception.SstException;
import com.branoro.smarthomesdk.configure.security.secsmarts.utils.SstUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import app.smart.core.util.log.Logger2;

public class SstAlgorithmHash {

    public final static String TAG = "SstAlgorithmHash";

    @SuppressLint("NewApi")
    public static boolean checkHash(byte[] originData) throws SstException {
        byte[] data;
        byte[] digest;
        int pos;
        // 末尾 32 字节为 SHA-256 摘要
        pos = originData.length - 32;
        data = Arrays.copyOfRange(originData, 0, pos);
        digest = Arrays.copyOfRange(originData, pos, originData.length);
        return SstUtil.compareBytes(computeHash(data), digest);
    }

    public static byte[] computeHash(byte[] data) throws SstException {
        MessageDigest sha;
        try {
            // A new MessageDigest is made on each call, so concurrent calls share no state.
            sha = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            Logger2.tag(TAG).error("encryptAES error" + e.getMessage());
            throw new SstException(22);
        }
        sha.update(data);
        return sha.digest();

    }
}
