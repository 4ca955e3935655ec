/*
 * Static helpers around EZOpenSDK that find the camera entry whose serial equals the device
 * serial, working either from an EZDeviceInfo already held or from one fetched by serial. The
 * class also holds constants and a check for a fixed set of terminal-binding error codes.
 */
package com.zenlavex.homemate.camera.ys;

import android.text.TextUtils;

import com.zenlavex.homemate.util.CollectionUtils;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

public class YsCameraUtil {
    public static final String YSCAMERA_CODE_KEY = "ys7";
    public static final String DELETE_YS_CAMERA_ERRORCODE_KEY = "error_code";//删除萤石设备时的error_code
    public static final int DELETE_YS_CAMERA = 1111;//删除萤石设备

    /**
     * 获取EZCameraInfo
     *
     * @param info
     * @return
     */
    public static EZCameraInfo getCameraInfo(EZDeviceInfo info) {
        if (info == null) {
            return null;
        }

        EZCameraInfo loc_cameraInfo = null;
        List<EZCameraInfo> cameraInfoList = info.getCameraInfoList();
        if (CollectionUtils.isNotEmpty(cameraInfoList)) {
            for (EZCameraInfo cameraInfo : cameraInfoList) {
                // The loop does not stop at a match, so when several entries share the serial the
                // last one wins; a null info, an empty list or no match all give null.
                if (cameraInfo.getDeviceSerial().equals(info.getDeviceSerial())) {
                    loc_cameraInfo = cameraInfo;
                }
            }
        }
        return loc_cameraInfo;
    }

    /**
     * 给定一个序列号，尝试获取一个EZCameraInfo
     *
     * @param deviceSerial
     * @return
     */
    public static EZCameraInfo getCameraInfoBySerial(String deviceSerial) throws BaseException {
        if (TextUtils.isEmpty(deviceSerial)) {
            return null;
        }
        EZCameraInfo cameraInfo = null;
        // This SDK call may throw BaseException, which propagates to the caller instead of being
        // caught here.
        EZDeviceInfo deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(deviceSerial);

        if (deviceInfo != null) {
            List<EZCameraInfo> cameraInfos = deviceInfo.getCameraInfoList();
            for (EZCameraInfo info : cameraInfos) {
                if (info.getDeviceSerial().equals(deviceSerial)) {
                    cameraInfo = info;
                }
            }
        }

        return cameraInfo;
    }

    /**
     * 是否为终端绑定相关的错误码
     *
     * @param code
     * @return
     */
    public static boolean isOpeningTerminalBinding(int code) {
        // Returns true only for these four codes; every other code gives false.
        return code == 6002 || code == 20031 || code == 380128 || code == 106002;
    }
}
