/*
 * Uploads lock records to the server in pages of 20. uploadRecord splits the list into pages keyed
 * by index and sends page 0. Each success response advances the index and sends the next page.
 * Once no page remains, or after any failure, the request unregisters itself and reports the
 * result code to its listener.
 */
package com.zenlavex.homemate.ble.record;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadDeviceStatusRecord extends BaseRequest {
    public final static int PAGE_NUM = 20;
    public Device mDevice;
    public OnUploadStatusRecordListener mOnUploadStatusRecordListener;
    /**
     * Index of the page in flight; it is also sent to the server with each page.
     */
    public volatile int mCurrentPageIndex = 0;
    public volatile int mTotalPage = 0;
    public Map<Integer, List<BleLockRecord>> mPageRecordMap = new HashMap<>();

    public UploadDeviceStatusRecord() {
        super.cmd = Cmd.VIHOME_CMD_UPLOAD_DEVICE_STATUS_RECORD;
    }

    private void callback(int errorCode) {
        if (mOnUploadStatusRecordListener != null) {
            mOnUploadStatusRecordListener.onUploadStatusRecordResult(errorCode);
        }
    }

    private synchronized List<BleLockRecord> getUploadRecords() {
        List<BleLockRecord> records = new ArrayList<>();
        // An index at or past the page count yields an empty list, which ends the upload.
        if (mPageRecordMap.size() > mCurrentPageIndex) {
            records = mPageRecordMap.get(mCurrentPageIndex);
        }
        return records;
    }

    private void uploadPageRecords(List<BleLockRecord> records) {
        // Pages already hold at most 20 records, so this is the page's own size.
        int size = records.size() < PAGE_NUM ? records.size() : PAGE_NUM;
        Command command = CommandBuilder.createUploadDeviceDataCommand(mContext, mDevice.getDeviceId(), mDevice.getDeviceType(),
                mTotalPage, mCurrentPageIndex, size, records);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        unregisterEvent(this);
        callback(event.getResult());
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        synchronized (this) {
            // The index advances before the next page is fetched; after the last page succeeds,
            // the lookup comes back empty and the upload completes with that response's result.
            mCurrentPageIndex++;
        }
        List<BleLockRecord> records = getUploadRecords();
        MyLogger.kLog().i("上传给服务器的数据：" + records);
        if (CollectionUtils.isEmpty(records)) {
            unregisterEvent(this);
            callback(event.getResult());
        } else {
            uploadPageRecords(records);
        }
    }

    public void setOnUploadStatusRecordListener(OnUploadStatusRecordListener listener) {
        mOnUploadStatusRecordListener = listener;
    }

    public synchronized void uploadRecord(Device device, List<BleLockRecord> bleLockRecords) {
        mDevice = device;
        int recordSize = bleLockRecords.size();
        // Example: 45 records give 45 / 20 = 2 with remainder 5, so 3 pages covering 0–20, 20–40
        // and 40–45. With 0 records there are 0 pages, and one command with size 0 is still sent.
        mTotalPage = recordSize % PAGE_NUM == 0 ? recordSize / PAGE_NUM : recordSize / PAGE_NUM + 1;
        mCurrentPageIndex = 0;
        mPageRecordMap.clear();
        for (int i = 0; i < mTotalPage; i++) {
            int toIndex = (i + 1) * PAGE_NUM;
            toIndex = recordSize < toIndex ? recordSize : toIndex;
            // Pages are subList views backed by the caller's list, so that list must not be
            // structurally changed until the upload ends.
            List<BleLockRecord> records = bleLockRecords.subList(i * PAGE_NUM, toIndex);
            mPageRecordMap.put(i, records);
        }
        uploadPageRecords(getUploadRecords());
    }

    public interface OnUploadStatusRecordListener {

        void onUploadStatusRecordResult(int errorCode);

    }
}
