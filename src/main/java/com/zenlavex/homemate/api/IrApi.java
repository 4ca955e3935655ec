/*
 * Static calls for infrared keys and learning: adding, deleting and renaming keys, starting and
 * stopping learning on a device, and receiving the learning result. Overloads share one request
 * class and differ in the arguments they fill in, using 0 or null for fields a variant does not
 * send. Each request object is built with the static application context. Most take the caller's
 * BaseResultListener as is, while the two add-key variants adapt a DataListListener or
 * DataListener and forward values read from AddIrKeyEvent.
 */
package com.zenlavex.homemate.api;

import android.content.Context;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.event.AddIrKeyEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.AddIrKey;
import com.zenlavex.homemate.model.DeleteIrKey;
import com.zenlavex.homemate.model.ModifyIrKey;
import com.zenlavex.homemate.model.StartLearning;
import com.zenlavex.homemate.model.StartLearningResult;
import com.zenlavex.homemate.model.StopLearning;

/**
 * 红外相关接口
 */
public class IrApi extends ZenlavexApi {
    /**
     * Captured once at class load and never reassigned; passed to every request object below.
     */
    public static final Context context = ViHomeApplication.getAppContext();

    /**
     * 添加红外按键
     *
     * @param userId
     * @param familyId
     * @param deviceId
     * @param keyName
     * @param keyId
     * @param keyValue
     * @param operationType
     * @param stdIr
     * @param dataListener
     */
    public static void createIrKey(String userId, String familyId, String deviceId, String keyName, int keyId, String keyValue,
                                   int operationType, int stdIr, final BaseResultListener.DataListListener dataListener) {
        AddIrKey addIrKey = new AddIrKey(context) {
            @Override
            public void onAddIrKeyResult(String keyId, long updateTime, int isSuccess) {

            }
        };
        // Packs two values into a fixed two-slot array, getDeviceIr at index 0 and getKkIr at
        // index 1, so the receiver must read them by position.
        EventDataListener eventDataListener = new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (dataListener != null) {
                    if (baseEvent instanceof AddIrKeyEvent) {
                        AddIrKeyEvent addIrKeyEvent = (AddIrKeyEvent) baseEvent;
                        Object[] result = new Object[2];
                        result[0] = addIrKeyEvent.getDeviceIr();
                        result[1] = addIrKeyEvent.getKkIr();
                        dataListener.onResultReturn(addIrKeyEvent, result);
                    }
                }
            }
        };
        addIrKey.setEventDataListener(eventDataListener);
        // The request takes familyId before userId, the reverse of this method's parameters.
        addIrKey.startAddIrKey(familyId, userId, deviceId, keyName, keyId, keyValue, operationType, stdIr);
    }

    /**
     * 添加自定义红外按键
     *
     * @param userId
     * @param familyId
     * @param deviceId
     * @param keyName
     * @param dataListener
     */
    public static void createIrKey(String userId, String familyId, String deviceId, String keyName, final BaseResultListener.DataListener dataListener) {
        AddIrKey addIrKey = new AddIrKey(context) {
            @Override
            public void onAddIrKeyResult(String keyId, long updateTime, int isSuccess) {

            }
        };

        // This variant forwards only getDeviceIr, with no array.
        EventDataListener eventDataListener = new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                if (dataListener != null) {
                    if (baseEvent instanceof AddIrKeyEvent) {
                        AddIrKeyEvent addIrKeyEvent = (AddIrKeyEvent) baseEvent;
                        dataListener.onResultReturn(addIrKeyEvent, addIrKeyEvent.getDeviceIr());
                    }
                }
            }
        };
        addIrKey.setEventDataListener(eventDataListener);
        // Key id, key value, operation type and the standard flag are sent as 0, null, 0 and 0,
        // leaving the device id and key name to describe the new key.
        addIrKey.startAddIrKey(familyId, userId, deviceId, keyName, 0, null, 0, 0);
    }


    /**
     * 删除单个按键
     *
     * @param familyId
     * @param userId
     * @param keyId
     * @param dataListener
     */
    public static void deleteIrKey(String familyId, String userId, String keyId, BaseResultListener dataListener) {
        DeleteIrKey deleteIrKey = new DeleteIrKey(context) {
            @Override
            public void onDeleteIrKeyResult(String keyId, long updateTime, int isSuccess) {

            }
        };
        deleteIrKey.setEventDataListener(dataListener);
        // The third slot carries keyId here, with a null name and operation 0, while the overload
        // below puts deviceId in that slot and fills name and operation.
        deleteIrKey.startDeleteIrKey(familyId, userId, keyId, null, 0);
    }

    /**
     * 删除自定义红外按键
     *
     * @param familyId
     * @param userId
     * @param deviceId
     * @param keyName
     * @param operationType
     * @param dataListener
     */
    public static void deleteIrKey(String familyId, String userId, String deviceId, String keyName, int operationType, BaseResultListener dataListener) {
        DeleteIrKey deleteIrKey = new DeleteIrKey(context) {
            @Override
            public void onDeleteIrKeyResult(String keyId, long updateTime, int isSuccess) {

            }
        };

        deleteIrKey.setEventDataListener(dataListener);
        // All of the caller's values are forwarded, in the request's familyId, userId, deviceId,
        // keyName, operationType order.
        deleteIrKey.startDeleteIrKey(familyId, userId, deviceId, keyName, operationType);
    }

    /**
     * 自定义学习
     *
     * @param familyId
     * @param userId
     * @param deviceId   中控ID
     * @param remoteId
     * @param operation  操作码
     * @param keyId      按键ID
     * @param keyName    按键名称(操作码为0时设备不用传值)
     * @param dataListener
     */
    public static void irDeviceToLearn(String familyId, String userId, String deviceId, String remoteId, int operation, String keyId, String keyName, BaseResultListener dataListener) {
        StartLearning startLearning = new StartLearning(context) {
            @Override
            public void onStartLearningResult(String deviceId, long updateTime, int isSuccess) {

            }
        };
        startLearning.setEventDataListener(dataListener);
        // The request takes userId before familyId; operation, keyId and keyName are forwarded as
        // given.
        startLearning.startStartLearning(userId, familyId, deviceId, remoteId, operation, keyId, keyName);
    }

    /**
     * 标准产品学习
     *
     * @param familyId
     * @param userId
     * @param deviceId
     * @param remoteId
     * @param dataListener
     */
    public static void irDeviceToLearn(String familyId, String userId, String deviceId, String remoteId, BaseResultListener dataListener) {
        StartLearning startLearning = new StartLearning(context) {
            @Override
            public void onStartLearningResult(String deviceId, long updateTime, int isSuccess) {

            }
        };
        startLearning.setEventDataListener(dataListener);
        // Sends operation 0 with null key id and name, the same call the custom overload makes
        // when its operation is 0.
        startLearning.startStartLearning(userId, familyId, deviceId, remoteId, 0, null, null);
    }


    /**
     * 停止学习
     * @param familyId
     * @param userId
     * @param deviceId
     * @param dataListener
     */
    public static void irDeviceToOut(String familyId, String userId, String deviceId, BaseResultListener dataListener) {
        StopLearning stopLearning = new StopLearning(context) {
            @Override
            public void onStopLearningResult(String deviceId, long updateTime, int isSuccess) {

            }
        };
        stopLearning.setEventDataListener(dataListener);
        // As with starting, the request takes userId before familyId.
        stopLearning.stopStartLearning(userId, familyId, deviceId);
    }

    /**
     * 获取学习结果
     * @param dataListener
     */
    public static void irLearnedResult(BaseResultListener dataListener) {
        StartLearningResult startLearningResult = new StartLearningResult(context) {
            @Override
            public void onStartLearningResult(int isSuccess) {

            }
        };

        // No request method is called here: acceptEvent runs first and the caller's listener is
        // attached after it, while the override above ignores its success value.
        startLearningResult.acceptEvent();
        startLearningResult.setEventDataListener(dataListener);
    }

    /**
     * 修改标准映射/自学习按键名字
     * @param familyId
     * @param userId
     * @param keyId
     * @param keyName
     * @param dataListener
     */
    public static void modifyIrKey(String familyId, String userId, String keyId, String keyName, BaseResultListener dataListener) {
        ModifyIrKey modifyIrKey = new ModifyIrKey(context) {
            @Override
            public void onModifyIrKeyResult(String keyId, long updateTime, int isSuccess) {

            }
        };
        modifyIrKey.setEventDataListener(dataListener);
        // keyId goes in the third slot with null in the fourth, while the custom-key overload puts
        // deviceId and the old keyName there; the new name is last in both.
        modifyIrKey.startModifyIrKey(familyId, userId, keyId, null, keyName);
    }

    /**
     * 修改自定义红外按键名字
     *
     * @param familyId
     * @param userId
     * @param deviceId
     * @param keyName
     * @param newKeyName
     */
    public static void modifyIrKey(String familyId, String userId, String deviceId, String keyName, String newKeyName, BaseResultListener dataListener) {
        ModifyIrKey modifyIrKey = new ModifyIrKey(context) {
            @Override
            public void onModifyIrKeyResult(String keyId, long updateTime, int isSuccess) {

            }
        };
        modifyIrKey.setEventDataListener(dataListener);
        // Both the old keyName and newKeyName are sent, so the key is found by device and old name
        // rather than by key id.
        modifyIrKey.startModifyIrKey(familyId, userId, deviceId, keyName, newKeyName);
    }

}
