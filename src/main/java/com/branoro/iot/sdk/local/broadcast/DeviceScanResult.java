/*
 * Decodes a raw byte packet describing a device into a serializable record of its address,
 * identity, capability flags and status. The static parseDataBytes reads the array at fixed
 * offsets, where every field after the length-prefixed SSID shifts by that SSID's length. It stops
 * at the first field the array is too short to hold, so callers get whatever leading fields were
 * present. Results go through the setters into public fields, which the getters and toString read
 * back. The WifiDatagram overload feeds the datagram body to the same static parser.
 */
package com.branoro.iot.sdk.local.broadcast;

import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.Util;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * Data holder in which every instance field is public and also has a getter and setter.
 * parseDataBytes fills all of them except deviceID, which it leaves null.
 */
public class DeviceScanResult implements Serializable {

    public static final int CONFIGURATION_TYPE_FIRST_GENERATION = 0;
    public static final int CONFIGURATION_TYPE_SECOND_GENERATION = 1;
    public static final int CONFIGURATION_TYPE_THIRD_GENERATION = 2;
    public static final int CONFIGURATION_TYPE_FOUR_GENERATION = 3;

    // 代表设备已连接云端
    public static final byte IS_CONNECT_SERVER = 1;

    public String deviceIP;
    public int devicePort;
    public int manufacturerCode;
    public byte deviceType;
    public short deviceSubType;

    // 设备SNID
    public String deviceID;

    // 设备SN为设备的唯一标识符，返回的值为原SN。解析代码中无SN转成SNID逻辑
    public String deviceSN;

    public String deviceSSID;

    public byte[] deviceMAC;

    public String protocolVersion;
    public String environment;
    public boolean serverConnected;

    public String port;

    public int maxTcpCount;

    public int currentTcpCount;

    public String timeStamp;
    public byte[] functionReserve;
    public byte protocolCode;

    public int errorCode;
    public String randomCode;
    public byte[] reserve;

    // 以下参数已废弃
    public byte identificationReserve;
    /**
     * Stays -1 when the packet ends before its byte, so -1 means not received; a parsed value is
     * always 0 or 1.
     */
    public int identificationType = -1;
    /**
     * A parsed value is the low nibble of its byte, so it lies in 0 to 15.
     */
    public int identificationTimeOut = 0;

    public byte extraLow;
    public byte extraHigh;
    /**
     * This and the four flags below stay false when the packet ends before the extraLow byte, the
     * same as a byte whose bits are clear.
     */
    public boolean enableExtra = false;
    public boolean isSupportExtraChannel = false;
    public boolean isSupportExtraAuth = false;
    public boolean isSupportExtraLastErrorCode = false;
    public boolean isSupportReEnterConfig = false;
    public boolean isSupportQueryErrorCode = false;
    /**
     * Stays 0 when the packet is too short for the four bytes that hold it.
     */
    public int udpVersion = 0;

