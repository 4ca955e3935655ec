/*
 * Static wrappers over AesCipher: b passes data to encrypt and a to decrypt, with key and isPk
 * forwarded unchanged; any DecryptException reaches the caller.
 */
package homateap.zenlavex.com.securitylibrary;

import com.zenlavex.homemate.core.AesCipher;
import com.zenlavex.homemate.exception.DecryptException;

/**
 * AES of the device AP protocol: b encrypts, a decrypts; isPk selects the public key, otherwise
 * the given session key is used.
 */
public class SecurityAes {

    public static byte[] b(byte[] data, String key, boolean isPk) throws DecryptException {
        return AesCipher.encrypt(data, key, isPk);
    }

    public static byte[] a(byte[] data, String key, boolean isPk) throws DecryptException {
        return AesCipher.decrypt(data, key, isPk);
    }
}
