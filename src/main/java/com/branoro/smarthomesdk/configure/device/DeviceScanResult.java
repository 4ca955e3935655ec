/*
 * Decodes the body of a device scan reply into a flat record of identity, network and capability
 * fields. parseDataBytes walks the byte array field by field with a running offset, storing each
 * field only if the array is long enough to hold it. A short packet therefore yields a partly
 * filled result with the remaining fields at their defaults. The SSID is the only variable-length
 * field and shifts every field after it. After parsing, a device type of 0 is replaced by one
 * derived from the SSID, and the instance overload only unwraps a WifiDatagram body and hands it
 * to the static parser.
 */
package com.branoro.smarthomesdk.configure.device;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.utils.Util;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Arrays;

public class DeviceScanResult extends DeviceDataResult implements Serializable {

    public static final long serialVersionUID = 880325356563347500L;// 控制序列化与反序列化是否兼容的标识

    //*******************************定义数据的长度**********************************
    public static final int LENGTH_DEVICE_IP = 4;
    /**
     * Field widths in bytes, in wire order: IP 4, port 4, SN 32, SSID length 1 plus the SSID,
     * identification 1, its reserve 3, UDP version 4, protocol code 1, function reserve 3,
     * manufacturer 2, type 1 plus 1 reserve, subtype 2 plus 4 reserve, MAC 6, version 6, server
     * flag 1, TCP max and current 1 each, random code 16, reserve 4. The fixed parts total 98
     * bytes, so a packet with an 8-byte SSID needs 106 bytes to fill every field.
     */
    public static final int LENGTH_DEVICE_PORT = 4;
    public static final int LENGTH_DEVICE_SN = 32;
    public static final int LENGTH_RESERVE_SIZE = 4;

    public static final int LENGTH_TCP_CURRENT_SIZE = 1;
    public static final int LENGTH_TCP_MAX_SIZE = 1;

    public static final int LENGTH_VERSION_SIZE = 6;

    public static final int LENGTH_TYPE_SIZE = 1;
    public static final int LENGTH_SUBTYPE_LOW_SIZE = 1;
    public static final int LENGTH_SUBTYPE_HIGH_SIZE = 1;

    public static final int LENGTH_MANUFACTURER_LOW_SIZE = 1;
    public static final int LENGTH_MANUFACTURER_HIGH_SIZE = 1;

    public static final int LENGTH_FUNCTION_RESERVE_SIZE = 3;
    public static final int LENGTH_PROTOCOL_CODE_SIZE = 1;

    public static final int LENGTH_SSID_SIZE = 1;

    public static final int LENGTH_IDENTIFICATION_SIZE = 1;
    public static final int LENGTH_IDENTIFICATION_RESERVE_SIZE = 3;

    public static final int LENGTH_RANDOM_CODE_SIZE = 16;

    public static final int LENGTH_TYPE_RESERVE_SIZE = 1;
    public static final int LENGTH_SUBTYPE_RESERVE_SIZE = 4;

    public static final int LENGTH_MAC_SIZE = 6;
    public static final int LENGTH_UDP_VERSION_SIZE = 4;
    public static final int LENGTH_IS_CONNECT_SERVER_SIZE = 1;

    public static final int IDENTIFICATION_TYPE_DEVICE = 0; //0：插件识别插件

    public static final int IDENTIFICATION_TYPE_SDK = 1; //1：插件识别SDK

    public static final int CONFIGURATION_TYPE_FIRST_GENERATION = 0;

    public static final int CONFIGURATION_TYPE_SECOND_GENERATION = 1;

    public static final int CONFIGURATION_TYPE_THIRD_GENERATION = 2;

    /**
     * Default identificationType; it stays -1 when the packet ends before the identification byte.
     */
    public static final int DEFAULT_TYPE = -1;
    /**
     * Default identificationTimeOut; it stays 0 on the same short packets.
     */
    public static final int DEFAULT_TIMEOUT = 0;
    /**
     * Only a flag byte equal to 1 marks the device as server-connected; any other value reads as
     * false.
     */
    public static final byte IS_CONNECT_SERVER = 1;

    /**
     * Dotted address text built from the reversed address bytes.
     */
    public String deviceIP;

    public int devicePort;

    /**
     * Decoded from all 32 bytes with the platform default charset, so trailing bytes, zeros
     * included, stay in the string.
     */
    public String deviceSN;

    public String deviceSSID;

    /**
     * Hex text from Util.bytesToHexString of the 16 random-code bytes.
     */
    public String randomCode;

    /**
     * Not set by parseDataBytes; callers supply it through setDeviceID.
     */
    public String deviceID;

    /**
     * Text from Util.bcd2Str of the 6 version bytes.
     */
    public String protocolVersion;

    public boolean serverConnected;

    public int maxTcpCount;

    public int currentTcpCount;

    public int identificationType = DEFAULT_TYPE;

    public int identificationTimeOut = DEFAULT_TIMEOUT;

    public byte[] identificationReserve;

    public int udpVersion = 0;

    public byte protocolCode;

    public byte[] functionReserve;

