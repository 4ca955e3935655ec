/*
 * Works out how a command is sent: how many times, how long to wait between sends, and how long to
 * wait after the last send. The Command constructor first picks base values by whether the
 * command's RequestConfig marks the third-party route as preferred. It then overrides them by
 * command code, and for device control it also reads the device's stored type and online state
 * through the two DAOs. The static factories build a config straight from three numbers after
 * clamping them. Both paths scale the two times with NetTimeoutHelper.adjustTimeout on the
 * application context before storing them; the send count is never scaled.
 */
package com.zenlavex.homemate.bo;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.NetTimeoutHelper;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 命令请求一些配置
 */
public class RequestConf implements Serializable{


    //发送次数
    public int totalCount;
    //局域网发送命令超时时间
    public int intervalTime;
    //广域网超时时间
    public int lastTimeoutTime;


    /**
     * Both DAOs are used only by the Command constructor. The device-control and DD branches read
     * the device type, online state and Device record through them.
     */
    public DeviceStatusDao mDeviceStatusDao = DeviceStatusDao.getInstance();
    public DeviceDao mDeviceDao = DeviceDao.getInstance();

    /**
     * Leaves all three values at zero; getRequestsConf uses it and then sets every field itself.
     */
    public RequestConf() {

    }

    /**
     * Fills the three values from the command's code and RequestConfig. Unless the command is
     * null, every path ends with the timeout adjustment at the bottom.
     */
    public RequestConf(Command command) {
        // A null command returns with count and times all zero and skips the timeout adjustment.
        if (command == null) {
            return;
        }
        int cmd = command.getCmd();
        // config is read without a null check, so every non-null Command reaching here must carry
        // a RequestConfig.
        RequestConfig config = command.getRequestConfig();
        //是否首选第三方
        boolean nextThirdFlag = config.state == 2;
        // State 0 with target 1 is treated like state 2. Both give the base values 2 sends, 3500
        // ms and 5000 ms; every other state gives 2 sends, 2000 ms and 3000 ms.
        if (config.state == 0 && config.target == 1) {
            nextThirdFlag = true;
        }
        if (nextThirdFlag) {
            totalCount = 2;
            intervalTime = 3500;
            lastTimeoutTime = 5000;
        } else {
            totalCount = 2;
            intervalTime = 2000;
            lastTimeoutTime = 3000;
        }
        // A code of 0 skips the per-code table and takes the single-send branch at the bottom. A
        // non-zero code missing from the table keeps the base values set above.
        if (cmd != 0) {
            if (cmd == Cmd.VIHOME_CMD_QD
                    || cmd == Cmd.VIHOME_CMD_QS) {
                // These two codes send once and allow 5.5 s and 7 s, whatever the route.
                totalCount = 1;
                intervalTime = 5500;
                lastTimeoutTime = 7_000;
            } else
            {
                if (cmd == Cmd.VIHOME_CMD_AFR || cmd == Cmd.VIHOME_CMD_AD) {
                    totalCount = 1;
                    intervalTime = 14000;
                    lastTimeoutTime = 14000;
                } else if (cmd == Cmd.VIHOME_CMD_AB || cmd == Cmd.VIHOME_CMD_MB || cmd == Cmd.VIHOME_CMD_DB || cmd == Cmd.VIHOME_CMD_DS) {
                    // These four codes send once with a 40 s wait for both timers.
                    totalCount = 1;
                    intervalTime = 40000;
                    lastTimeoutTime = 40000;
                } else if (cmd == Cmd.VIHOME_CMD_AL || cmd == Cmd.VIHOME_CMD_SLK || cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_CREATE || cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_SET || cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_ACTIVE ||
                        cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_DELETE || cmd == Cmd.VIHOME_CMD_SCENE_SERVICE_CREATE || cmd == Cmd.VIHOME_CMD_SCENE_SERVICE_MODIFY || cmd == Cmd.VIHOME_CMD_SCENE_SERVICE_DELETE || cmd == Cmd.VIHOME_CMD_SCENE_SERVICE_ADD_BIND || cmd == Cmd.VIHOME_CMD_SCENE_SERVICE_MODIFY_BIND
                        || cmd == Cmd.VIHOME_CMD_SCENE_SERVICE_DELETE_BIND || cmd == Cmd.VIHOME_CMD_SCENE_SERVICE_EXECUTE || cmd == Cmd.VIHOME_CMD_ADD_REMOTE_BIND_NEW || cmd == Cmd.VIHOME_CMD_MODIFY_REMOTE_BIND_NEW || cmd == Cmd.VIHOME_CMD_DELETE_REMOTE_BIND_NEW) {
                    // The linkage, scene-service and remote-bind codes send once, with 7 s between
                    // sends and 18 s after the last.
                    totalCount = 1;
                    intervalTime = 7000;
                    lastTimeoutTime = 18000;
                } else if (cmd == Cmd.VIHOME_CMD_SL) {
                    totalCount = 2;
                    intervalTime = 3500;
                    lastTimeoutTime = 3500;
                } else if (cmd == Cmd.VIHOME_CMD_BIND_HOST) {
                    totalCount = 1;
                    intervalTime = 15000;
                    lastTimeoutTime = 20000;
                } else if (cmd == Cmd.VIHOME_CMD_CD) {
                    // Device control starts at 2 sends, 3000 ms and 5000 ms, and the order and
                    // device state below narrow this. Any exception from the JSON or DAO calls is
                    // logged and leaves these values as they stand at that point.
                    totalCount = 2;
                    intervalTime = 3000;
                    lastTimeoutTime = 5000;
                    JSONObject jsonObject = command.getJsonObject();
                    try {
                        String order = jsonObject.optString("order");
                        String deviceId = null;
                        // An explicit JSON null leaves deviceId as null, so the emptiness test
                        // below skips the device-specific tuning.
                        if (!jsonObject.isNull("deviceId")) {
                            deviceId = jsonObject.optString("deviceId");
                        }
                        // The type lookup runs before the emptiness test, so getDeviceType is also
                        // called with a null or empty id.
                        int deviceType = mDeviceDao.getDeviceType(deviceId);
                        // A missing id, a missing order or "scene control" keeps 2 sends, 3000 ms
                        // and 5000 ms.
                        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(order) && !"scene control".equals(order)) {
                            boolean online = mDeviceStatusDao.isOnline(deviceId);
                            Device device = mDeviceDao.getDevice(deviceId);
                            if (online) {
                                // Colour and level orders send once, with 5000 ms on the
                                // third-party route and 3000 ms otherwise. An
                                // RGB_LIGHT_WIFI_DEVICE raises both timers to 10000 ms. Example: a
                                // local-route colour change on such a light gives 1 send, 10000 ms
                                // and 10000 ms before adjustment.
                                if ("color control".equals(order)
                                        || "color temperature".equals(order)
                                        || "move to level".equals(order)) {
                                    totalCount = 1;
                                    if (nextThirdFlag) {
                                        intervalTime = 5000;
                                    } else {
                                        intervalTime = 3000;
                                    }
                                    if (deviceType == DeviceType.RGB_LIGHT_WIFI_DEVICE) {
                                        intervalTime = 10000;
                                        lastTimeoutTime = 10000;
                                    }
                                } else if (ProductManager.isVrvAc(device)) {
                                    // This test comes after the colour test, so a colour order to
                                    // a VRV unit takes the colour branch. Other orders to it keep
                                    // 2 sends and get 5000 ms for both timers.
                                    intervalTime = 5000;
                                    lastTimeoutTime = 5000;
                                } else if ("on".equals(order) || "off".equals(order)
                                        || "open".equals(order) || "stop".equals(order)
                                        || "close".equals(order)) {
                                    // "on", "off" and "stop" keep the 3000/5000 defaults; "open"
                                    // and "close" lengthen only the interval, to 5000 ms.
                                    if (StringUtil.isEqual(order, "open") || StringUtil.isEqual(order, "close")) {
                                        intervalTime = 5000;
                                    }
                                } else if (deviceType == DeviceType.TV) {
                                    // A TV order not matched above is sent once with the default
                                    // times.
                                    totalCount = 1;
                                }
                            } else {//离线发送一次
                                // An offline device gets one send; the two timers stay at 3000 and
                                // 5000.
                                totalCount = 1;
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                } else if (cmd == Cmd.VIHOME_CMD_GSC || cmd == Cmd.VIHOME_CMD_GEC) {
                    totalCount = 1;
                    intervalTime = 8000;
                    lastTimeoutTime = 10000;
                } else if (cmd == Cmd.VIHOME_CMD_CEC || cmd == Cmd.VIHOME_CMD_CSC) {
                    totalCount = 2;
                    intervalTime = 3500;
                    lastTimeoutTime = 5000;
                } else if (cmd == Cmd.VIHOME_CMD_DC) {
                    totalCount = 2;
                    intervalTime = 4000;
                    lastTimeoutTime = 5000;
                } else if (cmd == Cmd.QUERY_WIFI_DEVICE_DATA) {
                    totalCount = 1;
                    intervalTime = 6000;
                    lastTimeoutTime = 6000;
                } else if (cmd == Cmd.VIHOME_CMD_AUU) {
                    totalCount = 1;
                    intervalTime = 10000;
                    lastTimeoutTime = 10000;
                } else if (cmd == Cmd.VIHOME_CMD_AIK) {
                    // AIK, QUERY_USERNAME and GET_DANA_TOKEN share one rule: without the
                    // third-party flag, 2 sends with 3000/4000 ms; with it, 1 send with
                    // 10000/10000 ms.
                    if (!nextThirdFlag) {
                        totalCount = 2;
                        intervalTime = 3000;
                        lastTimeoutTime = 4000;
                    } else {
                        totalCount = 1;
                        intervalTime = 10000;
                        lastTimeoutTime = 10000;
                    }
                } else if (cmd == Cmd.VIHOME_CMD_QUERY_USERNAME) {
                    if (!nextThirdFlag) {
                        totalCount = 2;
                        intervalTime = 3000;
                        lastTimeoutTime = 4000;
                    } else {
                        totalCount = 1;
                        intervalTime = 10000;
                        lastTimeoutTime = 10000;
                    }
                } else if (cmd == Cmd.VIHOME_CMD_GET_DANA_TOKEN) {
                    if (!nextThirdFlag) {
                        totalCount = 2;
                        intervalTime = 3000;
                        lastTimeoutTime = 4000;
                    } else {
                        totalCount = 1;
                        intervalTime = 10000;
                        lastTimeoutTime = 10000;
                    }
                } else if (cmd == Cmd.VIHOME_CMD_QUERY_SHARE_USERS) {
                    totalCount = 1;
                    intervalTime = 10000;
                    lastTimeoutTime = 10000;
                } else if (cmd == Cmd.VIHOME_CMD_VOICE_CONTROL) {
                    totalCount = 1;
                    intervalTime = 5000;
                    lastTimeoutTime = 5000;
                } else if (cmd == Cmd.VIHOME_CMD_QUERY_POWER || cmd == Cmd.VIHOME_CMD_THEME_SETTING) {
                    totalCount = 2;
                    intervalTime = 5000;
                    lastTimeoutTime = 5000;
                } else if (cmd == Cmd.VIHOME_CMD_DD) {
                    // Unlike the CD branch, this lookup is not inside a try block. The send count
                    // stays at the route's base value, and only a distribution box gets longer
                    // timers.
                    JSONObject jsonObject = command.getJsonObject();
                    String deviceId = jsonObject.optString("deviceId");
                    Device device = DeviceDao.getInstance().getDevice(deviceId);
                    if (DeviceUtil.isDistributionBox(device)) {
                        intervalTime = 20000;
                        lastTimeoutTime = 20000;//20s
                    }
                } else if (cmd == Cmd.VIHOME_CMD_SEARCH_SPECIFIED_DATA || cmd == Cmd.VIHOME_CMD_FORWARD_MIXPAD_APP) {
                    totalCount = 1;
                    intervalTime = 8000;
                    lastTimeoutTime = 8000;
                } else if (cmd == Cmd.VIHOME_CMD_SET_AUTHORITY_UNLOCK) {
                    totalCount = 1;
                    intervalTime = 6000;
                    lastTimeoutTime = 6000;
                }
            }
        } else {
            // Code 0 sends once, waiting 5000 ms on the third-party route and 4000 ms otherwise.
            totalCount = 1;
            if (nextThirdFlag) {

                intervalTime = 5000;
                lastTimeoutTime = 5000;
            } else {
                intervalTime = 4000;
                lastTimeoutTime = 4000;
            }
        }
        // Scaling comes last, so every branch above is adjusted once.
        intervalTime = NetTimeoutHelper.adjustTimeout(ViHomeApplication.getContext(), intervalTime);
        lastTimeoutTime = NetTimeoutHelper.adjustTimeout(ViHomeApplication.getContext(), lastTimeoutTime);

    }

    /**
     * Same numbers as the constructor's base values when the third-party flag is off.
     */
    public static RequestConf getHubDefaultRequestConf() {
        return getRequestsConf(2, 2000, 3000);
    }

    /**
     * Same numbers as the constructor's base values when the third-party flag is on.
     */
    public static RequestConf getServerDefaultRequestConf() {
        return getRequestsConf(2, 3500, 5000);
    }

    /**
     * Clamps, then scales. A count below 1 becomes 1. A negative interval becomes 3500 only if
     * more than one send remains, and a negative last timeout becomes 5000. Example: (0, -1, -1)
     * gives count 1, so the interval check fails and -1 stays. The last timeout becomes 5000, and
     * both times then go through adjustTimeout.
     */
    public static RequestConf getRequestsConf(int requestsCount, int intervalTime,
                                              int lastRequestTimeOut) {
        RequestConf requestConf = new RequestConf();
        if (requestsCount < 1) {
            requestsCount = 1;
        }
        if (requestsCount > 1 && intervalTime < 0) {
            intervalTime = 3500;
        }
        if (lastRequestTimeOut < 0) {
            lastRequestTimeOut = 5000;
        }
        intervalTime = NetTimeoutHelper.adjustTimeout(ViHomeApplication.getContext(), intervalTime);
        lastRequestTimeOut = NetTimeoutHelper.adjustTimeout(ViHomeApplication.getContext(), lastRequestTimeOut);

        requestConf.intervalTime = intervalTime;
        requestConf.lastTimeoutTime = lastRequestTimeOut;
        requestConf.totalCount = requestsCount;
        return requestConf;
    }

    @Override
    public String toString() {
        // Prints only the three timing values; the DAO fields are left out.
        return "RequestConf{" +
                "totalCount=" + totalCount +
                ", intervalTime=" + intervalTime +
                ", lastTimeoutTime=" + lastTimeoutTime +
                '}';
    }
}
