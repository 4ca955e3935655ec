/*
 * Message ids join the user id, the current ms and a process-wide counter, so two calls in the
 * same ms still differ. A null user id becomes empty.
 */
package com.branoro.smarthomesdk.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helpers of the cloud requests.
 */
public class Utility {

    private static final AtomicInteger sSequence = new AtomicInteger();

    /** A message id unique for this user: user id, time in ms and a running number. */
    public static String getMsgId(String userId) {
        return (userId == null ? "" : userId) + System.currentTimeMillis() + sSequence.incrementAndGet();
    }
}
