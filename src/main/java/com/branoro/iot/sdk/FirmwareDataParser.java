/*
 * Builds the one-byte start and stop commands, and parses a firmware reply into a model that
 * carries the version as a hex string.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.bluetooth.model.ReciverFirmwareDataModel;
import com.branoro.iot.sdk.common.utils.Util;

public class FirmwareDataParser {

    public static byte[] getStartCommand() {
        // 01 and 07 are octal literals, equal to 1 and 7.
        return new byte[]{01};
    }

    public static byte[] getStopCommand() {
        return new byte[]{07};
    }

    public static ReciverFirmwareDataModel parseFirmware(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        SdkLogger.debug("analysisFirmwaredata", Util.bytesToHexString(data));
        ReciverFirmwareDataModel reciverFirmwareDataModel = new ReciverFirmwareDataModel();
        byte isUpgrading = data[0];


        // Only a first byte of 0 carries a version. Its length is byte 39, and its bytes start at
        // index 40, so a length of 3 needs at least 43 bytes and gives six hex digits. A negative
        // length byte or a short array gives null. Any other first byte gives a model with no
        // version set.
        if (isUpgrading == 0) {
            if (data.length < 40 || data[39] < 0 || data.length < 40 + data[39]) {
                return null;
            }

            byte[] firmwareVersion = new byte[data[39]];
            System.arraycopy(data, 40, firmwareVersion, 0, firmwareVersion.length);
            String firmwareVersionStr = Util.bytesToHexString(firmwareVersion);
            SdkLogger.debug("analysisFirmwaredata version", firmwareVersionStr);
            reciverFirmwareDataModel.setVersion(firmwareVersionStr);
        }

        return reciverFirmwareDataModel;
    }
}