    // 注：长度不足时直接返回已获取到的信息
    public static DeviceScanResult parseDataBytes(byte[] datas) {
        // Only null input yields null; any other input, even an empty array, yields a non-null
        // object with the fields it could read.
        if (datas == null) {
            return null;
        }
        DeviceScanResult deviceScanResult = new DeviceScanResult();
        int cur_len = 0;
        try {
            cur_len = datas.length;

            // Each block below first checks that the array reaches the end of its field and
            // returns early otherwise. Fields are therefore filled strictly in order, and a later
            // field is never set while an earlier one is missing.
            if (cur_len >= 4) {
                deviceScanResult.setDeviceIP(InetAddress.getByAddress(new byte[]{datas[3], datas[2], datas[1], datas[0]}).getHostAddress());
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 8) {
                deviceScanResult.setDevicePort(Util.bytesToInt(Arrays.copyOfRange(datas, 4, 8)));
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 40) {
                // Thirty-two bytes decoded with the platform default charset and not trimmed, so
                // any padding bytes stay in the string.
                deviceScanResult.setDeviceSN(new String(Arrays.copyOfRange(datas, 8, 40)));
            } else {
                return deviceScanResult;
            }

            int ssidLen = 0;
            if (cur_len >= 41) {
                // Byte 40 is the SSID length and the SSID follows from byte 41, so every later
                // offset is written as a constant plus ssidLen. With ssidLen = 8, the
                // identification byte sits at 49 and extraLow at 51. A 40-byte array leaves
                // ssidLen at 0, fails the check below and returns with only IP, port and SN.
                ssidLen = datas[40];
            }
            if (cur_len >= 41 + ssidLen) {
                deviceScanResult.setDeviceSSID(new String(Arrays.copyOfRange(datas, 41, 41 + ssidLen)));
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 42 + ssidLen) {
                byte tc = datas[41 + ssidLen];
                // Bit 4 gives the type and the low nibble the timeout: tc = 0x1A yields type 1 and
                // timeout 10.
                deviceScanResult.setIdentificationType((tc >> 4) & 0x01);
                deviceScanResult.setIdentificationTimeOut(tc & 0x0f);
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 43 + ssidLen) {
                deviceScanResult.setIdentificationReserve(datas[42 + ssidLen]);
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 44 + ssidLen) {
                deviceScanResult.setExtraLow(datas[43 + ssidLen]);
                // Masked to 0..255 so the shifts below see the byte as unsigned.
                int extraLow = datas[43 + ssidLen] & 0XFF;
                // Shifting right by 6 and testing 0x02 checks bit 7, the 0x80 bit.
                if (((extraLow >> 6) & 0X02) == 0X02) {
                    deviceScanResult.setEnableExtra(true);
                } else {
                    deviceScanResult.setEnableExtra(false);
                }
                // Bits 0 to 4 map to auth, channel, last error code, re-enter config and query
                // error code. Worked through, 0x85 sets enableExtra, auth and last error code, and
                // clears the other three.
                if ((extraLow & 0X01) == 0X01) {
                    deviceScanResult.setSupportExtraAuth(true);
                } else {
                    deviceScanResult.setSupportExtraAuth(false);
                }
                if ((extraLow & 0X02) == 0X02) {
                    deviceScanResult.setSupportExtraChannel(true);
                } else {
                    deviceScanResult.setSupportExtraChannel(false);
                }
                if ((extraLow & 0X04) == 0X04) {
                    deviceScanResult.setSupportExtraLastErrorCode(true);
                } else {
                    deviceScanResult.setSupportExtraLastErrorCode(false);
                }
                if ((extraLow & 0X08) == 0X08) {
                    deviceScanResult.setSupportReEnterConfig(true);
                } else {
                    deviceScanResult.setSupportReEnterConfig(false);
                }
                if ((extraLow & 0X10) == 0X10) {
                    deviceScanResult.setSupportQueryErrorCode(true);
                } else {
                    deviceScanResult.setSupportQueryErrorCode(false);
                }
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 45 + ssidLen) {
                deviceScanResult.setExtraHigh(datas[44 + ssidLen]);
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 49 + ssidLen) {
                // Four bytes at 45 to 48 past the SSID, combined by Util.bytesToInt.
                int udpVersion = Util.bytesToInt(Arrays.copyOfRange(datas, 45 + ssidLen, 49 + ssidLen));
                deviceScanResult.setUdpVersion(udpVersion);
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 50 + ssidLen) {
                deviceScanResult.setProtocolCode(datas[49 + ssidLen]);
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 53 + ssidLen) {
                // Three bytes kept raw and not interpreted here.
                deviceScanResult.setFunctionReserve(Arrays.copyOfRange(datas, 50 + ssidLen, 53 + ssidLen));
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 55 + ssidLen) {
                // Two packet bytes padded with two zero bytes to the four that Util.bytesToInt
                // takes.
                deviceScanResult.setManufacturerCode(Util.bytesToInt(new byte[]{datas[53 + ssidLen], datas[54 + ssidLen], (byte) 0X00, (byte) 0X00}));
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 56 + ssidLen) {
                deviceScanResult.setDeviceType(datas[55 + ssidLen]);
            } else {
                return deviceScanResult;
            }

            // The check needs the array to reach 62 past the SSID but reads only bytes 56 and 57.
            // Bytes 58 to 61 are skipped, and the MAC below starts at 62.
            if (cur_len >= 62 + ssidLen) {
                deviceScanResult.setDeviceSubType(Util.byteToShort(new byte[]{datas[56 + ssidLen], datas[57 + ssidLen]}));
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 68 + ssidLen) {
                // Six raw bytes kept as an array; toString renders them with
                // Util.bytesToHexString.
                deviceScanResult.setDeviceMAC(Arrays.copyOfRange(datas, 62 + ssidLen, 68 + ssidLen));
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 74 + ssidLen) {
                // Six bytes converted to a string by Util.bcd2Str.
                deviceScanResult.setProtocolVersion(Util.bcd2Str(Arrays.copyOfRange(datas, 68 + ssidLen, 74 + ssidLen)));
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 75 + ssidLen) {
                // True only when the byte equals IS_CONNECT_SERVER; every other value, zero
                // included, gives false.
                deviceScanResult.setServerConnected(datas[74 + ssidLen] == IS_CONNECT_SERVER);
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 77 + ssidLen) {
                // Each count is a signed byte widened to int, so stored values range from -128 to
                // 127.
                deviceScanResult.setMaxTcpCount(datas[75 + ssidLen]);
                deviceScanResult.setCurrentTcpCount(datas[76 + ssidLen]);
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 93 + ssidLen) {
                // Sixteen bytes stored as the string Util.bytesToHexString makes of them.
                deviceScanResult.setRandomCode(Util.bytesToHexString(Arrays.copyOfRange(datas, 77 + ssidLen, 93 + ssidLen)));
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 95 + ssidLen) {
                // Two bytes decoded with the platform default charset.
                deviceScanResult.setEnvironment(new String(Arrays.copyOfRange(datas, 93 + ssidLen, 95 + ssidLen)));
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 97 + ssidLen) {
                // Two bytes combined by Util.bytesToInt and kept as a decimal string, separate
                // from the int devicePort read from bytes 4 to 7.
                deviceScanResult.setPort(String.valueOf(Util.bytesToInt(Arrays.copyOfRange(datas, 95 + ssidLen, 97 + ssidLen))));
            } else {
                return deviceScanResult;
            }

            if (cur_len >= 98 + ssidLen) {
                // A signed byte widened to int, so values lie in -128 to 127.
                deviceScanResult.setErrorCode(datas[97 + ssidLen]);
            } else {
                return deviceScanResult;
            }

            // The timestamp spans eight bytes, 98 to 105 past the SSID: milliseconds, seconds,
            // minute, hour, day, month and a two-byte year.
            if (cur_len >= 106 + ssidLen) {
                byte[] milliSeconds = new byte[2];
                milliSeconds[0] = datas[98 + ssidLen];
                // Byte 99 is split through its bit string. Characters 6 to 8, padded to eight with
                // zeros, form the second millisecond byte, and characters 0 to 6 below form the
                // seconds.
                milliSeconds[1] = Util.decodeBinaryString("000000" + Util.byteToBit(datas[99 + ssidLen]).substring(6, 8));
                int milliSecond = Util.bytesToInt(milliSeconds);
                byte second = Util.decodeBinaryString("00" + Util.byteToBit(datas[99 + ssidLen]).substring(0, 6));
                byte minute = datas[100 + ssidLen];
                byte hour = datas[101 + ssidLen];
                byte day = datas[102 + ssidLen];
                // The stored month is one less than the printed one, so a stored 0 is printed as
                // "01".
                int month = datas[103 + ssidLen] + 1;
                // The year is the high byte times 100 plus the low byte: 21 and 7 give 2107.
                int year = datas[105 + ssidLen] * 100 + datas[104 + ssidLen];
                StringBuilder sb = new StringBuilder();
                // Produces "year-MM-dd HH:mm:ss:SSS", with a colon rather than a dot before the
                // three-digit milliseconds.
                sb.append(year).append("-")
                        .append(String.format("%02d", month)).append("-")
                        .append(String.format("%02d", day)).append(" ")
                        .append(String.format("%02d", hour)).append(":")
                        .append(String.format("%02d", minute)).append(":")
                        .append(String.format("%02d", second)).append(":")
                        .append(String.format("%03d", milliSecond));
                deviceScanResult.setTimeStamp(sb.toString());
            } else {
                return deviceScanResult;
            }

            // As the last field it has no early return; a shorter array simply leaves reserve
            // null.
            if (cur_len >= 110 + ssidLen) {
                deviceScanResult.setReserve(Arrays.copyOfRange(datas, 106 + ssidLen, 110 + ssidLen));
            }
        } catch (Exception e) {
            // Any exception, such as one from the address lookup or from a range copy, is printed
            // and swallowed. The object filled so far is then returned, so a failed parse looks
            // the same as a short packet.
            e.printStackTrace();
        }
        return deviceScanResult;
    }

