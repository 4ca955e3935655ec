/*
 * Reads a lock's records through repeated BLE requests. Each request asks for records after the
 * newest time collected so far. readRecord resets the state and sends the first command. Each
 * successful reply that carries records is merged, dropping records whose time is already held,
 * and then triggers the next request. Reading ends on an empty reply, on an error, or once three
 * replies have failed to raise the newest time. The listener then gets one callback with the
 * collected list or an error code.
 */
package com.zenlavex.homemate.ble.record;

import com.zenlavex.homemate.ble.BleBaseRequest;
import com.zenlavex.homemate.ble.utils.BleCommandPacker;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BleReadRecordRequest extends BleBaseRequest<BleRecordResponse> {

    /**
     * Replies that fail to raise the newest time are counted over the whole read, not
     * consecutively; the third such reply ends it.
     */
    public final static int READ_SAME_RECORD_TIME_NUM = 3;
    public OnBleLockReadRecordListener mOnBleLockReadRecordListener;
    /**
     * This same list object is handed to the listener and is cleared by the next readRecord call.
     */
    public List<BleLockRecord> mAllBleLockRecords = new ArrayList<>();
    public int mLatestTime = 0;
    public volatile int mSameRecordTimeNum = 0;
    public Device mDevice;

    private void addToRecordList(List<BleLockRecord> bleLockRecords) {
        List<BleLockRecord> temp = new ArrayList<>();
        for (BleLockRecord bleAdd : bleLockRecords) {
            boolean isAddNewRecord = true;
            for (BleLockRecord bleLockRecord : mAllBleLockRecords) {
                // Records count as equal by time alone. A new record matching a held time is
                // dropped even if its user or type differs, and duplicates inside one reply are
                // not checked against each other.
                if (bleLockRecord.getTime() == bleAdd.getTime()) {
                    isAddNewRecord = false;
                    break;
                }
            }
            if (isAddNewRecord) {
                temp.add(bleAdd);
            }
        }
        mAllBleLockRecords.addAll(temp);
    }

    private void callback(int errorCode, List<BleLockRecord> bleLockRecords) {
        if (mOnBleLockReadRecordListener != null) {
            mOnBleLockReadRecordListener.onReadRecordResult(errorCode, bleLockRecords);
        }
    }

    private void doRequest() {
        mLatestTime = getLatestTime();
        doRequestAsync(this, BleCommandPacker.buildReadRecordCmd(mLatestTime));
    }

    private int getLatestTime() {
        for (BleLockRecord bleLockRecord : mAllBleLockRecords) {
            // Only ever raises mLatestTime: with a held value of 0 and records at 100 and 250, it
            // becomes 250.
            mLatestTime = Math.max(mLatestTime, bleLockRecord.getTime());
        }
        return mLatestTime;
    }

    private int getMaxRecordTime(List<BleLockRecord> bleLockRecords) {
        int maxTime = 0;
        for (BleLockRecord bleLockRecord : bleLockRecords) {
            maxTime = Math.max(bleLockRecord.getTime(), maxTime);
        }
        return maxTime;
    }

    /**
     * （门锁读取的时间段已经覆盖或者事件重复）
     *
     * @param bleLockRecords
     * @return true代表停止读取
     */
    private boolean isNeedStopRead(List<BleLockRecord> bleLockRecords) {
        boolean isStopRead;
        // Evaluated before merging, so lastMaxTime covers earlier replies only. For example, with
        // 500 held, a reply whose maximum is 500 raises the counter, while a reply whose maximum
        // is 600 continues without changing it.
        int lastMaxTime = getMaxRecordTime(mAllBleLockRecords);
        int newMaxTime = getMaxRecordTime(bleLockRecords);

        if (lastMaxTime >= newMaxTime) {
            mSameRecordTimeNum++;
            isStopRead = mSameRecordTimeNum >= READ_SAME_RECORD_TIME_NUM;
        } else {
            isStopRead = false;
        }
        return isStopRead;
    }

    @Override
    public void onMainThreadResult(int errorCode, BleRecordResponse result) {
        MyLogger.kLog().d("result:" + errorCode + ",response:" + result);
        if (errorCode == 0) {
            List<BleLockRecord> bleLockRecords = result.getBleLockRecords();
            // A null or empty reply ends the read, and everything collected is passed on with code
            // 0.
            if (!CollectionUtils.isEmpty(bleLockRecords)) {
                if (!isNeedStopRead(bleLockRecords)) {
                    addToRecordList(bleLockRecords);
                    doRequest();
                    return;
                } else {
                    MyLogger.kLog().e("读取到相同记录的门锁.\nbleLockRecords:"
                            + bleLockRecords + "\nmAllBleLockRecords:" + mAllBleLockRecords);
                    List<BleLockRecord> lockRecords = null;

                    // Once replies stop advancing, the collected records are discarded: the
                    // listener gets BLUETOOTH_READ_SAME_RECORD with a null list, which
                    // BleLockRecordModel reports as a read failure.
                    errorCode = ErrorCode.BLUETOOTH_READ_SAME_RECORD;
                    callback(errorCode, lockRecords);
                    return;
                }
            }
            errorCode = 0;
            bleLockRecords = mAllBleLockRecords;
            callback(errorCode, bleLockRecords);
        } else {
            // On a request error, records already collected are still delivered with code 0; the
            // error reaches the listener only when nothing was collected.
            if (CollectionUtils.isEmpty(mAllBleLockRecords)) {
                callback(errorCode, mAllBleLockRecords);
            } else {
                callback(0, mAllBleLockRecords);
            }

        }
    }

    public void readRecord(Device device) {
        mDevice = device;
        // Clears the list, the start time and the counter, so each read begins from time 0.
        mAllBleLockRecords.clear();
        mLatestTime = 0;
        mSameRecordTimeNum = 0;
        doRequest();
    }

    public void setOnBleLockReadRecordListener(OnBleLockReadRecordListener listener) {
        mOnBleLockReadRecordListener = listener;
    }

    public interface OnBleLockReadRecordListener {
        void onReadRecordResult(int errorCode, List<BleLockRecord> bleLockRecords);
    }

}
