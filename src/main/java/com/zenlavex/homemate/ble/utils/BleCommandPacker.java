/*
 * Builds outgoing BLE command frames. Most builders fill a BaseBleCmd model and pass it to
 * packCommand, which assigns a serial when needed, serializes the model to JSON and calls
 * encodeJsonFrame. The raw builders go through buildRawCmdWithSerial instead, prefixing the bytes
 * with the cmd byte and a serial. Both paths end in buildFrame. It calls buildFlagByte, which
 * first sets the FrameCmd's encrypt key from GatewayPasswordCache, then encrypts the body and
 * wraps it with header, length, serial, flag and CRC32. The returned BleCommand holds the frame,
 * the serial read back from frame bytes 6-7, and the uid from UartManager.
 */
package com.zenlavex.homemate.ble.utils;

import com.zenlavex.homemate.ble.core.BaseBleCmd;
import com.zenlavex.homemate.ble.core.FrameCmd;
import com.zenlavex.homemate.ble.core.FrameCmds;
import com.zenlavex.homemate.ble.core.GatewayPasswordCache;
import com.zenlavex.homemate.ble.record.ReadRecordCommand;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.request.BleAddIdentifyInfo;
import com.zenlavex.homemate.bo.lock.request.BleDeviceJoin;
import com.zenlavex.homemate.bo.lock.request.BleOTAStart;
import com.zenlavex.homemate.bo.lock.request.BleQueryUserInfo;
import com.zenlavex.homemate.bo.lock.request.BleTimestamp;
import com.zenlavex.homemate.bo.lock.request.BleUserSync;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.core.AesCipher;
import com.zenlavex.homemate.uart.HexUtils;
import com.zenlavex.homemate.uart.UartManager;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.io.UnsupportedEncodingException;

/**
 * 该类主要负责指令的打包工作
 * <p>
 * 1. 由于并不是每条协议都会加密，所以在这里在构建指令之前需要根据网关当前的状态更新加密状态
 */

public class BleCommandPacker {

    public static BleCommand buildBaseCmd() {
        FrameCmd frameCmd = FrameCmds.getCmd1();
        BaseBleCmd baseBleCmd = new BaseBleCmd();
        return packCommand(baseBleCmd, frameCmd);
    }

    public static BleCommand buildPlainCmd() {
        FrameCmd frameCmd = FrameCmds.getCmd4();
        BaseBleCmd baseBleCmd = new BaseBleCmd();
        return packCommand(baseBleCmd, frameCmd);
    }

    public static BleCommand buildEmptyCmd() {
        FrameCmd frameCmd = FrameCmds.getCmd6();
        BaseBleCmd baseBleCmd = new BaseBleCmd();
        return packCommand(baseBleCmd, frameCmd);
    }

    public static BleCommand buildEmptyPayloadCmd() {
        FrameCmd frameCmd = FrameCmds.getCmd243();
        // Takes the raw path with no content, so the body before encryption is just the cmd byte
        // and the two serial bytes.
        return buildRawCmdWithSerial(new byte[]{}, frameCmd);
    }

    public static BleCommand buildJoinCmd(int netCmd) {
        FrameCmd frameCmd = FrameCmds.getCmd5();
        BleDeviceJoin baseBleCmd = new BleDeviceJoin();
        baseBleCmd.setNwkCmd(netCmd);
        return packCommand(baseBleCmd, frameCmd);
    }

    public static BleCommand buildSerialCmd(int cmd, long serial) {
        FrameCmd frameCmd = FrameCmds.withCmd(cmd);
        BaseBleCmd baseBleCmd = new BaseBleCmd();
        // A serial other than -1 is kept by packCommand rather than replaced with a fresh
        // AppTool.getSerial value.
        baseBleCmd.setSerial(serial);
        return packCommand(baseBleCmd, frameCmd);
    }

    /**
     * The content is framed as raw bytes behind a cmd byte and serial instead of as JSON.
     */
    public static BleCommand buildRawCmd(byte[] msgContent) {
        FrameCmd cmd = FrameCmds.getCmd242();
        return buildRawCmdWithSerial(msgContent, cmd);
    }



