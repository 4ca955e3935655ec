/*
 * Checks TLS hostnames by matching each hostname against the regex keys of a static table. On a
 * match, the encoded public key of the first peer certificate must equal the stored bytes, byte
 * for byte. On no match, the platform default hostname verifier decides. The table is filled once
 * in the static initializer, and getInstance hands out one shared instance. When
 * SdkLogger.logLevel is 3, every check goes straight to the default verifier.
 */
package com.branoro.iot.sdk;

import android.util.Log;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Pins the public key of the first peer certificate for known host patterns.
 */
public class HostnameVerifierFactory implements HostnameVerifier {
    /**
     * Keys are regular expressions tested with String.matches, so a key must match the whole
     * hostname, not just a part of it. Values are the expected encoded public key bytes for hosts
     * matching that key.
     */
    public static final HashMap<String, byte[]> PINNED_HOSTS = new HashMap<>();

    static {
        PINNED_HOSTS.put(".*\\.devicecloud\\.example", new byte[]{});
        PINNED_HOSTS.put("mobile\\.vendorapi\\.example", new byte[]{});
        PINNED_HOSTS.put("mobiletest\\.vendorapi\\.example", new byte[]{});
        PINNED_HOSTS.put("", new byte[]{});
        PINNED_HOSTS.put(".*\\.vendorapi\\.example", new byte[]{});

    }

    /**
     * Built on the first getInstance call and reused after that.
     */
    public static HostnameVerifierFactory instance = null;

    public static HostnameVerifierFactory getInstance() {
        if (instance == null) {
            instance = new HostnameVerifierFactory();
        }
        return instance;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // pinning is skipped at log level 3
        if (SdkLogger.logLevel == 3){
            return verifyWithDefault(hostname, session);
        }
        String firstEntry = null;
        // HashMap iteration order is unspecified, and the last matching key visited wins. A host
        // that matches both a specific pattern and a wildcard pattern may therefore be checked
        // against either entry's bytes.
        for(String pattern: PINNED_HOSTS.keySet()){
            if (hostname.matches(pattern)){
                firstEntry = pattern;
            }
        }
        // Hosts that match no pattern are not pinned and get the default check instead.
        if (firstEntry == null){
            return verifyWithDefault(hostname, session);
        }
            byte[] pinnedKey = PINNED_HOSTS.get(firstEntry);
            byte[] certificatePublicKey = null;
            try {
                // If the peer is unverified, this throws SSLPeerUnverifiedException. The catch
                // below then leaves certificatePublicKey null, so the host is rejected.
                Certificate[] certificates = session.getPeerCertificates();
                if (certificates != null || certificates.length > 0) {
                    // Only the leaf certificate at index 0 is compared; the rest of the chain is
                    // only logged.
                    certificatePublicKey = certificates[0].getPublicKey().getEncoded();
                }
                int index = 0;
                // For each certificate in the chain, logs its validity dates, signature algorithm,
                // subject, issuer and hex public key, each prefixed with its index.
                for (Certificate certificate : certificates
                     ) {
                    X509Certificate x509 = (X509Certificate) certificate;
                    Log.i("SSLPINNING", index + "getNotAfter:" + x509.getNotAfter());
                    Log.i("SSLPINNING", index + "getNotBefore:" + x509.getNotBefore());
                    Log.i("SSLPINNING", index + "" + x509.getSigAlgName());
                    Log.i("SSLPINNING", index + "" + x509.getSigAlgOID());
                    Log.i("SSLPINNING", index + "getSubjectDN:" + x509.getSubjectDN().getName());
                    Log.i("SSLPINNING", index + "getIssuerX500Principal:" + x509.getIssuerX500Principal().getName());
                    Log.i("SSLPINNING", index + "encode:" + DefaultSocketPolicy.toHex(x509.getPublicKey().getEncoded()));
                    index++;
                }
            } catch (SSLPeerUnverifiedException e) {
            }
            if (certificatePublicKey == null){
                SdkLogger.info("", hostname + ":Certificates is null !");
                return false;
            }
            // Different lengths fail at once. Otherwise the loop compares byte by byte and logs
            // the first index that differs.
            if (certificatePublicKey.length != pinnedKey.length) {
                SdkLogger.info("", hostname + ":Certificates verify failed !");
                return false;
            }
            for (int i = 0; i < pinnedKey.length; i++) {
                if (certificatePublicKey[i] != pinnedKey[i]) {
                    SdkLogger.info("", hostname + ":Certificates verify failed !" + i);
                    return false;
                }
            }
        return true;
    }

    /**
     * Rejects when the default verifier is missing or is itself a HostnameVerifierFactory, because
     * delegating to it would loop back into verify.
     */
    private static boolean verifyWithDefault(String hostname, SSLSession session) {
        HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        if (defaultVerifier == null || defaultVerifier instanceof HostnameVerifierFactory) {
            return false;
        }
        return defaultVerifier.verify(hostname, session);
    }


}
