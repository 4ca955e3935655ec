/*
 * Runs a read-then-upload of lock records for one device. readBleLockRecord starts a server
 * heartbeat, and only a heartbeat result of 0 creates a BleReadRecordRequest that reads the
 * device. onReadRecordResult passes a non-empty list to UploadDeviceStatusRecord; any other
 * outcome is reported through onReadBleLockRecordFail. When the upload reports, both requests are
 * stopped and the upload code goes to onUploadBleLockRecordResult. The model is itself the
 * listener of both requests, so results come back through its own methods.
 */
package com.zenlavex.homemate.ble.record;

import android.content.Context;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.heartbeat.Heartbeat;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

public class BleLockRecordModel implements BleReadRecordRequest.OnBleLockReadRecordListener
        , UploadDeviceStatusRecord.OnUploadStatusRecordListener {

    public Context mContext;
    public Device mDevice;
    public BleReadRecordRequest mBleReadRecordRequest;
    public UploadDeviceStatusRecord mUploadDeviceStatusRecord;
    public OnUploadBleLockRecordListener mOnUploadBleLockRecordListener;
    public Heartbeat mHeartbeat;

    public BleLockRecordModel(Context context, Device device) {
        mContext = context;
        mDevice = device;
        mHeartbeat = new Heartbeat(mContext) {
            @Override
            public void onServerHeartbeatResult(int errorCode) {
                super.onServerHeartbeatResult(errorCode);
                MyLogger.kLog().d("result:" + errorCode);
                // The unqualified stopProcessResult resolves to the Heartbeat's own method,
                // because the model class declares none by that name.
                stopProcessResult();
                if (errorCode == 0) {
                    // Each successful heartbeat creates a new read request and replaces the field;
                    // readBleLockRecord has already stopped the previous one through stopRead.
                    BleLockRecordModel.this.mBleReadRecordRequest = new BleReadRecordRequest();
                    BleLockRecordModel.this.mBleReadRecordRequest.setOnBleLockReadRecordListener(BleLockRecordModel.this);
                    BleLockRecordModel.this.mBleReadRecordRequest.readRecord(BleLockRecordModel.this.mDevice);
                } else {
                    // With a non-zero heartbeat code the device is not read, and the code is
                    // passed on as a read failure.
                    BleLockRecordModel.this.callbackReadResult(errorCode);
                }
            }
        };
    }

    private void callbackReadResult(int errorCode) {
        if (mOnUploadBleLockRecordListener != null) {
            mOnUploadBleLockRecordListener.onReadBleLockRecordFail(errorCode);
        }
    }

    private void callbackUploadResult(int errorCode) {
        if (mOnUploadBleLockRecordListener != null) {
            mOnUploadBleLockRecordListener.onUploadBleLockRecordResult(errorCode);
        }
    }

    private void stopRead() {
        if (mBleReadRecordRequest != null) {
            mBleReadRecordRequest.stopProcessResult();
        }
    }

    private void stopUpload() {
        if (mUploadDeviceStatusRecord != null) {
            mUploadDeviceStatusRecord.stopProcessResult();
        }
    }

    @Override
    public void onReadRecordResult(int errorCode, List<BleLockRecord> bleLockRecords) {
        MyLogger.kLog().d("result:" + errorCode + ",bleLockRecords:" + bleLockRecords);
        if (errorCode == 0) {
            // A null or empty list with code 0 falls through to callbackReadResult(0), so
            // onReadBleLockRecordFail also signals that there is nothing to upload; listeners have
            // to check the code.
            if (!CollectionUtils.isNotEmpty(bleLockRecords)) {
                errorCode = 0;
            } else {
                // Stops any upload still running, then reuses the single uploader, creating and
                // wiring it on first use.
                stopUpload();
                if (mUploadDeviceStatusRecord == null) {
                    mUploadDeviceStatusRecord = new UploadDeviceStatusRecord();
                    mUploadDeviceStatusRecord.setOnUploadStatusRecordListener(this);
                }
                mUploadDeviceStatusRecord.uploadRecord(mDevice, bleLockRecords);
                return;
            }
        }
        callbackReadResult(errorCode);
    }

    @Override
    public void onUploadStatusRecordResult(int result) {
        // Both requests stop processing results once the upload reports, whether it succeeded or
        // failed.
        stopRead();
        stopUpload();
        callbackUploadResult(result);
    }

    public void readBleLockRecord() {
        // Stops an earlier read first so its late results are not processed; the new device read
        // starts only from the heartbeat callback, never directly here.
        stopRead();
        RequestConfig config = RequestConfig.getOnlyRemoteConfig();
        config.state = 2;
        config.type = 2;
        config.target = 1;
        mHeartbeat.startServerHeartbeat(config);
    }

    public void setOnUploadBleLockRecordListener(OnUploadBleLockRecordListener listener) {
        mOnUploadBleLockRecordListener = listener;
    }

    public void stop() {
        // Halts result processing for the read and upload requests only.
        stopRead();
        stopUpload();
    }

    public interface OnUploadBleLockRecordListener {

        void onReadBleLockRecordFail(int errorCode);

        void onUploadBleLockRecordResult(int errorCode);

    }
}