    public int getCurrentTcpCount() {
        return currentTcpCount;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public byte[] getDeviceMAC() {
        // Returns the stored array itself, so a caller's changes to it show in this object.
        return deviceMAC;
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

    public short getDeviceSubType() {
        return deviceSubType;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public String getEnvironment() {
        return environment;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public byte getExtraHigh() {
        return extraHigh;
    }

    public byte getExtraLow() {
        return extraLow;
    }

    public byte[] getFunctionReserve() {
        return functionReserve;
    }

    /**
     * @Deprecated 当前版本会有这个属性，但即将下线
     */
    @Deprecated
    public byte getIdentificationReserve() {
        return identificationReserve;
    }

    /**
     * @Deprecated 当前版本会有这个属性，但即将下线
     */
    @Deprecated
    public int getIdentificationTimeOut() {
        return identificationTimeOut;
    }

    /**
     * @Deprecated 当前版本会有这个属性，但即将下线
     */
    @Deprecated
    public int getIdentificationType() {
        return identificationType;
    }

    public int getManufacturerCode() {
        return manufacturerCode;
    }

    public int getMaxTcpCount() {
        return maxTcpCount;
    }

    public String getPort() {
        return port;
    }

    public byte getProtocolCode() {
        return protocolCode;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public byte[] getReserve() {
        return reserve;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public int getUdpVersion() {
        return udpVersion;
    }

    public boolean isEnableExtra() {
        return enableExtra;
    }

    /**
     * true 代表设备已连接云端
     * */
    public boolean isServerConnected() {
        return serverConnected;
    }

    public boolean isSupportExtraAuth() {
        return isSupportExtraAuth;
    }

    public boolean isSupportExtraChannel() {
        return isSupportExtraChannel;
    }

    public boolean isSupportExtraLastErrorCode() {
        return isSupportExtraLastErrorCode;
    }

    public boolean isSupportQueryErrorCode() {
        return isSupportQueryErrorCode;
    }

    public boolean isSupportReEnterConfig() {
        return isSupportReEnterConfig;
    }

    public void setCurrentTcpCount(int currentTcpCount) {
        this.currentTcpCount = currentTcpCount;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public void setDeviceMAC(byte[] deviceMAC) {
        // Stores the given array itself without copying it.
        this.deviceMAC = deviceMAC;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    public void setDeviceSubType(short deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public void setEnableExtra(boolean enableExtra) {
        this.enableExtra = enableExtra;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtraHigh(byte extraHigh) {
        this.extraHigh = extraHigh;
    }

    public void setExtraLow(byte extraLow) {
        this.extraLow = extraLow;
    }

    public void setFunctionReserve(byte[] functionReserve) {
        this.functionReserve = functionReserve;
    }

    /**
     * @Deprecated 当前版本会有这个属性，但即将下线
     */
    @Deprecated
    public void setIdentificationReserve(byte identificationReserve) {
        this.identificationReserve = identificationReserve;
    }

    /**
     * @Deprecated 当前版本会有这个属性，但即将下线
     */
    @Deprecated
    public void setIdentificationTimeOut(int identificationTimeOut) {
        this.identificationTimeOut = identificationTimeOut;
    }

    /**
     * @Deprecated 当前版本会有这个属性，但即将下线
     */
    @Deprecated
    public void setIdentificationType(int identificationType) {
        this.identificationType = identificationType;
    }

    public void setManufacturerCode(int manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setMaxTcpCount(int maxTcpCount) {
        this.maxTcpCount = maxTcpCount;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocolCode(byte protocolCode) {
        this.protocolCode = protocolCode;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public void setReserve(byte[] reserve) {
        this.reserve = reserve;
    }

    public void setServerConnected(boolean serverConnected) {
        this.serverConnected = serverConnected;
    }

    public void setSupportExtraAuth(boolean isSupportExtraAuth) {
        this.isSupportExtraAuth = isSupportExtraAuth;
    }

    public void setSupportExtraChannel(boolean isSupportExtraChannel) {
        this.isSupportExtraChannel = isSupportExtraChannel;
    }

    public void setSupportExtraLastErrorCode(boolean isSupportExtraLastErrorCode) {
        this.isSupportExtraLastErrorCode = isSupportExtraLastErrorCode;
    }

    public void setSupportQueryErrorCode(boolean isSupportQueryErrorCode) {
        this.isSupportQueryErrorCode = isSupportQueryErrorCode;
    }

    public void setSupportReEnterConfig(boolean isSupportReEnterConfig) {
        this.isSupportReEnterConfig = isSupportReEnterConfig;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUdpVersion(int udpVersion) {
        this.udpVersion = udpVersion;
    }

    @Override
    public String toString() {
        // Lists only a subset of the fields, renders the MAC as hex and ends with Object's own
        // toString text.
        return "DeviceScanResult{" +
                ", deviceSN='" + deviceSN + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", deviceSSID='" + deviceSSID + '\'' +
                ", deviceType=" + deviceType +
                ", deviceSubType=" + deviceSubType +
                ", protocolVersion=" + protocolVersion +
                ", deviceMAC='" + Util.bytesToHexString(deviceMAC) + '\'' +
                ", udpVersion='" + udpVersion + '\'' +
                ", randomCode='" + randomCode + '\'' +
                ", deviceIP=" + deviceIP +
                ", devicePort=" + devicePort +
                ", identificationReserve=" + identificationReserve +
                ", enableExtra=" + enableExtra +
                ", isSupportExtraAuth=" + isSupportExtraAuth +
                ", isSupportExtraChannel=" + isSupportExtraChannel +
                ", isSupportExtraLastErrorCode=" + isSupportExtraLastErrorCode +
                ", extraHigh=" + extraHigh +
                "} " + super.toString();
    }

    /**
     * Works through the static overload and ignores this instance's fields, returning a new
     * object. A null body gives null, and a null datagram throws NullPointerException.
     */
    public DeviceScanResult parseDataBytes(WifiDatagram datagram) {
        return parseDataBytes(datagram.getBody());
    }
}
