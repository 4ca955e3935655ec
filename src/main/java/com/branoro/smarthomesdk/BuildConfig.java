package com.branoro.smarthomesdk;

/**
 * Build settings of the gateway SDK module.
 */
public final class BuildConfig {
    /** Cloud requests go over plain HTTP to host:port from SDKContext (debug build). */
    public static final boolean IS_USE_HTTPS = false;
}
