/*
 * Builds and parses a binary Wi-Fi packet made of a 40-byte header, an optional body at offset 40
 * and a 16-byte signature at the end, so the total length is always 56 plus the body length.
 * buildDatagram fills the fields, optionally encrypts the body through SecurityUtils, then calls
 * encodeToBytes. That method stamps the current time, writes each field at a fixed offset,
 * optionally signs with MD5 and caches the result in rawDataBytes for toBytes. parseDataBytes
 * reads the same offsets back from a received buffer. Buffers whose bytes 48-79 yield device type
 * "16" get special body-length handling, and repairData pads such unsigned buffers.
 */
package com.branoro.iot.sdk.common;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.Util;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * WiFi数据报文 <br/>
 */
public final class WifiDatagram {

    /**
     * 数据加密类型:无加密
     */
    public static final byte ENCRYPT_TYPE_NONE = 0;

    /**
     * 数据加密类型:AES128
     */
    public static final byte ENCRYPT_TYPE_AES128 = 1;

    /**
     * 签名类型:无签名
     */
    public static final byte SING_TYPE_NONE = 0;

    /**
     * 签名类型:MD5
     */
    public static final byte SING_TYPE_MD5 = 1;

    /**
     * A single counter shared by every caller of createMessageID. It starts at 1, and after
     * Integer.MAX_VALUE getAndIncrement wraps around to negative values.
     */
    public static final AtomicInteger MESSAGE_ID = new AtomicInteger(1);

    /**
     * The two bytes at offsets 0 and 1. parseDataBytes rejects any buffer whose first two bytes
     * are not both 0x5A.
     */
    public byte[] header = new byte[]{0x5A, 0x5A};

    /**
     * Written at offset 2. parseDataBytes overwrites it with whatever the received buffer carries.
     */
    public byte version = 1;
    /**
     * 签名类型和加密类型
     * <p>
     * 数据加密类型和签名类型填充[保留1字节]前4位表示签名类型：0x0表示无签名，下位机不应答，0x1表示有签名，下位机应答
     * 后4位表示加密类型：0x0表示不加密，0x1表示AES128加密
     */
    public byte encryptType;
    /**
     * 签名类型
     */
    public byte signType;
    /**
     * 数据包总长度
     */
    public short length;
    /**
     * 消息类型
     */
    public short msgType;
    /**
     * 消息ID
     */
    public int msgID;
    /**
     * 时间戳
     */
    public byte[] timestamp;
    /**
     * 设备ID
     */
    public byte[] devID;
    /**
     * 响应超时时间配置
     * 0x600：表示1.536s
     */
    public byte[] respTimeout;
    /**
     * 信道id
     */
    public byte[] channelID = new byte[6];

    /**
     * 设备类型
     */
    public byte moduleType;

    /**
     * WiFi模块认证状态
     * 当前WiFi模组与设备主板的连接状态
     */
    public byte authentic;

    /**
     * 保留字节
     */
    public byte[] reserve = new byte[6];
    /**
     * 数据包内容
     */
    public byte[] body;
    /**
     * 数据包校验：校验码
     * 可为空,当signType=0时，填充16字节0x00
     */
    public byte[] signature;
    /**
     * 数据包的二进制数据
     */
    public byte[] rawDataBytes;

    /**
     * Not part of the wire format. It is only stored and returned through its accessors.
     */
    public long socketReceiveTimestamp;

