/*
 * Builds and parses the binary frames exchanged with a Wi-Fi module: a 40-byte header, an optional
 * body and a 16-byte signature trailer. For outgoing frames, buildDatagram fills the fields, can
 * AES-encrypt the body, and then calls encodeToBytes, which lays out the bytes and can add an MD5
 * signature. For incoming frames, parseDataBytes checks for the 0x5A 0x5A marker, reads each field
 * at a fixed offset and decrypts the body when the flags ask for it. Both paths leave the finished
 * frame in rawDataBytes, and toBytes returns it without encoding again.
 */
package com.branoro.smarthomesdk.configure.device;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.iot.sdk.common.utils.Util;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wi-Fi模组协议
 */
public final class WifiDatagram {

    /**
     * The sign and encrypt codes share the flags byte at offset 3, with the sign type in the high
     * nibble and the encrypt type in the low nibble, so MD5 plus AES128 encodes as 0x11.
     */
    public static final byte SING_TYPE_NONE = 0x00;
    public static final byte SING_TYPE_MD5 = 0x01;

    public static final byte ENCRYPT_TYPE_NONE = 0x00;
    public static final byte ENCRYPT_TYPE_AES128 = 0x01;

    /**
     * Fixed frame marker; parseDataBytes rejects any input whose first two bytes are not 0x5A.
     */
    public byte[] header = new byte[]{(byte) 0x5A, (byte) 0x5A};
    public byte version = (byte) 0x01;

    public byte encryptType;
    public byte signType;

    /**
     * Total frame size in bytes. Only encodeToBytes or parseDataBytes set it.
     */
    public short length;
    public short msgType;
    public int msgID;
    public byte[] timestamp;
    public byte[] devID;
    public byte[] respTimeout;
    /**
     * channelID and reserve default to six zero bytes, and encodeToBytes writes those unless they
     * are replaced.
     */
    public byte[] channelID = new byte[6];
    public byte[] reserve = new byte[6];
    public byte[] body;
    public byte[] signature;

    /**
     * Holds the encoded or received frame; toBytes returns it whenever it is non-empty.
     */
    public byte[] rawDataBytes;


    //////////////////////////////////////////////////////////////////////////////
    // region 构建对象
    //////////////////////////////////////////////////////////////////////////////

    public WifiDatagram() {
    }

    // endregion

    //////////////////////////////////////////////////////////////////////////////
    // region getter & setter
    //////////////////////////////////////////////////////////////////////////////

    public byte getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(byte encryptType) {
        this.encryptType = encryptType;
    }

    public byte getSignType() {
        return signType;
    }

    public void setSignType(byte signType) {
        this.signType = signType;
    }

    public short getLength() {
        return length;
    }

    public short getMsgType() {
        return msgType;
    }

    public void setMsgType(short msgType) {
        this.msgType = msgType;
    }

