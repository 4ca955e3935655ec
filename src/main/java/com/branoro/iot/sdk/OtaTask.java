/*
 * Runs a firmware update over a BleAuthDevice as a message-driven state machine on its own
 * HandlerThread. start posts message 64. Each handler case records mCurrentStep and sends one
 * command, and onResponse, fed with the device's replies, checks the reply code against
 * mCurrentStep before posting the next message. The order is open file (64), firmware status (17),
 * boot (5), flash data (2), file info (0), repeated file content (1), checksum (16) and end (4).
 * The 17-byte header, crc, packSeq and progress are shared across steps, and fail or onFinish end
 * the run through stop.
 */
package com.branoro.iot.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.branoro.iot.sdk.bluetooth.callback.IOTACallback;
import com.branoro.iot.sdk.common.utils.Util;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.CRC32;

public class OtaTask {
    public FileInputStream fileInputStream;
    public DataInputStream dataInputStream;

    public IOTACallback callback;

    public Handler handler;

    /**
     * OTA步骤  1.打开文件 2.写入编程状态 3.写入起始指令 4.写入Flash数据 5.写入文件信息 6.写入文件内容 7.写入校验 8.结束
     */

    public static final int STEP_OPEN_FILE = 1;
    public static final int STEP_WRITE_FIRMWARE_STATUS = 2;
    public static final int STEP_WRITE_BOOT_DATA = 3;
    public static final int STEP_WRITE_FLASH_DATA = 4;
    public static final int STEP_WRITE_FILE_INFO = 5;
    public static final int STEP_WRITE_FILE_CONTENT = 6;
    public static final int STEP_WRITE_CHECKNUM = 7;
    public static final int STEP_COMPLETE = 8;

    /**
     * These codes reach callback.onFail through fail; ERROR_CHECKNUM is also used for empty
     * replies, unmatched replies and a failed final step.
     */
    public static final int ERROR_FILE_NOT_FOUND = 8111;
    public static final int ERROR_CLEAR_DATA = 8112;
    public static final int ERROR_FILE_HEADER = 8113;
    public static final int ERROR_FILE_CONTENT = 8114;
    public static final int ERROR_CHECKNUM = 8115;
    public static final int ERROR_FILE = 8221;
    public static final int ERROR_WRITE_PACKAGEDATA = 8117;

    /**
     * Sequence number for the next content packet; start sets it to 0 and nextPacketNo advances
     * it.
     */
    public int packSeq;
    //进度
    public int progress = 0;

    public BleAuthDevice connection;

    public String filePath;

    /**
     * Payload bytes per content packet, set in the constructor to the connection's package size
     * minus the 7-byte content header.
     */
    public int dataLen;

    /**
     * Byte count taken when the file is opened, header included; fileLen - 17 is the payload size
     * used for package count and progress.
     */
    public int fileLen;
    //17字节的文件头
    public byte[] header;

    /**
     * Accumulated once over the payload by verifyChecksum and sent by sendCheckNum; only stop
     * resets it.
     */
    public CRC32 crc;

    /**
     * Holds a STEP_ value set when a handler case runs; the values differ from the message codes.
     * onResponse accepts a reply only when it matches this step.
     */
    public int mCurrentStep;

    public OtaTask(BleAuthDevice connection, IOTACallback callback) {
        this.connection = connection;
        // The 7 bytes are 0x03, 0x01, a 4-byte sequence and a length byte; a package size of 20
        // gives dataLen 13.
        this.dataLen = connection.getOnePackageSize() - 7;
        crc = new CRC32();
        this.callback = callback;
    }

    /**
     * Each call builds a new HandlerThread through initHandler and queues message 64, so the file
     * check and all sends run off the caller's thread.
     */
    public void start(String file) {
        this.filePath = file;
        progress = 0;
        packSeq = 0;
        initHandler();
        Message reusltMessage = handler.obtainMessage(64);
        handler.sendMessage(reusltMessage);
    }