    /**
     * 根据原始消息构建消息数据报文
     *
     * @param content        原始数据
     * @param msgType        消息类型
     * @param messageID      消息序列ID
     * @param moduleType     设备ID（十进制字符串）
     * @param isSignEncode   是否进行签名
     * @param isEncryptCrypt 是否使用AES128加密
     * @return WifiDatagram，moduleType为空或构建失败时返回null <br/>
     */
    public static WifiDatagram buildDatagram(byte[] content, short msgType, int messageID, String moduleType, boolean isSignEncode, boolean isEncryptCrypt) {
        // An empty or null moduleType returns null before any field is set.
        if (TextUtils.isEmpty(moduleType)) {
            return null;
        }
        try {
            WifiDatagram wifiDatagram = new WifiDatagram();
            wifiDatagram.setEncryptType(isEncryptCrypt ? ENCRYPT_TYPE_AES128 : ENCRYPT_TYPE_NONE);
            wifiDatagram.setSignType(isSignEncode ? SING_TYPE_MD5 : SING_TYPE_NONE);
            wifiDatagram.setMsgType(msgType);
            wifiDatagram.setMsgID(messageID);

            // The decimal string is turned into a hex string and then into raw bytes through Util.
            // Only the first 6 of those bytes become devID.
            String hexDeviceID = Util.decToHexString(moduleType);
            byte[] moduleTypeHex = Util.hexStringToBytes(hexDeviceID);

            // 设备ID固定为6字节，超出部分截断
            byte[] moduleTypeBytes = new byte[6];
            // For example, 8 converted bytes keep only the first 6, while 3 bytes fill positions
            // 0-2 and leave positions 3-5 as zero.
            int moduleTypeLength = moduleTypeHex.length < 6 ? moduleTypeHex.length : 6;
            System.arraycopy(moduleTypeHex, 0, moduleTypeBytes, 0, moduleTypeLength);
            wifiDatagram.setDevID(moduleTypeBytes);
            // Two zero bytes, so every built packet carries a zero response timeout.
            wifiDatagram.setRespTimeout(new byte[2]);
            byte[] constantBytes = null;
            // For null or empty content, body stays null, so the encoded packet is exactly 56
            // bytes.
            if (content != null && content.length > 0) {
                // The copy means that encryption and later changes to body never touch the
                // caller's array.
                constantBytes = Arrays.copyOfRange(content, 0, content.length);
                if (wifiDatagram.getEncryptType() == ENCRYPT_TYPE_AES128) {
                    constantBytes = SecurityUtils.encodeAES128WithoutKey(constantBytes);
                }
                wifiDatagram.setBody(constantBytes);
            }
            // Encoding here fills length, timestamp, signature and rawDataBytes, so the returned
            // object is ready for toBytes.
            wifiDatagram.encodeToBytes();
            return wifiDatagram;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 创建消息ID，从1开始并递增
     *
     * @return 消息ID
     */
    public static int createMessageID() {
        return MESSAGE_ID.getAndIncrement();
    }

    /**
     * 解析出设备类型
     *
     * @param data WiFi数据包
     * @return String 设备类型
     */
    public static String getDeviceTypeByData(byte[] data) {
        String ret = null;
        // The buffer needs at least 80 bytes. Bytes 48-79 (body offsets 8-39) are decoded with the
        // platform default charset, and the characters at index 4 and 5 are returned. For example,
        // text that starts "ABCD16" gives "16". A shorter buffer gives null.
        if (data != null && data.length >= 80) {
            byte[] bytes = Arrays.copyOfRange(data, 48, 80);
            String str = new String(bytes);
            if (str.length() >= 6) {
                ret = str.substring(4, 6);
            }
        }
        return ret;
    }

    /**
     * 获取当前时间戳
     */
    public static byte[] getTimeStamp() {
        // The fields are stored in reverse: milliseconds at index 0 up to the first two year
        // digits at index 7, with the last two year digits at index 6. Calendar.MONTH is
        // zero-based, so January is stored as 0.
        byte[] ret = new byte[8];
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        ret[7] = (byte) Integer.parseInt(year.substring(0, 2));
        ret[6] = (byte) Integer.parseInt(year.substring(2, 4));
        ret[5] = (byte) calendar.get(Calendar.MONTH);
        ret[4] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        ret[3] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        ret[2] = (byte) calendar.get(Calendar.MINUTE);
        ret[1] = (byte) calendar.get(Calendar.SECOND);
        ret[0] = (byte) calendar.get(Calendar.MILLISECOND);

        return ret;
    }

    /**
     * 解析原始数据生成消息数据报文
     *
     * @param bytes 原始数据
     * @return WifiDatagram
     */
    public static WifiDatagram parseDataBytes(byte[] bytes) {
        // 46 bytes is the minimum accepted here. The body and signature lengths still come from
        // the declared length read below.
        if (bytes == null || bytes.length < 46 || 0x5A != bytes[0] || 0x5A != bytes[1]) {
            return null;
        }

        try {
            WifiDatagram wifiDatagram = new WifiDatagram();
            wifiDatagram.header = new byte[]{bytes[0], bytes[1]};
            wifiDatagram.version = bytes[2];
            byte encryptType = bytes[3];
            // The high nibble of byte 3 is the sign type and the low nibble is the encryption
            // type. For example, 0x11 gives sign 1 (MD5) and encryption 1 (AES128).
            wifiDatagram.setSignType((byte) ((encryptType & 0xF0) >> 4));
            encryptType = (byte) (encryptType & 0x0F);
            wifiDatagram.setEncryptType(encryptType);

            byte[] length = new byte[2];
            length[0] = bytes[4];
            length[1] = bytes[5];
            // The declared total length at offsets 4-5. It drives the body size, signature
            // position and rawDataBytes size below.
            wifiDatagram.length = Util.byteToShort(length);

            byte[] msgType = new byte[2];
            msgType[0] = bytes[6];
            msgType[1] = bytes[7];
            wifiDatagram.setMsgType(Util.byteToShort(msgType));

            byte[] msgId = new byte[4];
            msgId[0] = bytes[8];
            msgId[1] = bytes[9];
            msgId[2] = bytes[10];
            msgId[3] = bytes[11];
            wifiDatagram.setMsgID(Util.bytesToInt(msgId));

            byte[] timestamp = new byte[8];
            timestamp = Arrays.copyOfRange(bytes, 12, 12 + timestamp.length);
            wifiDatagram.setTimestamp(timestamp);

            byte[] devID = new byte[6];
            devID = Arrays.copyOfRange(bytes, 20, 20 + devID.length);
            wifiDatagram.setDevID(devID);

            byte[] respTimeout = new byte[2];
            respTimeout[0] = bytes[26];
            respTimeout[1] = bytes[27];
            wifiDatagram.setRespTimeout(respTimeout);

            byte[] channelId = new byte[6];
            channelId = Arrays.copyOfRange(bytes, 28, 28 + channelId.length);
            wifiDatagram.channelID = channelId;
            wifiDatagram.setModuleType(bytes[34]);
            wifiDatagram.setAuthentic(bytes[35]);

            // Device type "16" takes the buffer length instead of the declared length. It
            // subtracts 40 when unsigned, which leaves no trailing signature, and 56 when signed.
            // For example, an unsigned 60-byte buffer gives a 20-byte body.
            String deviceType = WifiDatagram.getDeviceTypeByData(bytes);
            //由于JUST04对空调数据有此兼容操作，所以增加对此机型的处理
            boolean isDeviceTypeJUST04Repair = "16".equalsIgnoreCase(deviceType);
            //保存数据body
            byte[] bodyBytes;
            if (isDeviceTypeJUST04Repair) {
                int digest = 0;
                if (wifiDatagram.signType == 0) {
                    digest = 40;
                } else {
                    digest = 56;
                }
                bodyBytes = new byte[bytes.length - digest];
            } else {
                // For other types, the body is the declared length minus header and signature. For
                // example, a declared length of 72 gives 16 body bytes starting at offset 40.
                bodyBytes = new byte[wifiDatagram.getLength() - 56];
            }
            System.arraycopy(bytes, 40, bodyBytes, 0, bodyBytes.length);

            if (bodyBytes != null && bodyBytes.length > 0) {
                if (wifiDatagram.getEncryptType() == ENCRYPT_TYPE_AES128) {
                    bodyBytes = SecurityUtils.decodeAES128WithoutKey(bodyBytes);
                }
                // A zero-length body, from a declared length of 56, falls through to the else
                // branch and leaves body null, which matches what encoding produces for a packet
                // with no body.
                wifiDatagram.setBody(bodyBytes);
            } else {
                wifiDatagram.setBody(null);
            }

            //保存signature
            byte[] sign = new byte[16];
            // The signature is always taken from the last 16 bytes within the declared length, not
            // from the end of the buffer.
            System.arraycopy(bytes, wifiDatagram.getLength() - 16, sign, 0, 16);
            wifiDatagram.signature = sign;

            // Any bytes in the buffer past the declared length are dropped. For example, a
            // 100-byte buffer that declares 72 keeps 72 bytes.
            wifiDatagram.rawDataBytes = new byte[wifiDatagram.getLength()];
            System.arraycopy(bytes, 0, wifiDatagram.rawDataBytes, 0, wifiDatagram.getLength());
            return wifiDatagram;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对无签名的JUST04数据补齐16字节的0x00签名位
     */
    public static byte[] repairData(byte[] bytes) {
        // A null buffer or one shorter than 4 bytes is returned unchanged.
        if (bytes != null && bytes.length >= 4) {
            byte encryptType = bytes[3];
            // This keeps only the high nibble without shifting it. Any non-zero value means the
            // packet is signed and is left alone.
            byte signType = (byte) (encryptType & 0xF0);
            if (signType != 0) {
                return bytes;// 非此条件不处理
            }
            String deviceType = WifiDatagram.getDeviceTypeByData(bytes);
            // Buffers shorter than 80 bytes have no device type and are returned unchanged.
            if (TextUtils.isEmpty(deviceType)) {
                return bytes;
            }
            boolean isDeviceTypeJUST04Repair = "16".equalsIgnoreCase(deviceType);
            if (!isDeviceTypeJUST04Repair) {
                return bytes;// 非JUST04空调5A5A处理
            }
            // Appends 16 zero bytes as an empty signature. For example, a 60-byte buffer becomes
            // 76 bytes. The declared length in bytes 4-5 is not changed.
            byte[] digest = new byte[16];
            byte[] repairDatas = new byte[(bytes.length + digest.length)];
            System.arraycopy(bytes, 0, repairDatas, 0, bytes.length);
            System.arraycopy(digest, 0, repairDatas, bytes.length, digest.length);
            return repairDatas;
        }
        return bytes;
    }

    /**
     * 对消息数据报文进行编码，返回编码后的字节码
     *
     * @return 编码后的字节码
     */
    public byte[] encodeToBytes() {
        int bodyLength = body == null ? 0 : body.length;
        // The header (40) plus the signature (16) give 56. For example, a 16-byte body gives
        // length 72. The value is cast to short, so a body longer than 32711 bytes overflows it.
        length = (short) (56 + bodyLength);

        // The timestamp is refreshed on every call, so encoding the same object twice gives
        // different bytes.
        setTimestamp(getTimeStamp());

        byte[] bodyContent = new byte[length];

        System.arraycopy(header, 0, bodyContent, 0, 2);
        bodyContent[2] = version;
        // The encryption type fills the low nibble and the sign type the high nibble. For example,
        // AES128 with MD5 gives 0x11.
        bodyContent[3] = (byte) (encryptType | (signType << 4));
        System.arraycopy(Util.shortToBytes(length), 0, bodyContent, 4, 2);
        System.arraycopy(Util.shortToBytes(msgType), 0, bodyContent, 6, 2);
        System.arraycopy(Util.intToBytes(msgID), 0, bodyContent, 8, 4);
        System.arraycopy(timestamp, 0, bodyContent, 12, 8);
        // devID must hold at least 6 bytes and respTimeout at least 2, or arraycopy throws.
        // buildDatagram and parseDataBytes both supply those sizes.
        System.arraycopy(devID, 0, bodyContent, 20, 6);
        System.arraycopy(respTimeout, 0, bodyContent, 26, 2);
        // channelID fills offsets 28-33. The next copy fills 34-39 from reserve, so the moduleType
        // and authentic fields are never written by encoding.
        System.arraycopy(channelID, 0, bodyContent, 28, 6);
        // 保留字节
        System.arraycopy(reserve, 0, bodyContent, 34, 6);

        // The body starts at offset 40 and ends 16 bytes before the end, leaving room for the
        // signature.
        if (body != null && body.length > 0) {
            System.arraycopy(body, 0, bodyContent, 40, body.length);
        }
        //md5签名
        signature = new byte[16];
        //0x1表示有签名，需要设备在回包时对数据进行签名
        if (SING_TYPE_MD5 == signType) {
            // MD5 runs through SecurityUtils over every byte before the signature slot. For a
            // 72-byte packet, that is bytes 0-55. At most 16 bytes of the result are used.
            byte[] signBytes = SecurityUtils.encodeMD5WithDefaultKey(Arrays.copyOfRange(bodyContent, 0, length - 16));
            int minLength = signBytes.length < 16 ? signBytes.length : 16;
            System.arraycopy(signBytes, 0, signature, 0, minLength);
        }

        if (signature != null) {
            // An unsigned packet keeps the 16 zero bytes set just above in this slot.
            System.arraycopy(signature, 0, bodyContent, length - 16, 16);
        }
        // The cached bytes are what toBytes returns until encodeToBytes runs again.
        rawDataBytes = bodyContent;
        return bodyContent;
    }

    /**
     * 转换成字节码
     *
     * @return 字节码
     */
    public byte[] toBytes() {
        // Encodes only when nothing is cached. A built or parsed datagram returns its stored
        // bytes, so field changes made afterwards do not show until encodeToBytes is called.
        if (rawDataBytes == null || rawDataBytes.length == 0) {
            rawDataBytes = encodeToBytes();
        }
        return rawDataBytes;
    }

    /**
     * 根据命令类型判断是否需要响应
     *
     * @param cmdType 命令类型
     * @return true：需要，false：不需要
     */
    public boolean needResponse(short cmdType) {
        boolean ret = false;
        // Only command type 0x44 needs a response. The argument is checked, not this datagram's
        // msgType.
        switch (cmdType) {
            case 0x44:
                ret = true;
                break;
            default:
                break;
        }
        return ret;
    }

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

    /**
     * There is no setter. The value comes only from encodeToBytes or parseDataBytes.
     */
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

    public byte[] getDevID() {
        return devID;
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

    public byte getModuleType() {
        return moduleType;
    }

    public void setModuleType(byte moduleType) {
        this.moduleType = moduleType;
    }

    public byte getAuthentic() {
        return authentic;
    }

    public void setAuthentic(byte authentic) {
        this.authentic = authentic;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public long getSocketReceiveTimestamp() {
        return socketReceiveTimestamp;
    }

    public void setSocketReceiveTimestamp(long socketReceiveTimestamp) {
        this.socketReceiveTimestamp = socketReceiveTimestamp;
    }

    /**
     * Any timestamp set here is replaced the next time encodeToBytes runs.
     */
    public void setTimestamp(byte[] timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getTimestamp() {
        return timestamp;
    }
}
