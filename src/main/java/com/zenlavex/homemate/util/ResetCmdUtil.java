/*
 * Checks an add-IR-device command against a per-type limit before it is sent. It reads the device
 * type and deviceId from the command's JSON and looks up that device to get its extAddr. It then
 * counts devices of the same type under that extAddr in the family, and reports the outcome as a
 * status code rather than an exception.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.data.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置命令工具类
 *
 */
public class ResetCmdUtil {

    /**
     * 重置添加红外设备命令字
     * 同一红外设备下该类型的设备已达到5个时返回110
     *
     * @param command  请求命令字
     * @param familyId 家庭id
     * @return 状态码 {@link com.zenlavex.homemate.data.Result}
     */
    public static int reSetAddIrDeviceCmd(Command command, String familyId) {
        JSONObject jsonObject = command.getJsonObject();
        try {
            // getInt and getString throw JSONException when a key is missing, which lands in the
            // catch below and yields SUCCESS, so a malformed command is not blocked here.
            int deviceType = jsonObject.getInt("deviceType");
            String deviceId = jsonObject.getString("deviceId");
            DeviceDao deviceDao = DeviceDao.getInstance();
            Device device = deviceDao.getDevice(deviceId);
            // An unknown deviceId skips the limit check entirely and also returns SUCCESS.
            if (device != null) {
                String extAddr = device.getExtAddr();
                int deviceCount;
                if (deviceType == DeviceType.TV) {
                    deviceCount = deviceDao.getDeviceCount(familyId, extAddr, DeviceType.TV);
                    // Example: with five TVs already counted the next add is refused, and with
                    // four it passes. The limit applies only to TV, STB, AC and SELF_DEFINE_IR;
                    // other types fall through to SUCCESS.
                    if (deviceCount >= 5) {
                        return ErrorCode.IR_DEVICE_ADD_MAX_ERROR;
                    }
                } else if (deviceType == DeviceType.STB) {
                    deviceCount = deviceDao.getDeviceCount(familyId, extAddr, DeviceType.STB);
                    if (deviceCount >= 5) {
                        return ErrorCode.IR_DEVICE_ADD_MAX_ERROR;
                    }
                } else if (deviceType == DeviceType.AC) {
                    deviceCount = deviceDao.getDeviceCount(familyId, extAddr, DeviceType.AC);
                    if (deviceCount >= 5) {
                        return ErrorCode.IR_DEVICE_ADD_MAX_ERROR;
                    }
                } else if(deviceType == DeviceType.SELF_DEFINE_IR){
                    deviceCount = deviceDao.getDeviceCount(familyId, extAddr, DeviceType.SELF_DEFINE_IR);
                    if (deviceCount >= 5) {
                        return ErrorCode.IR_DEVICE_ADD_MAX_ERROR;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return ErrorCode.SUCCESS;
    }
}
