/*
 * Sends one-key arm or disarm, alarm mute, alarm level and indicator brightness requests, each
 * through a new request object built on a shared application context. Every method adapts the
 * caller's DataListener to the request's own callback and forwards the result event with null
 * data, so callers get a status event but no payload. A null listener is accepted, and the result
 * is then dropped. These are instance methods, so callers need a CoFormalinApi object to use them.
 */
package com.zenlavex.homemate.api;

import android.content.Context;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.BrightnessControlEvent;
import com.zenlavex.homemate.model.BrightnessControl;
import com.zenlavex.homemate.model.ClearArmRequest;
import com.zenlavex.homemate.model.detector.AlarmLevelSet;
import com.zenlavex.homemate.model.detector.AlarmMuteSet;

public class CoFormalinApi {
    /**
     * Read once when the class is initialized and shared by every request object this class
     * builds.
     */
    public static final Context context = ViHomeApplication.getAppContext();

    /**
     * 一键设防/撤防
     *
     * @param userName
     * @param uid
     * @param armType
     * @param baseResultListener
     */
    public void clearArm(String userName, String uid, int armType, final BaseResultListener.DataListener baseResultListener) {
        ClearArmRequest clearArmRequest = new ClearArmRequest(context);
        // Adapts the single-argument result callback to the caller's two-argument DataListener.
        clearArmRequest.setEventDataListener(new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent result) {
                if (baseResultListener != null) {
                    // The data argument is null here; the event alone carries the outcome.
                    baseResultListener.onResultReturn(result, null);
                }
            }
        });
        // Sent after the adapter is attached, so the result has a listener to reach.
        clearArmRequest.clearArm(userName, uid, armType);
    }

    /**
     * 报警开关设置
     *
     * @param userName
     * @param uid
     * @param deviceId
     * @param mute
     * @param alarmType
     * @param baseResultListener
     */
    public void setAlarmMute(String userName, String uid, String deviceId, int mute, int alarmType, final BaseResultListener.DataListener baseResultListener) {
        AlarmMuteSet alarmMuteSet = new AlarmMuteSet(context);
        alarmMuteSet.setEventDataListener(new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent result) {
                if (baseResultListener != null) {
                    baseResultListener.onResultReturn(result, null);
                }
            }
        });
        alarmMuteSet.startAlarmMuteSet(userName, uid, deviceId, mute, alarmType);
    }

    /**
     * 报警级别调节
     *
     * @param userName
     * @param uid
     * @param deviceId
     * @param level
     * @param alarmType
     * @param baseResultListener
     */
    public void setArmLevel(String userName, String uid, String deviceId, int level, int alarmType, final BaseResultListener.DataListener baseResultListener) {
        AlarmLevelSet alarmLevelSet = new AlarmLevelSet(context);
        // Same adapter as in clearArm, written against EventDataListener instead of
        // BaseResultListener.
        alarmLevelSet.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent result) {
                if (baseResultListener != null) {
                    baseResultListener.onResultReturn(result, null);
                }

            }
        });
        alarmLevelSet.startAlarmLevelSet(userName, uid, deviceId, level, alarmType);
    }

    /**
     * 设置亮度
     *
     * @param userName
     * @param uid
     * @param deviceId
     * @param index       指示灯索引
     * @param brightness  亮度值
     * @param baseResultListener
     */
    public void setLight(String userName, String uid, String deviceId, int index, int brightness, final BaseResultListener.DataListener baseResultListener) {
        // Unlike the other methods, the result arrives through an overridden
        // onBrightnessControlResult rather than an event listener.
        BrightnessControl brightnessControl = new BrightnessControl(context) {

            // The index and deviceId given to this callback shadow the method's own parameters and
            // are not used; only the event is forwarded.
            @Override
            public void onBrightnessControlResult(int index, String deviceId,
                                                  BrightnessControlEvent brightnessControlEvent) {
                if (baseResultListener != null) {
                    baseResultListener.onResultReturn(brightnessControlEvent, null);
                }

            }

        };
        brightnessControl.startBrightnessControl(userName, uid, deviceId, index, brightness);
    }
}