    public static BleCommand buildStatusCmd() {
        FrameCmd frameCmd = FrameCmds.getCmd8();
        BaseBleCmd baseBleCmd = new BaseBleCmd();
        return packCommand(baseBleCmd, frameCmd);
    }


    public static BleCommand buildQueryUserCmd(int userId) {
        FrameCmd frameCmd = FrameCmds.getCmd9();
        BleQueryUserInfo baseBleCmd = new BleQueryUserInfo();
        // A negative userId leaves the model's user id unset.
        if (userId > -1) {
            baseBleCmd.setUserId(userId);
        }
        return packCommand(baseBleCmd, frameCmd);
    }

    public static BleCommand buildIdentifyCmd(int userId, String item) {
        FrameCmd frameCmd = FrameCmds.getCmd11();

        BleAddIdentifyInfo baseBleCmd = new BleAddIdentifyInfo();
        if (userId > -1) {
            baseBleCmd.setUserId(userId);
        }
        if (!StringUtil.isEmpty(item)) {
            baseBleCmd.setItem(item);
        }
        return packCommand(baseBleCmd, frameCmd);
    }


    public static BleCommand buildIdentifyValueCmd(int userId, String item, String value) {
        FrameCmd frameCmd = FrameCmds.getCmd10();

        BleAddIdentifyInfo baseBleCmd = new BleAddIdentifyInfo();
        if (userId > -1) {
            baseBleCmd.setUserId(userId);
        }
        if (!StringUtil.isEmpty(item)) {
            baseBleCmd.setItem(item);
            // A value is attached only for pwd1 or pwd2; for any other item the given value is
            // dropped.
            if ("pwd1".equals(item) || "pwd2".equals(item)) {
                baseBleCmd.setValue(value);
            }
        }
        return packCommand(baseBleCmd, frameCmd);
    }

    public static BleCommand buildOtaStartCmd(String version,
                                              long fileSize,
                                              long fileCRC,
                                              int type,
                                              int pktHexSize) {
        FrameCmd frameCmd = FrameCmds.getCmd241();


        BleOTAStart baseBleCmd = new BleOTAStart();
        baseBleCmd.setVersion(version);
        baseBleCmd.setFileSize(fileSize);
        baseBleCmd.setFileCRC(fileCRC);
        baseBleCmd.setType(type);
        baseBleCmd.setPktHexSize(pktHexSize);
        return packCommand(baseBleCmd, frameCmd);
    }

    public static BleCommand buildUserInfoCmd(int userId) {
        FrameCmd frameCmd = FrameCmds.getCmd12();

        BleQueryUserInfo baseBleCmd = new BleQueryUserInfo();
        if (userId > -1) {
            baseBleCmd.setUserId(userId);
        }
        return packCommand(baseBleCmd, frameCmd);
    }

    public static BleCommand buildTimestampCmd() {
        FrameCmd frameCmd = FrameCmds.getCmd3();
        BleTimestamp baseBleCmd = new BleTimestamp();
        baseBleCmd.setTime(DateUtil.getUTCTime());
        return packCommand(baseBleCmd, frameCmd);
    }


    public static BleCommand buildReadRecordCmd(int startTime) {
        FrameCmd frameCmd = FrameCmds.getCmd15();
        ReadRecordCommand readRecordCommand = new ReadRecordCommand();
        readRecordCommand.setTime(startTime);
        return packCommand(readRecordCommand, frameCmd);
    }


    /**
     * 同步用户
     *
     * @param lastDataTime 小于等于0时按0处理
     * @return
     */
    public static BleCommand buildUserSyncCmd(long lastDataTime) {
        lastDataTime = (lastDataTime <= 0) ? 0 : lastDataTime;
        FrameCmd frameCmd = FrameCmds.getCmd17();
        BleUserSync baseBleCmd = new BleUserSync();
        baseBleCmd.setTimestamp(lastDataTime);
        return packCommand(baseBleCmd, frameCmd);
    }

    public static BleCommand buildVersionCmd() {
        FrameCmd frameCmd = FrameCmds.getCmd170();
        BaseBleCmd baseBleCmd = new BaseBleCmd();
        return packCommand(baseBleCmd, frameCmd);
    }


