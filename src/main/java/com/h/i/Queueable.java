/*
 * Request contract for queue membership, cancel flag, cancelling by sign, and removal when
 * finished.
 */
package com.h.i;

import java.util.concurrent.BlockingQueue;

/**
 * A request that can sit in a request queue and be cancelled there.
 */
public interface Queueable {

    boolean inQueue();

    void setQueue(BlockingQueue<?> queue);

    void cancel();

    boolean isCanceled();

    void cancelBySign(Object sign);

    void finish();
}
