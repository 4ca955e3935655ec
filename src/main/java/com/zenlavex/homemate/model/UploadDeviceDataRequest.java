/*
 * Uploads a device's locally stored records to the server in pages of at most PAGE_NUM items, one
 * command per page. uploadRecord splits the list into pages keyed by index and sends page 0. Each
 * success event moves mCurrentPageIndex forward and sends the next page. When no page is left, or
 * any page fails, the listener receives the result. newInstance adds a listener that, on result 0,
 * stores the timestamp for the device found by blueExtAddr. The page map, the index and the device
 * are shared state, so one instance carries one upload at a time.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class Description
 * 上传设备本地数据到服务器
 *
 */
public class UploadDeviceDataRequest<T> extends BaseRequest {


    public static final int PAGE_NUM = 20;

    /**
     * The index is the page currently being sent and is also the page number placed in each
     * command; mTotalPage is the page count sent with every page.
     */
    public volatile int mCurrentPageIndex = 0;
    public volatile int mTotalPage = 0;

    /**
     * Holds subList views of the caller's list, so that list must not be structurally changed
     * until the upload finishes.
     */
    public Map<Integer, List<T>> mPageRecordMap = new HashMap<>();
    public Device mDevice;

    public UploadDeviceDataRequest() {
        cmd = Cmd.VIHOME_CMD_UPLOAD_DEVICE_STATUS_RECORD;
    }


    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // Any failed page ends the whole upload. The remaining pages are not sent, and the failure
        // code goes to the listener.
        unregisterEvent(this);
        callback(event.getResult());

    }


    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        synchronized (this){
            // The index moves forward before the next page is read. After the last page it equals
            // mTotalPage, and getUploadRecords then returns an empty list.
            mCurrentPageIndex++;
        }
        List<T> records = getUploadRecords();
        MyLogger.kLog().i("上传给服务器的数据：" + records);
        // An empty list means every page was acknowledged. The result of the last success event is
        // reported.
        if (CollectionUtils.isEmpty(records)) {
            unregisterEvent(this);
            callback(event.getResult());
        } else {
            uploadPageRecords(records);
        }
    }


    public static <T> UploadDeviceDataRequest<T> newInstance(final String blueExtAddr, final long timeStamp) {
        UploadDeviceDataRequest<T> request = new UploadDeviceDataRequest<>();

        request.setOnUploadStatusRecordListener(new OnUploadStatusRecordListener() {
            @Override
            public void onUploadStatusRecordResult(int result) {
                MyLogger.hlog().d("UploadDeviceDataRequest onUploadStatusRecordResult:"+result);
                if(result == 0){
                    // The device is looked up by its blueExtAddr column when the callback runs,
                    // not when the request is created.
                    Device device = DeviceDao.getInstance().getDeviceByColumn("blueExtAddr", blueExtAddr);
                    if(device !=null){
                        DeviceSettingRequest.setT1UserUpdateTime(device.getExtAddr(), timeStamp);
                    }
                }
            }
        });
        return request;
    }

    public OnUploadStatusRecordListener mOnUploadStatusRecordListener;

    public void setOnUploadStatusRecordListener(OnUploadStatusRecordListener uploadStatusRecordListener) {
        mOnUploadStatusRecordListener = uploadStatusRecordListener;
    }


    /**
     * 上传单个设备的本地存储数据
     * 上传给服务器的缓冲数据
     *
     * @param device  设备
     * @param records 设备的本地历史数据，作为缓冲上传给服务器，可能需要分页上传
     */
    public synchronized void uploadRecord(Device device, final List<T> records) {

        mDevice = device;

        int recordSize = records.size();
        // This is ceiling division. For 45 records, 45/20 is 2 with remainder 5, giving 3 pages;
        // 40 records give exactly 2; an empty list gives 0.
        mTotalPage = (recordSize % PAGE_NUM == 0) ? recordSize / PAGE_NUM : recordSize / PAGE_NUM + 1;
        mCurrentPageIndex = 0;

        mPageRecordMap.clear();
        for (int i = 0; i < mTotalPage; i++) {
            // For 45 records the pages are [0,20), [20,40) and [40,45); endIndex is clamped only
            // on the last page.
            int endIndex = (i + 1) * PAGE_NUM;
            if (recordSize < endIndex) {
                endIndex = recordSize;
            }
            int startIndex = i * PAGE_NUM;

            List<T> pageRecords = records.subList(startIndex, endIndex);
            mPageRecordMap.put(i, pageRecords);
        }

        // Sends page 0. With no records this is an empty list, and one command with zero pages and
        // a count of zero is still sent.
        List<T> uploadRecords = getUploadRecords();
        uploadPageRecords(uploadRecords);

    }

    private void uploadPageRecords(List<T> uploadRecords) {
        int size = uploadRecords.size();
        // Number of items in this page, never more than PAGE_NUM. For the last page of 45 records
        // it is 5.
        int pageNum = size < PAGE_NUM ? size : PAGE_NUM;
        Command command2 = CommandBuilder.createUploadDeviceDataCommand(mContext, mDevice.getDeviceId(), mDevice.getDeviceType(), mTotalPage, mCurrentPageIndex, pageNum, uploadRecords);
        doRequestAsync(mContext, this, command2);
    }


    private synchronized List<T> getUploadRecords() {

        List<T> pageRecords = new ArrayList<>();
        // An index past the last page yields a new empty list, not null, and callers treat that as
        // the end of the upload.
        if (mPageRecordMap.size() > mCurrentPageIndex) {
            pageRecords = mPageRecordMap.get(mCurrentPageIndex);
        }
        return pageRecords;
    }

    private void callback(int result) {
        if (mOnUploadStatusRecordListener != null) {
            mOnUploadStatusRecordListener.onUploadStatusRecordResult(result);
        }
    }

    public interface OnUploadStatusRecordListener {
        void onUploadStatusRecordResult(int result);
    }

}