    /**
     * 将指令模型序列化为json并打包成帧
     */
    public static <T extends BaseBleCmd> BleCommand packCommand(T model, FrameCmd frameCmd) {
        // -1 marks a model that has no serial yet; any other serial, such as one set by
        // buildSerialCmd, is kept.
        if (-1L == model.getSerial()) {
            model.setSerial(AppTool.getSerial());
        }
        // The cmd is set on the model before serializing, so the JSON is built from a model that
        // carries the frame's cmd.
        model.setCmd(frameCmd.getCmd());
        String jsonString = Json.get().toJson(model);
        BleCommand bleCommand = new BleCommand();
        bleCommand.setCmd(frameCmd.getCmd());
        MyLogger.hlog().d("cmd:" + frameCmd.getCmd());
        byte[] payload = encodeJsonFrame(model.getSerial(), frameCmd, jsonString);
        // A null payload means UTF-8 encoding or encryption failed, and no command is produced.
        if (payload == null) {
            return null;
        }
        bleCommand.setPayload(payload);
        // The serial is read back from the two frame bytes written by buildFrame, so the command
        // records the value actually placed in the frame.
        bleCommand.setSerial(ByteArrayUtil.readLittleEndianInt(payload, 6, 2));
        bleCommand.setUid(UartManager.getInstance().getUid());
        return bleCommand;
    }

    public static BleCommand buildRawCmdWithSerial(byte[] msgContent, FrameCmd frameCmd) {
        int serial = AppTool.getSerial();
        if (msgContent == null) {
            msgContent = new byte[0];
        }
        BleCommand bleCommand = new BleCommand();
        bleCommand.setCmd(frameCmd.getCmd());
        // Body layout is one cmd byte, a two-byte little-endian serial, then the content; e.g. 5
        // content bytes give an 8-byte body.
        byte[] byteContent = new byte[1 + 2 + msgContent.length];
        ByteArrayUtil.writeLittleEndianInt(frameCmd.getCmd(), byteContent, 0, 1);
        ByteArrayUtil.writeLittleEndianInt(serial, byteContent, 1, 2);
        System.arraycopy(msgContent, 0, byteContent, 3, msgContent.length);
        MyLogger.hlog().d("cmd:" + frameCmd.getCmd() + ", payload json:" + HexUtils.toHexString(byteContent));
        // The raw body then gets the same encryption and framing as the JSON commands.
        byte[] payload = buildFrame(serial, frameCmd, byteContent);
        if (payload == null) {
            return null;
        }
        bleCommand.setPayload(payload);
        bleCommand.setSerial(ByteArrayUtil.readLittleEndianInt(payload, 6, 2));
        bleCommand.setUid(UartManager.getInstance().getUid());


        return bleCommand;
    }

    public static byte[] encodeJsonFrame(long serial, FrameCmd frameCmd, String json) {
        try {
            byte[] jsonBytes = null;
            jsonBytes = json.getBytes("UTF-8");
            byte[] payload = buildFrame(serial, frameCmd, jsonBytes);
            return payload;
        } catch (UnsupportedEncodingException ut8ex) {
            ut8ex.printStackTrace();
        }
        // Returns null on encoding failure; packCommand then returns null instead of reading the
        // payload.
        return null;
    }

