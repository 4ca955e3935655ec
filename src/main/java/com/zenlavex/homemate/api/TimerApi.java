/*
 * Static wrappers for device timers and timing groups. Every method builds a fresh request on the
 * application context, registers a listener and then starts the request. Only createTimingTask
 * wraps its listener, pulling the created Timing out of an AddTimerEvent. All the others pass the
 * caller's BaseResultListener straight to the request. The overridden result callbacks are left
 * empty, so callers learn outcomes through the listener.
 */
package com.zenlavex.homemate.api;

import android.content.Context;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.event.AddTimerEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ActivateTimer;
import com.zenlavex.homemate.model.ActivateTimingGroup;
import com.zenlavex.homemate.model.AddTimer;
import com.zenlavex.homemate.model.AddTimingGroup;
import com.zenlavex.homemate.model.DeleteTimer;
import com.zenlavex.homemate.model.DeleteTimingGroup;
import com.zenlavex.homemate.model.ModifyTimer;
import com.zenlavex.homemate.model.ModifyTimingGroup;

import java.util.List;

/**
 * 定时接口类。
 */
public class TimerApi extends ZenlavexApi {

    /**
     * Application context read once at class load and given to each request constructed below.
     */
    public static final Context context = ViHomeApplication.getAppContext();

    /**
     * 激活或关闭定时任务
     *
     * @param userName       用户名
     * @param deviceId       设备id
     * @param activeStatus   激活或关闭
     * @param deviceType     设备类型
     * @param serial         流水号
     * @param resultListener 结果监听器
     */
    public static void activateTimingTask(String userName, String deviceId,
                                          int activeStatus, String deviceType, int serial,
                                          BaseResultListener resultListener) {
        // The overridden callback does nothing; the result reaches the caller through
        // resultListener, which is set next.
        ActivateTimer activateTimer = new ActivateTimer(context) {
            @Override
            public void onActivateTimerResult(String deviceId, long serial, int result) {

            }
        };
        activateTimer.setEventDataListener(resultListener);
        // startActivateTimer takes deviceId before userName, the reverse of this method's
        // parameters; activeStatus, deviceType and serial follow in the same order as here.
        activateTimer.startActivateTimer(deviceId, userName, activeStatus, deviceType, serial);
    }

    /**
     * 添加定时
     *
     * @param userName       用户名
     * @param deviceId       设备id
     * @param timer          定时
     * @param resultListener 结果监听器
     */
    public static void createTimingTask(String userName, String deviceId, Timing timer,
                                        final BaseResultListener.DataListener resultListener) {
        // Empty override; the created Timing is read from AddTimerEvent in the listener below
        // instead.
        AddTimer addTimer = new AddTimer(context) {
            @Override
            public void onAddTimerResult(String deviceId, long serial, int result, String sessionId) {
            }
        };
        addTimer.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (resultListener != null) {
                    // Other event types and a null listener are ignored. For an AddTimerEvent the
                    // caller gets the event's Timing as its single data value.
                    if (event instanceof AddTimerEvent) {
                        AddTimerEvent addTimerEvent = (AddTimerEvent) event;
                        Object param = addTimerEvent.getTiming();
                        resultListener.onResultReturn(event, param);
                    }
                }
            }
        });
        // As with activation, deviceId comes before userName in the request call, followed by the
        // Timing.
        addTimer.startAddTiming(deviceId, userName, timer);
    }

    /**
     * 修改定时
     *
     * @param userName       用户名
     * @param deviceId       设备id
     * @param timer          定时
     * @param resultListener 结果监听器
     */
    public static void modifyTimingTask(String userName, String deviceId, Timing timer,
                                        BaseResultListener resultListener) {
        // Empty override; modifyTimingTask reports through the listener passed straight in.
        ModifyTimer modifyTimer = new ModifyTimer(context) {
            @Override
            public void onModifyTimerResult(String familyId, long sequence, int result) {
            }
        };
        modifyTimer.setEventDataListener(resultListener);
        // Same deviceId, userName, Timing argument order as startAddTiming.
        modifyTimer.startModifyTiming(deviceId, userName, timer);
    }

    /**
     * 删除定时任务
     *
     * @param userName       用户名
     * @param deviceId       设备id
     * @param timer          定时对象
     * @param resultListener 结果监听器
     */
    public static void deleteTimingTask(String userName, String deviceId, Timing timer,
                                        BaseResultListener resultListener) {
        DeleteTimer deleteTimer = new DeleteTimer(context) {
            @Override
            public void onDeleteTimerResult(String uid, long sequence, int result) {
            }
        };
        deleteTimer.setEventDataListener(resultListener);
        // Deletion takes the whole Timing object rather than an id, again in deviceId, userName
        // order.
        deleteTimer.startDeleteTimer(deviceId, userName, timer);
    }

    /**
     * 添加模型定时任务
     *
     * @param modelTimingGroup 模型信息
     * @param timingList         定时list
     * @param resultListener   结果监听器
     */
    public static void createModelTimingTask(TimingGroup modelTimingGroup,
                                             List<Timing> timingList ,
                                             BaseResultListener resultListener) {
        // Empty override; the outcome goes to resultListener, set on the request next.
        AddTimingGroup addModelTiming = new AddTimingGroup(context) {
            @Override
            public void onAddTimingGroupResult(long sequence, int result) {
            }
        };
        addModelTiming.setEventDataListener(resultListener);
        // The group and its timing list are sent together in one request.
        addModelTiming.startAddTimingGroup(modelTimingGroup ,timingList);
    }

    /**
     * 修改模型定时任务
     *
     * @param modelTimingGroup 模型信息
     * @param timingList         定时list
     * @param resultListener   结果监听器
     */
    public static void modifyModelTimingTask(TimingGroup modelTimingGroup,
                                             List<Timing> timingList,
                                             BaseResultListener resultListener) {
        ModifyTimingGroup modifyModelTiming = new ModifyTimingGroup(context) {
            @Override
            public void onModifyTimingGroupResult(long sequence, int result) {
            }
        };
        modifyModelTiming.setEventDataListener(resultListener);
        // Modification sends the group together with the given timing list, just as creation does.
        modifyModelTiming.startModifyTimingGroup(modelTimingGroup ,timingList);
    }

    /**
     * 删除模型定时任务
     *
     * @param modelTimingGroupId 模型定时id
     * @param resultListener   结果监听器
     */
    public static void deleteModelTimingTask(String modelTimingGroupId,
                                             BaseResultListener resultListener) {
        DeleteTimingGroup deleteTimingGroup = new DeleteTimingGroup(context) {
            @Override
            public void onDeleteTimingGroupResult(long sequence, int result) {

            }
        };
        deleteTimingGroup.setEventDataListener(resultListener);
        // Group deletion and group activation need only the group id, with no user name or device
        // id.
        deleteTimingGroup.startDeleteTimingGroup(modelTimingGroupId);
    }

    /**
     * 激活或关闭模型定时
     *
     * @param modelTimingGroupId modelGroupID
     * @param active     激活或关闭
     * @param resultListener   结果监听器
     */
    public static void activateModelTimingTask(String modelTimingGroupId ,int active ,
                                               BaseResultListener resultListener) {
        ActivateTimingGroup activateTimingGroup = new ActivateTimingGroup(context) {
            @Override
            public void onActivateTimingGroupResult(long sequence, int result, String modelTimingGroup) {
            }
        };
        activateTimingGroup.setEventDataListener(resultListener);
        // active is forwarded unchanged after the group id.
        activateTimingGroup.startActivateTimingGroup(modelTimingGroupId , active);
    }
}