    /**
     * Built from the two wire bytes placed in the first two slots of a zero-padded 4-byte buffer
     * before Util.bytesToInt.
     */
    public int manufacturerCode;

    /**
     * Only the first byte of the 2-byte type field. It may be replaced from the SSID when it
     * parses as 0.
     */
    public byte deviceType;

    /**
     * First two bytes of the 6-byte subtype field, joined by Util.byteToShort.
     */
    public short deviceSubType;

    public byte[] deviceMAC;

    public byte[] reserve;


    public String getDeviceIP() {
        return deviceIP;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public void setDeviceID(String deviceId) {
        this.deviceID = deviceId;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDecDeviceID() {
        // Only a 12-character ID is converted from hex to a decimal string; any other length is
        // returned unchanged. deviceID must be set first, because a null throws
        // NullPointerException at length().
        if (deviceID.length() == 12) {
            return Util.hexToDecString(deviceID);
        }
        return deviceID;
    }

    public int getIdentificationType() {
        return identificationType;
    }

    public int getIdentificationTimeOut() {
        return identificationTimeOut;
    }

    public byte[] getIdentificationReserve() {
        return identificationReserve;
    }

    public byte getProtocolCode() {
        return protocolCode;
    }

    public byte[] getFunctionReserve() {
        return functionReserve;
    }

    public int getManufacturerCode() {
        return manufacturerCode;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public short getDeviceSubType() {
        return deviceSubType;
    }

    public byte[] getDeviceMAC() {
        return deviceMAC;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public boolean isServerConnected() {
        return serverConnected;
    }

    public int getMaxTcpCount() {
        return maxTcpCount;
    }

    public int getCurrentTcpCount() {
        return currentTcpCount;
    }

    public int getUdpVersion() {
        return this.udpVersion;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public byte[] getReserve() {
        return reserve;
    }

    public static DeviceScanResult parseDataBytes(byte[] data) {
        // A null array gives null; any non-null array, even an empty one, gives a result object.
        if (data == null) {
            return null;
        }
        DeviceScanResult resultDevice = new DeviceScanResult();
        try {
            int dataLength = data.length;
            int nextFieldStartIndex = 0;
            // nextFieldStartIndex always points just past the field being read. It keeps advancing
            // even when a field is skipped, so for a non-negative SSID length every field after
            // the first one that does not fit is skipped too.
            int curFiledStartIndex = nextFieldStartIndex;//当前属性开始保存下标
            int filedLen = LENGTH_DEVICE_IP;//当前属性值的长度
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                byte[] devIP = new byte[filedLen];
                // The four address bytes are reversed before InetAddress sees them, so wire bytes
                // 01 00 A8 C0 become 192.168.0.1.
                devIP[0] = data[3];
                devIP[1] = data[2];
                devIP[2] = data[1];
                devIP[3] = data[0];
                resultDevice.deviceIP = InetAddress.getByAddress(devIP).getHostAddress();
            }

            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_DEVICE_PORT;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                byte[] port = Arrays.copyOfRange(data,
                        curFiledStartIndex,
                        curFiledStartIndex+ filedLen);
                // Unlike the IP, the port bytes go to Util.bytesToInt in wire order.
                resultDevice.devicePort = Util.bytesToInt(port);
            }

            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_DEVICE_SN;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                byte[] snByte = Arrays.copyOfRange(data,
                        curFiledStartIndex,
                        curFiledStartIndex + filedLen);
                resultDevice.deviceSN = new String(snByte);
            }

            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_SSID_SIZE;
            nextFieldStartIndex += filedLen;
            byte devSSIDLength = 0;
            if (dataLength >= nextFieldStartIndex) {
                // The SSID length is a single signed byte at offset 40 and decides where every
                // later field starts; it is 0 when the packet ends first.
                devSSIDLength = data[curFiledStartIndex];
            }

            curFiledStartIndex = nextFieldStartIndex;
            filedLen = devSSIDLength;
            nextFieldStartIndex += filedLen;
            // Example: a length of 8 takes bytes 41 to 48 as the SSID and puts the identification
            // byte at offset 49.
            if (dataLength >= nextFieldStartIndex) {
                byte[] ssid = Arrays.copyOfRange(data,
                        curFiledStartIndex,
                        curFiledStartIndex + filedLen);
                resultDevice.deviceSSID = new String(ssid);
            }
            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_IDENTIFICATION_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                byte identification = data[curFiledStartIndex];
                // Bit 4 gives the identification type (IDENTIFICATION_TYPE_DEVICE or
                // IDENTIFICATION_TYPE_SDK) and the low nibble gives the timeout. For example, 0x13
                // gives type 1 and timeout 3, and bits 5 to 7 are dropped.
                resultDevice.identificationType = (identification >> 4) & 0x01;
                resultDevice.identificationTimeOut = identification & 0x0F;
            }

            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_IDENTIFICATION_RESERVE_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                resultDevice.identificationReserve = Arrays.copyOfRange(data,
                        curFiledStartIndex,
                        curFiledStartIndex + filedLen);
            }
            //*******************************存储UDP命令版本字段**********************************
            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_UDP_VERSION_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                byte[] udpVersionByte = Arrays.copyOfRange(data,
                        curFiledStartIndex,
                        curFiledStartIndex + filedLen);
                // Four bytes read straight through Util.bytesToInt; udpVersion stays 0 when
                // absent.
                resultDevice.udpVersion = Util.bytesToInt(udpVersionByte);
            }

            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_PROTOCOL_CODE_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                resultDevice.protocolCode = data[curFiledStartIndex];
            }
            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_FUNCTION_RESERVE_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                resultDevice.functionReserve = Arrays.copyOfRange(data,
                        curFiledStartIndex,
                        curFiledStartIndex + filedLen);
            }

            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_MANUFACTURER_LOW_SIZE + LENGTH_MANUFACTURER_HIGH_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                // Slots 2 and 3 are zeroed explicitly, so only the two manufacturer bytes feed the
                // value.
                byte[] manufacturerCodeTemp = new byte[4];
                manufacturerCodeTemp[0] = data[curFiledStartIndex];
                manufacturerCodeTemp[1] = data[curFiledStartIndex + 1];
                manufacturerCodeTemp[2] = 0;
                manufacturerCodeTemp[3] = 0;
                resultDevice.manufacturerCode = Util.bytesToInt(manufacturerCodeTemp);
            }

            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_TYPE_SIZE + LENGTH_TYPE_RESERVE_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                // The field is 2 bytes wide, but only the first is kept; the second is reserve.
                resultDevice.deviceType = data[curFiledStartIndex];
            }

            curFiledStartIndex = nextFieldStartIndex;
            // Six bytes are consumed: two subtype bytes, then four of reserve.
            filedLen = LENGTH_SUBTYPE_LOW_SIZE + LENGTH_SUBTYPE_HIGH_SIZE + LENGTH_SUBTYPE_RESERVE_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                byte[] subType = new byte[2];
                subType[0] = data[curFiledStartIndex];
                subType[1] = data[curFiledStartIndex + 1];
                resultDevice.deviceSubType = Util.byteToShort(subType);
            }

            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_MAC_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                resultDevice.deviceMAC = Arrays.copyOfRange(data,
                        curFiledStartIndex,
                        curFiledStartIndex + filedLen);
            }

            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_VERSION_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                resultDevice.protocolVersion = Util.bcd2Str(Arrays.copyOfRange(data,
                        curFiledStartIndex,
                        curFiledStartIndex + filedLen));
            }
            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_IS_CONNECT_SERVER_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                resultDevice.serverConnected = data[curFiledStartIndex]
                        == IS_CONNECT_SERVER;
            }
            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_TCP_MAX_SIZE + LENGTH_TCP_CURRENT_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                // Max comes first, then current.
                resultDevice.maxTcpCount = data[curFiledStartIndex];
                resultDevice.currentTcpCount = data[curFiledStartIndex + 1];
            }
            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_RANDOM_CODE_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                byte[] randomCodeByte = Arrays.copyOfRange(data,
                        curFiledStartIndex,
                        curFiledStartIndex + filedLen);
                // Stays null on a short packet, like every other object field here.
                resultDevice.randomCode = Util.bytesToHexString(randomCodeByte);
            }
            curFiledStartIndex = nextFieldStartIndex;
            filedLen = LENGTH_RESERVE_SIZE;
            nextFieldStartIndex += filedLen;
            if (dataLength >= nextFieldStartIndex) {
                resultDevice.reserve = Arrays.copyOfRange(data,
                        curFiledStartIndex,
                        curFiledStartIndex + filedLen);
            }

        } catch (Exception e) {
            // Any exception ends parsing at that field. Fields read so far are kept, and the
            // object is still returned.
            e.printStackTrace();
        }
        // Runs even after a parse failure. A device type of 0, whether read from the packet or
        // left at its default because the packet was short, is replaced by
        // Util.getDeviceTypeFromSSID when an SSID was read.
        if (!TextUtils.isEmpty(resultDevice.getDeviceSSID()) && resultDevice.getDeviceType() == 0) {
            resultDevice.deviceType = Util.getDeviceTypeFromSSID(resultDevice.getDeviceSSID());
        }
        return resultDevice;
    }

    @Override
    public DeviceScanResult parseDataBytes(WifiDatagram data) {
        // Returns a new object built from the datagram body and leaves this instance unchanged;
        // data must not be null.
        return parseDataBytes(data.getBody());
    }

    @Override
    public String toString() {
        // Lists a subset of the fields, followed by the parent's toString.
        return "DeviceScanResult{" +
                ", deviceSSID='" + deviceSSID + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", deviceSN='" + deviceSN + '\'' +
                ", deviceType=" + deviceType +
                ", deviceSubType=" + deviceSubType +
                ", protocolVersion=" + protocolVersion +
                ", deviceMAC='" + deviceMAC + '\'' +
                ", udpVersion='" + udpVersion + '\'' +
                ", randomCode='" + randomCode + '\'' +
                ", deviceIP=" + deviceIP +
                ", devicePort=" + devicePort +
                "} " + super.toString();
    }
}