    public final void initHandler() {
        HandlerThread tmp_thread = new HandlerThread("BLEOTAThread");
        tmp_thread.start();
        // Returning false lets Handler's own handleMessage run too; codes with no case do nothing.
        handler = new Handler(tmp_thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 64:
                        mCurrentStep = STEP_OPEN_FILE;
                        openFile();
                        break;
                    case 16:
                        mCurrentStep = STEP_WRITE_CHECKNUM;
                        sendCheckNum();
                        break;
                    case 17:
                        mCurrentStep = STEP_WRITE_FIRMWARE_STATUS;
                        sendFirmwareStatus();
                        break;
                    case 0:
                        mCurrentStep = STEP_WRITE_FILE_INFO;
                        sendFileInfo();
                        break;
                    case 1:
                        mCurrentStep = STEP_WRITE_FILE_CONTENT;
                        sendFileContent();
                        break;
                    case 4:
                        mCurrentStep = STEP_COMPLETE;
                        sendEnd();
                        break;

                    case 5:
                        mCurrentStep = STEP_WRITE_BOOT_DATA;
                        sendBootData();
                        break;
                    case 2:
                        mCurrentStep = STEP_WRITE_FLASH_DATA;
                        sendFlashData();
                        break;
                }
                return false;
            }
        });
    }

    public final void openFile() {

        // The whole payload is CRC-checked against the header before anything is sent to the
        // device; a mismatch ends the run with ERROR_FILE.
        if (!verifyChecksum()) {
            fail(ERROR_FILE, "file is error");
            return;
        }

        // Closes streams left from an earlier run before reopening the file.
        closeStreams();
        try {
            fileInputStream = new FileInputStream(filePath);
            dataInputStream = new DataInputStream(fileInputStream);
            // available() is read before the header, so fileLen counts the 17 header bytes.
            fileLen = dataInputStream.available();
            header = new byte[17];
            // Reading the header leaves the stream at the first payload byte, where
            // sendFileContent continues.
            dataInputStream.read(header);
            Message reusltMessage = handler.obtainMessage(17);
            handler.sendMessage(reusltMessage);
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after an exception, so a missing file and a read error both report
        // ERROR_FILE_NOT_FOUND.
        fail(ERROR_FILE_NOT_FOUND, "file is not found");
    }

    public final void sendFirmwareStatus() {

        SdkLogger.debug("BLEOTATask", "writeFirmwareStatus");
        // onResponse continues only on a reply starting 0x01 while the step is
        // STEP_WRITE_FIRMWARE_STATUS.
        connection.sendOtaData(FirmwareDataParser.getStartCommand());
    }

    public final void sendBootData() {
        SdkLogger.debug("BLEOTATask", "bootdata");
        byte[] data = buildBootCommand();

        // The single byte 5 is expected back as a reply starting 0x05 of at least 5 bytes.
        connection.sendOtaData(data);
    }

    //指令头 + 4bytes数据
    public final void sendFlashData() {

        SdkLogger.debug("BLEOTATask", " writeFlashData");
        byte[] body = new byte[4];
        // Header bytes 13 to 16 follow the 0x02 code; the reply's byte 5 must be 0 to go on to
        // file info.
        System.arraycopy(header, 13, body, 0, body.length);
        byte[] data = wrapCommand(body);

        connection.sendOtaData(data);
    }

    public final void sendFileInfo() {
        SdkLogger.debug("BLEOTATask", " writeFileInfo");
        // Layout: 0x03 0x00, header bytes 0 to 8, a 4-byte package count, then dataLen in the last
        // byte.
        byte[] data = new byte[16];
        data[0] = 0x03;
        data[1] = 0x00;
        System.arraycopy(header, 0, data, 2, 9);
        int num = fileLen - 17;
        // The package count is the payload length divided by dataLen, rounded up. A 1041-byte file
        // has 1024 payload bytes; with dataLen 100 that is 10 full packages plus one of 24, so 11.
        int temp = num % dataLen;
        int packageSize = num / dataLen;
        if (temp > 0) {
            packageSize = packageSize + 1;
        }
        System.arraycopy(Util.intToBytes(packageSize), 0, data, 2 + 9, 4);
        // The cast keeps only the low 8 bits of dataLen.
        data[15] = (byte) dataLen;
        connection.sendOtaData(data);
    }

    public void onResponse(byte[] value) {
        // A null or empty reply fails the run at once.
        if (value == null || value.length == 0) {
            if (callback != null) {
                callback.onProgress(-1, 8, 100f);
            }
            fail(ERROR_CHECKNUM, "update fail unkown error");
            return;
        }
        SdkLogger.debug("BLEOTATask", Util.bytesToHexString(value) + "mCurrentStep=" + mCurrentStep);
        // Each branch needs both the reply code and the matching step. A reply for another step
        // fails the run through the last branch, except a 0x03 reply whose sub-code or step
        // doesn't match, which is ignored.
        if (value[0] == 0x01 && mCurrentStep == STEP_WRITE_FIRMWARE_STATUS) {
            Message reusltMessage = handler.obtainMessage(5);
            handler.sendMessage(reusltMessage);
            if (callback != null) {
                callback.onProgress(0, 1, 0f);
            }
        } else if (value[0] == 0x05 && mCurrentStep == STEP_WRITE_BOOT_DATA && value.length >= 5) {
            // The boot reply must have at least 5 bytes; success posts message 2, the flash data
            // step.
            byte[] data = new byte[4];
            System.arraycopy(value, 1, data, 0, data.length);
            Util.bytesToHexString(data);
            Message reusltMessage = handler.obtainMessage(2);
            handler.sendMessage(reusltMessage);
            if (callback != null) {
                callback.onProgress(0, 2, 0f);
            }
        } else if (value[0] == 0x02 && mCurrentStep == STEP_WRITE_FLASH_DATA && value.length > 5) {
            byte[] data = new byte[4];
            System.arraycopy(value, 1, data, 0, data.length);
            Util.bytesToHexString(data);
            // Byte 5 is the device's status for the flash step, and 0 moves on to file info.
            if (value[5] == 0) {
                Message reusltMessage = handler.obtainMessage(0);
                handler.sendMessage(reusltMessage);
                if (callback != null) {
                    callback.onProgress(0, 3, 0f);
                }
            } else {
                fail(ERROR_CLEAR_DATA, "clear data fail");
                callback.onProgress(-1, 3, 0f);
            }
        } else if (value[0] == 0x03 && value.length > 1) {
            //文件头
            if (value[1] == 0x00 && mCurrentStep == STEP_WRITE_FILE_INFO) {
                // The file-info acknowledgement carries its status at byte 2; 0 starts sending
                // content.
                if (value.length > 2 && value[2] == 0) {
                    Message reusltMessage = handler.obtainMessage(1);
                    handler.sendMessage(reusltMessage);
                    callback.onProgress(0, 4, 0f);
                } else {
                    fail(ERROR_FILE_HEADER, "write packageinfo fail");
                    callback.onProgress(-1, 4, 0f);
                }
                //文件内容
            } else if (value[1] == 0x01 && mCurrentStep == STEP_WRITE_FILE_CONTENT) {
                // Content acknowledgements carry their status at byte 10. Each success posts
                // message 1 again, which reads the next chunk, so only one packet is ever
                // unacknowledged.
                if (value.length > 10 && value[10] == 0) {
                    Message reusltMessage = handler.obtainMessage(1);
                    handler.sendMessage(reusltMessage);
                    // For example, 500 of 1024 payload bytes sent gives about 48.8.
                    float pro = (progress * 1.0f) / (float) (fileLen - 17) * 100;
                    callback.onProgress(0, 5, pro);
                } else {
                    fail(ERROR_FILE_CONTENT, "write package data fail");
                    callback.onProgress(-1, 5, 0f);
                }
                //校验
            } else if (value[1] == 0x02 && mCurrentStep == STEP_WRITE_CHECKNUM) {
                //success
                if (value.length > 2 && value[2] == 0) {
                    // A checksum status of 0 posts message 4 to send the end command.
                    Message reusltMessage = handler.obtainMessage(4);
                    handler.sendMessage(reusltMessage);
                    callback.onProgress(0, 6, 100f);
                } else {
                    fail(ERROR_CHECKNUM, "checknum fail");
                    callback.onProgress(-1, 6, 100f);
                }
            }
        } else if (value[0] == 0x04 && mCurrentStep == STEP_COMPLETE) {
            //0x00 表示成功，否则表示失败
            if (value.length > 1 && value[1] == 0) {
                // Only a 0x04 reply with status 0 reports success and stops the task.
                callback.onProgress(0, 7, 100f);
                onFinish();
            } else {
                callback.onProgress(-1, 7, 100f);
                fail(ERROR_CHECKNUM, "update fail");
            }
        } else {
            // Any code or step not matched above is treated as failure.
            callback.onProgress(-1, 8, 100f);
            fail(ERROR_CHECKNUM, "update fail unkown error");
        }
    }

    //终止指令
    public final void sendEnd() {
        // The end command is the single byte 0x04.
        byte[] data = new byte[1];
        data[0] = 0x04;
        connection.sendOtaData(data);
    }

    public final void sendFileContent() {

        SdkLogger.debug("BLEOTATask", "writeFileContent");
        // Reads at most dataLen bytes, so every packet fits the connection's package size.
        byte[] body = new byte[dataLen];
        try {
            int len = dataInputStream.read(body);
            // End of file posts message 16, so the checksum goes out only after the last chunk has
            // been acknowledged.
            if (len == -1) {
                Message reusltMessage = handler.obtainMessage(16);
                handler.sendMessage(reusltMessage);
            } else {
                progress += len;
                // Layout: 0x03 0x01, a 4-byte sequence from nextPacketNo, the length byte, then
                // len payload bytes; the last chunk may be shorter than dataLen.
                byte[] data = new byte[len + 7];
                data[0] = 0x03;
                data[1] = 0x01;
                System.arraycopy(Util.intToBytes(nextPacketNo()), 0, data, 2, 4);
                data[6] = (byte) len;

                System.arraycopy(body, 0, data, 7, len);

                connection.sendOtaData(data);
                //等到判断返回值成功后继续发送后面的数据
            }
        } catch (IOException e) {
            e.printStackTrace();
            fail(ERROR_WRITE_PACKAGEDATA, "write package data fail");
        }
    }


    public final void sendCheckNum() {

        SdkLogger.debug("BLEOTATask", "writeCheckNum");
        byte[] data = new byte[6];
        data[0] = 0x03;
        data[1] = 0x02;
        // Sends the low 32 bits of the CRC computed by verifyChecksum over the payload.
        System.arraycopy(Util.intToBytes((int) crc.getValue()), 0, data, 2, 4);
        connection.sendOtaData(data);
    }

    /**
     * Drops all pending messages and quits the looper, ending that thread. Resetting crc makes a
     * later start compute it from zero, and the streams are closed.
     */
    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
        }
        crc.reset();
        closeStreams();
    }

    public final void closeStreams() {
        try {
            if (dataInputStream != null) {
                dataInputStream.close();
            }
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current value before incrementing, so the first packet is numbered 0.
     */
    public final int nextPacketNo() {
        return packSeq++;
    }

    public final byte[] buildBootCommand() {
        return new byte[]{5};
    }

    /**
     * Prefixes the 0x02 flash code; a null body gives the bare code.
     */
    public final byte[] wrapCommand(byte[] body) {
        if (null == body) {
            return new byte[]{0x02};
        }
        byte[] result = new byte[body.length + 1];
        result[0] = 0x02;
        System.arraycopy(body, 0, result, 1, body.length);

        return result;
    }

    /**
     * The callback hears of success before stop tears down the thread and streams.
     */
    public final void onFinish() {
        if (callback != null) {
            callback.onSuccess(true);
        }
        stop();
    }

    /**
     * Reports the error, then stops, so no further step messages are handled.
     */
    public final void fail(int errorCode, String msg) {
        if (callback != null) {
            callback.onFail(errorCode, msg);
        }
        stop();
    }

    /**
     * Opens its own streams, skips the 17-byte header and feeds the rest into the shared crc in
     * 1024-byte reads. Header bytes 9 to 12, read with Util.bytesToInt, must equal the CRC's low
     * 32 bits; a mismatch or any exception returns false.
     */
    public final boolean verifyChecksum() {
        try {
            FileInputStream fileInputStream = new FileInputStream(filePath);
            DataInputStream dataInputStream = new DataInputStream(fileInputStream);
            byte[] header = new byte[17];
            dataInputStream.read(header);
            byte[] buff = new byte[1024];
            int len = dataInputStream.read(buff);
            while (len != -1) {
                crc.update(buff, 0, len);
                len = dataInputStream.read(buff);
            }
            byte[] bs = new byte[4];
            System.arraycopy(header, 9, bs, 0, 4);
            int temp = Util.bytesToInt(bs);
            SdkLogger.debug("BLEOTATask", temp + "==" + (int) crc.getValue());
            if (temp == (int) crc.getValue()) {
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            SdkLogger.debug("BLEOTATask", "file not found");
        } catch (IOException e) {
            e.printStackTrace();
            SdkLogger.debug("BLEOTATask", "file not found" + e.getMessage());
        }
        return false;

    }
}
