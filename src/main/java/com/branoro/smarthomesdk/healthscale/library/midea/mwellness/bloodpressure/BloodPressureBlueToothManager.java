/*
 * Drives a Bluetooth blood pressure monitor over one GATT service. After service discovery it
 * subscribes to the notify characteristic, writes framed commands to the write characteristic, and
 * parses each incoming frame by the opcode byte at index 4. syncTime and syncData start the time
 * sync and the history sync, and both refuse to run while isExecutingCmd is set. Every command
 * write also posts a timeout message to a background HandlerThread. Any notification cancels all
 * pending timeouts, a first timeout resends the command once, and a second one goes to a
 * main-thread handler that clears isExecutingCmd and reports the outcome through the callback
 * interface.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure;

import android.support.annotation.NonNull;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleNotifyResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleWriteResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.model.BleGattProfile;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.bean.BloodPressureBean;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.BlueToothManager;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.BluetoothCommand;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.common.HexUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BloodPressureBlueToothManager extends BlueToothManager implements Handler.Callback {

    /**
     * Device-type byte passed as the first argument to every BluetoothCommand.getCommand call in
     * this class.
     */
    public static final byte DEVICE_TYPE = 0x00;

    /**
     * The value 0x00 is the success status, checked at index 5 of a time-sync reply and at index
     * 11 of a live measurement frame. The other constants are opcodes matched against index 4 of a
     * notification.
     */
    public static final byte CMD_TIME_SYNC_SUCCESS = 0x00;
    public static final byte CMD_TIME_SYNC_FAIL = 0x01;
    public static final byte CMD_TIME_SYNC = 0x33;
    public static final byte CMD_TIME_MACHINE = 0x38;
    public static final byte CMD_DATA_SYNC = 0x30;
    public static final byte CMD_DATA_SYNC_NONE = 0x58;
    public static final byte CMD_DATA_MACHINE = 0x17;

    public static final UUID BLOOD_SERVICE_UUID = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    public static final UUID BLOOD_WRITE_UUID = UUID.fromString("00001002-0000-1000-8000-00805f9b34fb");
    public static final UUID BLOOD_NOTIFY_UUID = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");

    /**
     * timeOutHandler runs on its own HandlerThread and receives the delayed timeout messages.
     * uiHandler runs on the main looper and delivers the final failure or completion.
     */
    public Handler timeOutHandler;
    public Handler uiHandler;

    /**
     * Timeout message codes: commandSyncTime, commandSyncData and commandSyncNextData post the
     * first three, and commandRetrySyncCurrentData posts the last. Each code tells handleMessage
     * which command to resend or report.
     */
    public static final int WHAT_SYNC_TIME = 0;
    public static final int WHAT_SYNC_DATA = 1;
    public static final int WHAT_SYNC_DATA_NEXT = 2;
    public static final int WHAT_RETRY_SYNC_CURRENT_DATA = 3;

    /**
     * History sync state, reset by syncData: the records gathered so far, the count received, the
     * total reported by the first record, and the hex text of the last accepted frame, which is
     * used to spot repeats.
     */
    public ArrayList<BloodPressureBean> syncDataList = new ArrayList<>();
    public int syncDataNumber;
    public int syncDataTotal;
    public String currentSyncData;
    public IBloodPressureBlueToothManager mBloodCallback;

    /**
     * Set while a time or history sync is running. It is cleared when the device gives a final
     * answer, or when a second timeout reaches uiHandler.
     */
    public boolean isExecutingCmd = false;

    public BloodPressureBlueToothManager(@NonNull Context context, @NonNull IBloodPressureBlueToothManager iBloodPressureBlueTooth) {
        super(context, iBloodPressureBlueTooth, "MW-BPM");
        mBloodCallback = iBloodPressureBlueTooth;
        uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // This handler only receives messages after a command has timed out twice, so the
                // running operation ends here. WHAT_SYNC_DATA_NEXT has no case and only clears the
                // flag.
                isExecutingCmd = false;
                switch (msg.what) {
                    case WHAT_SYNC_TIME:
                        mBloodCallback.timeSyncFail();
                        break;
                    case WHAT_SYNC_DATA:
                        mBloodCallback.syncDataFail();
                        break;
                    // When the retried record request also goes unanswered, the history sync
                    // finishes with whatever was collected, or reports no new data if nothing
                    // arrived.
                    case WHAT_RETRY_SYNC_CURRENT_DATA:
                        if (syncDataList.size() == 0)
                            mBloodCallback.noNewSyncData();
                        else
                            mBloodCallback.syncDataComplete(syncDataList);
                        break;
                }
                return true;
            }
        });
        // Timeouts are handled on this separate thread, so handleMessage below runs off the main
        // thread.
        HandlerThread timeOutThread = new HandlerThread("TimeOutThread");
        timeOutThread.start();
        timeOutHandler = new Handler(timeOutThread.getLooper(), this);
    }

    /**
     * Set to true once the current timeout has caused a resend. A notification resets it, so a
     * later timeout resends again instead of failing.
     */
    public boolean isRetry = false;

    @Override
    public void onDiscoverServices(BleGattProfile services) {
        super.onDiscoverServices(services);
        try {
            // Subscribes to the notify characteristic, and every frame from the device passes
            // through this listener.
            notification(BLOOD_SERVICE_UUID, BLOOD_NOTIFY_UUID, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {
                    // Any incoming frame counts as an answer: the retry flag and every pending
                    // timeout are cleared before parsing, whatever the opcode.
                    isRetry = false;
                    timeOutHandler.removeCallbacksAndMessages(null);
                    receiveNotification(value);
                }

                @Override
                public void onResponse(int code) {
                    // A code of -1 means enabling notifications failed, and the link is then
                    // dropped.
                    if (code == -1) {
                        mBloodCallback.discoveryServiceFail();
                        disconnect();
                    } else {
                        mBloodCallback.discoveryService();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles timeouts. The first timeout for a command sets isRetry and resends the command; if
     * isRetry is already set, the code goes to uiHandler to end the operation. Example:
     * commandSyncData posts WHAT_SYNC_DATA, 1000 ms pass with no frame, and the request is written
     * again; after another 1000 ms with no frame, uiHandler reports syncDataFail.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (isRetry) {
            uiHandler.sendEmptyMessage(msg.what);
            return true;
        }
        isRetry = true;
        switch (msg.what) {
            case WHAT_SYNC_TIME:
                commandSyncTime();
                break;
            case WHAT_SYNC_DATA:
                commandSyncData();
                break;
            // A missed reply to a next-record request is followed by a request with argument 2 to
            // resend the current record, not by another next-record request.
            case WHAT_SYNC_DATA_NEXT:
                commandRetrySyncCurrentData();
                break;
        }
        return true;
    }

    /**
     * Expects at least 5 bytes, with the opcode at index 4. A CMD_DATA_MACHINE frame is accepted
     * only when index 11 holds the success value, and unknown opcodes are ignored.
     */
    private void receiveNotification(byte[] value) {
        byte cmdByte = value[4];
        if (cmdByte == CMD_TIME_SYNC) {
            onSyncTimeRespond(value);
        } else if (cmdByte == CMD_DATA_SYNC) {
            receiveSyncData(value);
        } else if (cmdByte == CMD_DATA_SYNC_NONE) {
            isExecutingCmd = false;
            mBloodCallback.noNewSyncData();
        } else if (cmdByte == CMD_TIME_MACHINE) {
            formatMachineTime(value);
        } else if (cmdByte == CMD_DATA_MACHINE && value[11] == CMD_TIME_SYNC_SUCCESS) {
            receiveNewData(value);
        }
    }

    /**
     * Handles a live reading, and drops frames shorter than 15 bytes. The time of day comes from
     * bytes 14, 13 and 12 (hour, minute, second), applied to the current date. Systolic, diastolic
     * and pulse each combine a byte pair: 5-6, 7-8 and 9-10.
     */
    private void receiveNewData(final byte[] codeBytes) {
        if (codeBytes.length < 15) {
            return;
        }
        BloodPressureBean bloodPressureBean = new BloodPressureBean();
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.MINUTE, codeBytes[13]);
        instance.set(Calendar.SECOND, codeBytes[12]);
        instance.set(Calendar.HOUR_OF_DAY, codeBytes[14]);
        java.util.Date date = instance.getTime();
        bloodPressureBean.date = HexUtils.DEFAULT_DATE_FORMAT.format(date);
        bloodPressureBean.high = HexUtils.hexToInt(codeBytes[6], codeBytes[5]);
        bloodPressureBean.low = HexUtils.hexToInt(codeBytes[8], codeBytes[7]);
        bloodPressureBean.bpm = HexUtils.hexToInt(codeBytes[10], codeBytes[9]);
        BloodPressureManager.setBloodPressureLevel(bloodPressureBean);
        mBloodCallback.receiveNewData(bloodPressureBean);
    }

    /**
     * Handles a device clock reply. Bytes 5 to 10 hold second, minute, hour, day, month and a
     * two-digit year. The month becomes zero-based for Calendar (month byte 3 becomes MONTH 2),
     * 2000 is added to the year, and milliseconds keep the current value.
     */
    private void formatMachineTime(final byte[] codeBytes) {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.SECOND, codeBytes[5]);
        instance.set(Calendar.MINUTE, codeBytes[6]);
        instance.set(Calendar.HOUR_OF_DAY, codeBytes[7]);
        instance.set(Calendar.DAY_OF_MONTH, codeBytes[8]);
        instance.set(Calendar.MONTH, codeBytes[9] - 1);
        instance.set(Calendar.YEAR, codeBytes[10] + 2000);
        java.util.Date date = instance.getTime();
        mBloodCallback.receiveTimeMachine(date);
    }

    /**
     * Ends the time sync. Byte 5 equal to CMD_TIME_SYNC_SUCCESS means the device accepted the
     * time.
     */
    private void onSyncTimeRespond(final byte[] codeBytes) {
        isExecutingCmd = false;
        if (codeBytes[5] == CMD_TIME_SYNC_SUCCESS) {
            mBloodCallback.timeSyncSuccess();
        } else {
            mBloodCallback.timeSyncFail();
        }
    }

    /**
     * Handles a history record reply, where byte 5 steers the flow. A value of 0 means no stored
     * records and 1 marks the last record. Any other value means more records follow, so the next
     * one is requested.
     */
    private synchronized void receiveSyncData(byte[] codeBytes) {
        if (codeBytes[5] == 0) {
            isExecutingCmd = false;
            mBloodCallback.noNewSyncData();
        } else if (codeBytes[5] == 1) {
            syncDataNumber++;
            receiveOneData(HexUtils.bytesToHex(codeBytes));
            isExecutingCmd = false;
            mBloodCallback.syncDataComplete(syncDataList);
        } else {
            // A frame identical to the last accepted one, such as a resend after a retry, is not
            // counted or stored again, and the next record is simply requested.
            if (HexUtils.bytesToHex(codeBytes).equals(currentSyncData)) {
                commandSyncNextData();
            } else {
                syncDataNumber++;
                receiveOneData(HexUtils.bytesToHex(codeBytes));
                commandSyncNextData();
            }
        }
    }

    /**
     * Builds one record from hex fields read by BluetoothCommand.getData. Field 0 is the total
     * count, and fields 1 to 5 are second, minute, hour, day and month. The pairs 6-7, 8-9 and
     * 10-11 are summed into systolic, diastolic and pulse.
     */
    private void receiveOneData(String codeStr) {
        BloodPressureBean syncDataBean = new BloodPressureBean();
        StringBuilder sb = new StringBuilder();
        int day = HexUtils.HexToInt(BluetoothCommand.getData(codeStr, 4));
        int month = HexUtils.HexToInt(BluetoothCommand.getData(codeStr, 5));
        Calendar instance = Calendar.getInstance();
        // Records carry no year, so a month later than the current one is taken as last year.
        // Example: in June (Calendar.MONTH 5, plus 1 gives 6), a record with month 11 gets the
        // previous year.
        if (month > instance.get(Calendar.MONTH) + 1) {
            sb.append(instance.get(Calendar.YEAR) - 1);
            sb.append("-");
        } else {
            sb.append(instance.get(Calendar.YEAR));
            sb.append("-");
        }
        // Each field is zero-padded to two digits, so month 3 and hour 7 become 03 and 07, giving
        // yyyy-MM-dd HH:mm:ss text.
        sb.append(month >= 10 ? String.valueOf(month) : "0" + month);
        sb.append("-");
        sb.append(day >= 10 ? String.valueOf(day) : "0" + day);
        sb.append(" ");
        int s = HexUtils.HexToInt(BluetoothCommand.getData(codeStr, 1));
        int m = HexUtils.HexToInt(BluetoothCommand.getData(codeStr, 2));
        int h = HexUtils.HexToInt(BluetoothCommand.getData(codeStr, 3));
        sb.append(h >= 10 ? String.valueOf(h) : "0" + h);
        sb.append(":");
        sb.append(m >= 10 ? String.valueOf(m) : "0" + m);
        sb.append(":");
        sb.append(s >= 10 ? String.valueOf(s) : "0" + s);
        syncDataBean.date = sb.toString();
        syncDataBean.high = HexUtils.HexToInt(BluetoothCommand.getData(codeStr, 6)) + HexUtils.HexToInt(BluetoothCommand.getData(codeStr, 7));
        syncDataBean.low = HexUtils.HexToInt(BluetoothCommand.getData(codeStr, 8)) + HexUtils.HexToInt(BluetoothCommand.getData(codeStr, 9));
        syncDataBean.bpm = HexUtils.HexToInt(BluetoothCommand.getData(codeStr, 10)) + HexUtils.HexToInt(BluetoothCommand.getData(codeStr, 11));
        BloodPressureManager.setBloodPressureLevel(syncDataBean);
        // Only the first record supplies the total used for progress, and later records reuse that
        // value.
        if (syncDataNumber == 1) {
            syncDataTotal = HexUtils.HexToInt(BluetoothCommand.getData(codeStr, 0));
        }
        mBloodCallback.syncOneData(syncDataBean, syncDataNumber, syncDataTotal);
        syncDataList.add(syncDataBean);
        // Kept so that receiveSyncData can skip an identical resend of this frame.
        currentSyncData = codeStr;
    }

    /**
     * Starts a history sync unless a command is already running. The previous results are cleared
     * first, so the list passed to syncDataComplete holds only this run's records.
     */
    public void syncData() {
        if (!isExecutingCmd) {
            isExecutingCmd = true;
            isRetry = false;
            syncDataNumber = 0;
            syncDataTotal = 0;
            syncDataList.clear();
            currentSyncData = "";

            commandSyncData();
        }
    }

    /**
     * Starts a time sync unless another command is running. The result arrives through
     * onSyncTimeRespond or through a timeout.
     */
    public void syncTime() {
        if (!isExecutingCmd) {
            isExecutingCmd = true;
            isRetry = false;
            commandSyncTime();
        }
    }

    private void commandSyncTime() {
        long time = System.currentTimeMillis();
        // Formats the current local time as two-digit decimal fields in the order second, minute,
        // hour, day, month, year; for example, 14:30:05 starts with 053014. The string is then
        // handed to HexUtils.hexToBytes as hex text.
        SimpleDateFormat format = new SimpleDateFormat("ssmmHHddMMyy", Locale.getDefault());
        Date d1 = new Date(time);
        String cmdDate = format.format(d1);
        byte commuCmmand[] = BluetoothCommand.getCommand(DEVICE_TYPE, CMD_TIME_SYNC, HexUtils.hexToBytes(cmdDate));
        write(BLOOD_SERVICE_UUID, BLOOD_WRITE_UUID, commuCmmand, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
            }
        });
        // Each command arms a one-second timeout, and the notify listener removes it when a reply
        // arrives in time.
        timeOutHandler.sendEmptyMessageDelayed(WHAT_SYNC_TIME, 1000);
    }

    private void commandSyncData() {
        // Sends CMD_DATA_SYNC with argument 0. commandSyncNextData sends 1 and then 0, and the
        // retry path sends 2.
        write(BLOOD_SERVICE_UUID, BLOOD_WRITE_UUID, BluetoothCommand.getCommand(DEVICE_TYPE, CMD_DATA_SYNC, (byte) 0), new BleWriteResponse() {
            @Override
            public void onResponse(int code) {

            }
        });
        timeOutHandler.sendEmptyMessageDelayed(WHAT_SYNC_DATA, 1000);
    }

    private void commandRetrySyncCurrentData() {
        write(BLOOD_SERVICE_UUID, BLOOD_WRITE_UUID, BluetoothCommand.getCommand(DEVICE_TYPE, CMD_DATA_SYNC, (byte) 2), new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
            }
        });
        timeOutHandler.sendEmptyMessageDelayed(WHAT_RETRY_SYNC_CURRENT_DATA, 1000);
    }

    /**
     * Requests the next record with argument 1. Once the write completes, the callback waits 200
     * ms and then sends argument 0, or argument 2 if the write returned -1.
     */
    private void commandSyncNextData() {
        write(BLOOD_SERVICE_UUID, BLOOD_WRITE_UUID, BluetoothCommand.getCommand(DEVICE_TYPE, CMD_DATA_SYNC, (byte) 1), new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                try {
                    // The sleep blocks whichever thread delivers the write callback.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (code != -1) {
                    write(BLOOD_SERVICE_UUID, BLOOD_WRITE_UUID, BluetoothCommand.getCommand(DEVICE_TYPE, CMD_DATA_SYNC, (byte) 0), new BleWriteResponse() {
                        @Override
                        public void onResponse(int code) {
                        }
                    });
                } else {
                    write(BLOOD_SERVICE_UUID, BLOOD_WRITE_UUID, BluetoothCommand.getCommand(DEVICE_TYPE, CMD_DATA_SYNC, (byte) 2), new BleWriteResponse() {
                        @Override
                        public void onResponse(int code) {
                        }
                    });
                }
            }
        });
        // Waits 1200 ms, which is 200 ms longer than the other commands and equal to the sleep in
        // the callback above.
        timeOutHandler.sendEmptyMessageDelayed(WHAT_SYNC_DATA_NEXT, 1200);
    }

    /**
     * Callbacks for this device. Sync outcomes, single records, live readings and the device clock
     * arrive through these methods, and failures after a retry come from the main thread.
     */
    interface IBloodPressureBlueToothManager extends IBlueToothManager {

        void timeSyncSuccess();

        void timeSyncFail();

        void noNewSyncData();

        void syncOneData(BloodPressureBean syncDataBean, int syncDataNumber, int syncDataTotal);

        void syncDataComplete(List<BloodPressureBean> syncDataList);

        void syncDataFail();

        void receiveNewData(BloodPressureBean newData);

        void receiveTimeMachine(Date date);
    }

}