    public int getMsgID() {
        return msgID;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public byte[] getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(byte[] timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Turns the six devID bytes into hex and then into a decimal string, which reverses the
     * conversion buildDatagram applies to friendDevID.
     */
    public String getDevID() {
        return Util.hexToDecString(Util.bytesToHexString(devID));
    }

    public void setDevID(byte[] devID) {
        this.devID = devID;
    }

    public byte[] getRespTimeout() {
        return respTimeout;
    }

    public void setRespTimeout(byte[] respTimeout) {
        this.respTimeout = respTimeout;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    // endregion

    //////////////////////////////////////////////////////////////////////////////
    // region other
    //////////////////////////////////////////////////////////////////////////////

    public boolean needResponse(short msgType) {
        // Checks the msgType argument, not this instance's msgType field.
        return msgType == Command.WifiCommand.COMMAND_DEVICE_STATE_REPORT_NEED_RESPONSE;
    }

    public byte[] toBytes() {
        // Encodes only on first use. After that, setter changes do not show in the result unless
        // encodeToBytes is called again directly.
        if (rawDataBytes == null || rawDataBytes.length == 0) {
            rawDataBytes = encodeToBytes();
        }
        return rawDataBytes;
    }

    public byte[] encodeToBytes() {
        // 40 header bytes plus the body plus a 16-byte signature slot; a 10-byte body gives 66.
        // The short cast turns totals above 32767 negative, and the array allocation below then
        // throws.
        int length = 40 + (body == null ? 0 : body.length) + 16;
        this.length = (short) (length);
        // Each encode takes a fresh timestamp, so encoding the same datagram twice gives different
        // bytes 12 to 19.
        timestamp = getTimeStamp();
        byte[] dataBytes = new byte[this.length];
        // Field offsets are version 2, flags 3, length 4, msgType 6, msgID 8, timestamp 12, devID
        // 20, respTimeout 26, channelID 28, reserve 34 and body 40. devID and respTimeout must be
        // set beforehand, or arraycopy throws.
        System.arraycopy(header, 0x00, dataBytes, 0x00, 0x02);
        dataBytes[2] = version;
        dataBytes[3] = (byte) ((signType << 4) | encryptType);
        byte[] lengthBytes = Util.shortToByte(this.length);
        System.arraycopy(lengthBytes, 0x00, dataBytes, 0x04, 0x02);
        byte[] msgTypeBytes = Util.shortToByte(msgType);
        System.arraycopy(msgTypeBytes, 0x00, dataBytes, 0x06, 0x02);
        byte[] msgIdBytes = Util.intToBytes(msgID);
        System.arraycopy(msgIdBytes, 0x00, dataBytes, 0x08, 0x04);
        System.arraycopy(timestamp, 0x00, dataBytes, 0x0C, 0x08);
        System.arraycopy(devID, 0x00, dataBytes, 0x14, 0x06);
        System.arraycopy(respTimeout, 0x00, dataBytes, 0x1A, 0x02);
        System.arraycopy(channelID, 0x00, dataBytes, 0x1C, 0x06);
        System.arraycopy(reserve, 0x00, dataBytes, 0x22, 0x06);
        if (body != null && body.length > 0) {
            System.arraycopy(body, 0x00, dataBytes, 0x28, body.length);
        }
        // The trailer is always 16 bytes; when no signing is requested it stays all zero.
        signature = new byte[16];
        if (SING_TYPE_MD5 == signType) {
            // The digest covers every byte before the trailer, including a body that is already
            // encrypted, and only its first 16 bytes are kept.
            byte[] msg = Arrays.copyOfRange(dataBytes, 0, this.length - 16);
            msg = EncodeAndDecodeUtils.getInstance().emd5WithoutKey(msg);
            System.arraycopy(msg, 0, signature, 0, msg.length < 16 ? msg.length : 16);
        }
        if (signature != null) {
            System.arraycopy(signature, 0x00, dataBytes, dataBytes.length - 16, 16);
        }
        rawDataBytes = dataBytes;
        return rawDataBytes;
    }

    // endregion

    //////////////////////////////////////////////////////////////////////////////
    // region static method
    //////////////////////////////////////////////////////////////////////////////

    public static WifiDatagram parseDataBytes(byte[] dataBytes) {
        // 0x2E is 46 bytes, which is less than the 56 an empty-body frame needs. Inputs of 46 to
        // 55 bytes pass this check but make bodyLen negative, and the exception that follows is
        // caught below and returns null.
        if (dataBytes == null || dataBytes.length < 0x2E || 0x5A != dataBytes[0x00] || 0x5A != dataBytes[0x01]) {
            return null;
        }
        try {
            WifiDatagram wifiDatagram = new WifiDatagram();
            wifiDatagram.header = new byte[]{dataBytes[0x00], dataBytes[0x01]};
            wifiDatagram.version = dataBytes[0x02];
            wifiDatagram.encryptType = dataBytes[0x03];

            // Splits the flags byte: the high nibble is the sign type and the low nibble the
            // encrypt type.
            wifiDatagram.signType = (byte) ((wifiDatagram.encryptType >> 4) & 0x0F);
            wifiDatagram.encryptType = (byte) (wifiDatagram.encryptType & 0x0F);

            byte[] lengthBytes = new byte[]{dataBytes[0x04], dataBytes[0x05]};
            wifiDatagram.length = Util.byteToShort(lengthBytes);
            byte[] msgTypeBytes = new byte[]{dataBytes[0x06], dataBytes[0x07]};
            wifiDatagram.msgType = Util.byteToShort(msgTypeBytes);
            byte[] msgIDBytes = new byte[]{dataBytes[0x08], dataBytes[0x09], dataBytes[0x0A], dataBytes[0x0B]};
            wifiDatagram.msgID = Util.bytesToInt(msgIDBytes);
            wifiDatagram.timestamp = Arrays.copyOfRange(dataBytes, 0x0C, 0x14);
            wifiDatagram.devID = Arrays.copyOfRange(dataBytes, 0x14, 0x1A);
            wifiDatagram.respTimeout = new byte[]{dataBytes[0x1A], dataBytes[0x1B]};
            wifiDatagram.channelID = Arrays.copyOfRange(dataBytes, 0x1C, 0x22);

            // The body size comes from the array length, not from the length field read above; a
            // 66-byte input yields a 10-byte body.
            int bodyLen = dataBytes.length - (40 + 16);
            byte[] bodyBytes = new byte[bodyLen];
            System.arraycopy(dataBytes, 0X28, bodyBytes, 0X00, bodyBytes.length);
            if (bodyBytes.length > 0) {
                if (wifiDatagram.encryptType == ENCRYPT_TYPE_AES128) {
                    bodyBytes = EncodeAndDecodeUtils.getInstance().daes32WithoutKey(bodyBytes);
                    wifiDatagram.body = bodyBytes;
                } else {
                    wifiDatagram.body = bodyBytes;
                }
            } else {
                wifiDatagram.body = null;
            }

            // When signType is zero the signature field stays null, but the last 16 bytes are
            // still left out of the body.
            if (wifiDatagram.signType != SING_TYPE_NONE) {
                byte[] sgin = new byte[16];
                System.arraycopy(dataBytes, dataBytes.length - 16, sgin, 0x00, 16);
                wifiDatagram.signature = sgin;
            }

            // Keeping the received bytes means toBytes returns them as they arrived instead of
            // encoding again.
            wifiDatagram.rawDataBytes = dataBytes;
            return wifiDatagram;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static WifiDatagram buildDatagram(byte[] body,
                                             short msgType,
                                             int msgId,
                                             String friendDevID,
                                             boolean needSign,
                                             boolean needEncrypt) {
        // An empty device ID returns null before any field is set, and any exception while
        // building also gives null.
        if (TextUtils.isEmpty(friendDevID)) {
            return null;
        }
        try {
            WifiDatagram wifiDatagram = new WifiDatagram();
            wifiDatagram.encryptType = needEncrypt ? ENCRYPT_TYPE_AES128 : ENCRYPT_TYPE_NONE;
            wifiDatagram.signType = needSign ? SING_TYPE_MD5 : SING_TYPE_NONE;
            wifiDatagram.msgType = msgType;
            wifiDatagram.msgID = msgId;
            // The decimal ID string becomes hex and then bytes. At most the first 6 bytes are
            // kept, and a shorter result leaves trailing zeros.
            byte[] devIDBytes = Util.hexStringToBytes(Util.decToHexString(friendDevID));
            wifiDatagram.devID = new byte[6];
            System.arraycopy(devIDBytes, 0x00, wifiDatagram.devID, 0x00, devIDBytes.length < 6 ? devIDBytes.length : 6);
            // The response timeout is sent as two zero bytes.
            wifiDatagram.respTimeout = new byte[2];
            if (body != null && body.length > 0) {
                // Encryption happens here, before encodeToBytes, so the length field and the MD5
                // signature are computed over the ciphertext. The caller's array is copied, not
                // modified.
                byte[] bodyBytes = Arrays.copyOfRange(body, 0, body.length);
                if (wifiDatagram.encryptType == ENCRYPT_TYPE_AES128) {
                    wifiDatagram.body = EncodeAndDecodeUtils.getInstance().eaes32WithoutKey(bodyBytes);
                } else {
                    wifiDatagram.body = bodyBytes;
                }
            }
            // Fills length, timestamp, signature and rawDataBytes, so the returned datagram is
            // ready for toBytes.
            wifiDatagram.encodeToBytes();
            return wifiDatagram;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] getTimeStamp() {
        byte[] timeStamp = new byte[8];
        Calendar c = Calendar.getInstance();
        String strYear = String.valueOf(c.get(Calendar.YEAR));
        // The year string is split into its first two and last two digits, and each pair is stored
        // as one byte.
        byte bHiYearTmp = (byte) Integer.parseInt(strYear.substring(0, 2));
        byte bLoYearTmp = (byte) Integer.parseInt(strYear.substring(2,
                4));
        // Calendar months count from zero, so January is stored as 0.
        byte bMonth = (byte) c.get(Calendar.MONTH);
        byte bDate = (byte) c.get(Calendar.DATE);
        byte bHour = (byte) c.get(Calendar.HOUR_OF_DAY);
        byte bMinute = (byte) c.get(Calendar.MINUTE);
        byte bSecond = (byte) c.get(Calendar.SECOND);
        // Only the low 8 bits of the millisecond count survive the cast; 300 becomes 44.
        byte strMillSecond = (byte) c.get(Calendar.MILLISECOND);

        // Bytes are stored smallest unit first: millisecond, second, minute, hour, day, month, low
        // year, high year.
        timeStamp[0] = strMillSecond;
        timeStamp[1] = bSecond;
        timeStamp[2] = bMinute;
        timeStamp[3] = bHour;
        timeStamp[4] = bDate;
        timeStamp[5] = bMonth;
        timeStamp[6] = bLoYearTmp;
        timeStamp[7] = bHiYearTmp;
        return timeStamp;
    }

    /**
     * Shared by all instances; ids start at 1.
     */
    public final static AtomicInteger MESSAGE_ID = new AtomicInteger(0x0001);

    public static int createMessageID() {
        // getAndIncrement returns the current value and advances the counter in one atomic step,
        // so concurrent callers get distinct ids. Past Integer.MAX_VALUE it wraps to negative.
        return MESSAGE_ID.getAndIncrement();
    }

    // endregion
}
