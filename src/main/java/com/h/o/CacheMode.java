package com.h.o;

/**
 * How a request uses the cache. Requests here are never cached, so every mode reads the network.
 */
public enum CacheMode {
    DEFAULT,
    ONLY_REQUEST_NETWORK
}
