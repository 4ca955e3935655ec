/*
 * Lets the secure-session layer look up the cloud's tokens for a device: queryTokenList maps a UDP
 * id to its TokenInfo entries.
 */
package com.branoro.iot.sdk;

import java.util.List;

/**
 * Gives the secure-session layer the tokens the cloud keeps for a device's UDP id.
 */
public interface SstAdapter {

    List<TokenInfo> queryTokenList(String udpId);

    /** One token entry: the UDP id it belongs to, its key and token. */
    class TokenInfo {
        public String udpId;
        public String key;
        public String token;
    }
}