    /**
     * 1-2: 数据header（2字节）
     * 3-6: 数据总长度（4字节） 0-n:全部数据长度
     * 7-8: 数据序列号（2字节）
     * 9: Flags(1字节)
     * 10-n: 数据部分
     * n+1 - n+4:CRC32(4字节)
     */
    public static byte[] buildFrame(long serial, FrameCmd frameCmd, byte[] jsonBytes) {
        // buildFlagByte must run first: it sets the encrypt key on frameCmd, and the branch below
        // reads that key.
        byte flag = buildFlagByte(frameCmd);
        byte[] jsonPayloadBytes;
        try {
            // With no cached gateway password, the AesCipher overload taking a string key and a
            // flag is used; otherwise the cached password, decoded from hex, is the key.
            if (frameCmd.getEncryptKey() == 0) {
                jsonPayloadBytes = AesCipher.encrypt(jsonBytes, "", true);
            } else {
                byte[] keys = StringUtil.hexStringToBytes(GatewayPasswordCache.getCachedPassword());
                jsonPayloadBytes = AesCipher.encrypt(jsonBytes, keys);
            }
            if (jsonPayloadBytes == null) {
                MyLogger.commLog().e("JsonBytes is empty after encrypt.");
                return null;
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
            return null;
        }
        // header(2) + 长度(4) + 序列号(2) + flag(1) + CRC32(4)
        int dataLength = 13 + jsonPayloadBytes.length;
        // The length written into bytes 2-5 is the whole frame; e.g. a 32-byte encrypted body
        // gives a 45-byte frame.
        byte[] mJsonPayloadBytes = new byte[dataLength];
        mJsonPayloadBytes[0] = (byte) 0x55;
        mJsonPayloadBytes[1] = (byte) 0xAA;
        ByteArrayUtil.writeLittleEndianInt(dataLength, mJsonPayloadBytes, 2, 4);
        ByteArrayUtil.writeLittleEndianInt((int) serial, mJsonPayloadBytes, 6, 2);
        mJsonPayloadBytes[8] = flag;
        System.arraycopy(jsonPayloadBytes, 0, mJsonPayloadBytes, 9, jsonPayloadBytes.length);

        // The CRC covers every byte except the last four: header, length, serial, flag and
        // encrypted body.
        byte[] crcContent = new byte[dataLength - 4];
        System.arraycopy(mJsonPayloadBytes, 0, crcContent, 0, crcContent.length);
        String crc = AppTool.getCrc32Little(crcContent);
        // getCrc32Little yields eight hex characters in reversed byte order, so this gives the
        // checksum least significant byte first.
        byte[] crcBytes = StringUtil.hexStringToBytes(crc);
        // A wrong length is only logged; the copy below still places whatever bytes there are at
        // the end of the frame.
        if (crcBytes.length != 4) {
            MyLogger.hlog().e("the crcBytes is error, you should check the app log");
        }
        int crcLength = crcBytes.length;
        System.arraycopy(crcBytes, 0, mJsonPayloadBytes, dataLength - crcLength, crcLength);
        MyLogger.hlog().d("message data length:" + dataLength);
        MyLogger.hlog().d("message serial:" + serial);
        MyLogger.hlog().d("message crc:" + crc);
        return mJsonPayloadBytes;
    }


    /**
     * Packs bit 7 ack required, bit 6 ack flag, bit 5 encrypt and the low five bits of fcmd into
     * one byte.
     */
    public static byte buildFlagByte(FrameCmd frameCmd) {
        setEncryptFlag(frameCmd);
        byte ack_req = (byte) (0xFF & frameCmd.getAckRequire());
        byte ack_flag = (byte) (0xFF & frameCmd.getAckFlag());
        byte encrypt = (byte) (0xFF & frameCmd.getEncryptKey());
        byte cmd = (byte) (0xFF & frameCmd.getFcmd());
        // Example: ack_req 1, ack_flag 0, encrypt 1, fcmd 3 gives 0x80 | 0x20 | 0x03 = 0xA3.
        byte flag = (byte) (ack_req << 7 | ack_flag << 6 | encrypt << 5 | cmd & 0x1F);
        MyLogger.hlog().d("message ack_req:" + frameCmd.getAckRequire());
        MyLogger.hlog().d("message ack_flag:" + frameCmd.getAckFlag());
        MyLogger.hlog().d("message encrypt:" + frameCmd.getEncryptKey());
        MyLogger.hlog().d("message fcmd:" + frameCmd.getFcmd());
        MyLogger.hlog().d("message cmd:" + frameCmd.getCmd());
        return flag;
    }


    /**
     * Encryption is on exactly when a gateway password is cached. Because this changes the
     * FrameCmd passed in, both the flag bit and the encryption branch in buildFrame follow the
     * password present at call time.
     */
    public static void setEncryptFlag(FrameCmd frameCmd) {
        String password = GatewayPasswordCache.getCachedPassword();
        MyLogger.hlog().d("setEncryptKey:" + !StringUtil.isEmpty(password));
        frameCmd.setEncryptKey(StringUtil.isEmpty(password) ? 0 : 1);
    }
}
