/*
 * Records, for each serial, the millisecond time it was sent and the time a reply was saved.
 * isPendingSerial reports serials that were sent but have no reply yet. The two maps are static
 * but are only assigned when the singleton is built, so they stay null until getInstance first
 * runs.
 */
package com.zenlavex.homemate.core.serial;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 序列号缓存
 *
 */
public class SerialCache {

    public static final String TAG = SerialCache.class.getSimpleName();
    public static SerialCache instance;
    public static ConcurrentHashMap<Long, Long> sendSerialTimes;
    public static ConcurrentHashMap<Long, Long> replySerials;

    public SerialCache() {
        sendSerialTimes = new ConcurrentHashMap<>();
        replySerials = new ConcurrentHashMap<>();
    }

    public static SerialCache getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public synchronized static void createInstance() {
        // String literals are interned, so this block and the block in each method lock the same
        // monitor.
        synchronized ("serialLock") {
            if (instance == null) {
                instance = new SerialCache();
            }
        }
    }

    private long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 设置已发送序列号
     */
    public void putSendSerial2(long serial) {
        synchronized ("serialLock") {
            if (sendSerialTimes != null) {
                sendSerialTimes.put(serial, currentTime());
            }
            MyLogger.commLog().d("putSendSerial()-sSendSerialToTimes:" + sendSerialTimes);
        }
    }

    /**
     * 保存已回复的序列号
     */
    public void putReplySerial(long serial) {
        synchronized ("serialLock") {
            if (replySerials != null) {
                replySerials.put(serial, currentTime());
            }
        }
    }

    /**
     * 是否包含已发送的序列号
     */
    public boolean containsSendSerial(long serial) {
        synchronized ("serialLock") {
            if (sendSerialTimes == null) {
                // False before the maps exist, that is, before the first getInstance call.
                return false;
            }
            boolean containsSerial = sendSerialTimes.containsKey(serial);
            return containsSerial;
        }
    }

    /**
     * 是否设备没有回复的serial
     */
    public boolean isPendingSerial(long serial) {
        synchronized ("serialLock") {
            // A serial with both a send time and a reply time is no longer pending, and one that
            // was never sent is not pending either.
            return sendSerialTimes.containsKey(serial) && !replySerials.containsKey(serial);
        }
    }
}
