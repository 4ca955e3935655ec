/*
 * Records BLE serial numbers with the millisecond time each was sent or returned. The records live
 * in two maps held by a lazily created singleton. Callers store each outgoing serial with
 * putSendSerial and each reply with putReturnSerial, and isAwaitingReturn then reports a serial
 * that was sent but has no return entry. removeExpiredSerials clears entries older than three
 * minutes from both maps. Every map access, and the singleton creation in init, synchronizes on
 * the interned literal "serialLock", so all of these methods share one lock.
 */
package com.zenlavex.homemate.ble.core.serial;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BleSerialRecorder {
    /**
     * Maps a sent serial to the System.currentTimeMillis value at which it was stored; static, yet
     * assigned anew by each constructor call.
     */
    public static ConcurrentHashMap<Long, Long> sendSerials;

    /**
     * Maps a returned serial to the time it was stored, in the same form as sendSerials.
     */
    public static ConcurrentHashMap<Long, Long> returnSerials;

    public final static String TAG = BleSerialRecorder.class.getSimpleName();

    public static BleSerialRecorder instance;

    public BleSerialRecorder() {
        sendSerials = new ConcurrentHashMap<>();
        returnSerials = new ConcurrentHashMap<>();
    }

    /**
     * Checks for null without the lock, and init then checks again under the lock, so only the
     * first caller creates the instance.
     */
    public static BleSerialRecorder getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    private void removeExpired(ConcurrentHashMap<Long, Long> temp) {
        if ((temp == null) || temp.isEmpty()) {
            return;
        }
        long current = currentTime();
        // Expired keys are collected in one pass and removed in a second pass.
        List<Long> removeList = new ArrayList<>();
        synchronized ("serialLock") {
            for (Map.Entry<Long, Long> entry : temp.entrySet()) {
                Long serial = entry.getKey();
                // 3 * 60 * 1000 is 180000 ms, and the test is strict: an entry stored at 1000 ms
                // survives at 181000 ms and is dropped at 181001 ms.
                if ((current - entry.getValue()) > 3 * 60 * 1000) {
                    removeList.add(serial);
                }
            }
            for (Long serial : removeList) {
                MyLogger.hlog().i("超过三分钟，回收掉流水号:" + serial);
                temp.remove(serial);
            }
        }
    }

    public static synchronized void init() {
        synchronized ("serialLock") {
            if (instance == null) {
                instance = new BleSerialRecorder();
            }
        }
    }

    private long currentTime() {
        return System.currentTimeMillis();
    }

    public void putSendSerial(long newSerial) {
        synchronized ("serialLock") {
            if (sendSerials != null) {
                sendSerials.put(newSerial, currentTime());
            }
            MyLogger.hlog().i("putSendSerial newSerial:" + newSerial);
        }
    }

    public void removeExpiredSerials() {
        removeExpired(sendSerials);
        removeExpired(returnSerials);
    }

    public void putReturnSerial(long serial) {
        synchronized ("serialLock") {
            if (returnSerials != null) {
                returnSerials.put(serial, currentTime());
            }
            MyLogger.hlog().i("putRetrunSerial serial:" + serial);
        }
    }

    public boolean containsSendSerial(long serial) {
        synchronized ("serialLock") {
            if (sendSerials == null) {
                return false;
            }
            return sendSerials.containsKey(serial);
        }
    }

    /**
     * 是否等待返回
     *
     * @param serial 流水号
     * @return true 已发送且尚未返回 false 未发送或已返回
     */
    public boolean isAwaitingReturn(long serial) {
        synchronized ("serialLock") {
            // As an instance method, this runs only after a constructor has created both maps; a
            // serial found in both maps counts as answered.
            return sendSerials.containsKey(serial) && !returnSerials.containsKey(serial);
        }
    }

}
