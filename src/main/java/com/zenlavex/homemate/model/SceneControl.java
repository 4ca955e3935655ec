/*
 * Runs a scene either through a remote enable-scene request or by sending it to the family's hubs
 * and MixPads directly, and reports the outcome through ControlCallBack. startControl checks the
 * server heartbeat first. When the server is reachable, the request goes through
 * EnableSceneService. Otherwise it collects hub uids, builds one ControlDevice per uid and sends
 * the scene to all of them, and it falls back to the remote request when no uid is found.
 * curControlId, controlDeviceMap and failUids hold the state of the one scene in progress, and
 * starting the same scene again cancels the earlier attempt first.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.core.reconnect.Reconnect;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.control.ControlDevice;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.MixpadCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.SceneLinkageOperateTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 情景控制辅助类：服务器可连接时远程控制，否则通过家庭中的主机本地控制，没有可用主机时仍走远程控制
 */
public class SceneControl {
    public ControlCallBack controlCallBack;//情景状态改变回调
    public Context mContext;
    public EnableSceneService enableSceneService;
    public EventDataListener eventDataListener;//情景执行结果回调

    /**
     * Scene number of the request in flight, or "" once a result has arrived or control was
     * stopped; a new start with the same number first cancels the earlier attempt.
     */
    public String curControlId;

    /**
     * One ControlDevice per local hub uid for the current scene; it is rebuilt by initControlScene
     * and emptied by stopControlScene.
     */
    public Map<String, ControlDevice> controlDeviceMap = new HashMap<>();
    /**
     * Uids whose local control failed; failure is reported only once this list is as long as
     * controlDeviceMap.
     */
    public List<String> failUids = new ArrayList<>();

    public static final long DELAY_TIME = 1500L;//默认延迟时间。
    /**
     * Milliseconds to wait before handing a result to controlCallBack; setCallbackDelayTime clamps
     * negative values to 0.
     */
    public long delayTime = DELAY_TIME;//结果回传给调用者的延迟时间。

    /**
     * 场景控制回调
     */
    public interface ControlCallBack {
        /**
         * Called after the request or local commands have been dispatched, on every path of
         * startControl and startControlByMixPad that gets past the input checks.
         */
        void startControl(String sceneNo);//开始发送指令

        /**
         * 控制返回
         *
         * @param isSuccess
         * @param sceneNo
         * @param result
         */
        void controlBack(boolean isSuccess, String sceneNo, int result);
    }

    public void setSmartSceneControlCallBack(ControlCallBack controlCallBack) {
        this.controlCallBack = controlCallBack;
    }


    public SceneControl(Context context) {
        this.mContext = context;
        // new Handler() binds to the looper of the constructing thread, so delayed results run on
        // that thread; it must exist before the service callbacks below can post to it.
        mHandler = new Handler();
        initEnableSceneService();
    }

    /**
     * Clears the previous run's controllers and failures, then creates one controller per uid; a
     * duplicate uid would overwrite its entry, but callers pass lists already de-duplicated by
     * addOnLineUid.
     */
    private void initControlScene(List<String> uids) {
        if (!CollectionUtils.isEmpty(uids)) {
            if (controlDeviceMap == null) {
                controlDeviceMap = new HashMap<>();
            }
            controlDeviceMap.clear();
            if (failUids == null) {
                failUids = new ArrayList<>();
            }
            failUids.clear();
            for (final String uid : uids) {
                ControlDevice controlDevice = new ControlDevice(mContext) {
                    @Override
                    public void onControlDeviceResult(final String uid, final String deviceId, final int result) {
                        MyLogger.commLog().d("onControlDeviceResult()-thread:" + Thread.currentThread() + "deviceId =" + deviceId);
                        // Every local result stops further result processing before the delayed
                        // report below is posted.
                        stopProcessResult();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The first success wins: it reports true (passing deviceId in the
                                // sceneNo slot) and stops every controller. Example with 3 hubs:
                                // fail, fail leaves failUids at 1 and then 2, both below 3, so it
                                // keeps waiting; a third failure makes 3 >= 3 and reports false.
                                if (result == 0) {
                                    controlCallBack(true, deviceId, result);
                                } else {
                                    failUids.add(uid);
                                    if (failUids.size() >= controlDeviceMap.size()) {
                                        controlCallBack(false, deviceId, result);
                                    } else {
                                        // Other hubs may still succeed, so the controllers stay
                                        // alive and nothing is reported.
                                        return;
                                    }
                                }
                                stopControlScene();
                            }
                        }, delayTime);
                    }
                };
                controlDeviceMap.put(uid, controlDevice);
            }
        }

    }

    public Handler mHandler;

    private void initEnableSceneService() {
        enableSceneService = new EnableSceneService(mContext) {
            @Override
            public void onEnableSceneServiceResult(final long serial, final int result, final String sceneNo) {
                MyLogger.commLog().d("sceneNo =" + sceneNo);
                // Cleared before reporting so that starting the same scene again is not treated as
                // a repeat of a running one.
                curControlId = "";
                // A zero delay reports synchronously inside the service callback; any positive
                // delay defers the report through mHandler, which stopControl can cancel.
                if (delayTime <= 0) {
                    boolean isSuccess = result == 0;
                    controlCallBack(isSuccess, sceneNo, result);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isSuccess = result == 0;
                            controlCallBack(isSuccess, sceneNo, result);
                        }
                    }, delayTime);
                }
            }
        };
    }

    private void controlCallBack(boolean isSuccess, String sceneNo, int result) {
        if (controlCallBack != null) {
            controlCallBack.controlBack(isSuccess, sceneNo, result);
        }
    }

    /**
     * 开始控制情景
     *
     * @param userId
     * @param scene
     */

    public void startControl(String userId, Scene scene) {
        if (scene == null) {
            MyLogger.hlog().e("the scene must not be null");
            return;
        }
        MyLogger.wlog().d(scene);
        String sceneNo = scene.getSceneNo();
        // A repeated start of the same scene cancels both the remote request and any local
        // controllers before dispatching again.
        if (sceneNo.equals(curControlId)) {
            enableSceneService.stopRequest();
            stopControlScene();
        }
        curControlId = sceneNo;
        boolean isServerConnected = Reconnect.getInstance().canTestServerHeartbeat();
        MyLogger.llog().i("startControl:" + curControlId + ", isServerConnect:" + isServerConnected);
        if (isServerConnected) {
            // When the app runs from a MixPad source, the request carries an explicit config
            // chosen by getRequestConfig; otherwise it goes out with a null config.
            if (AppTool.isMixPadBySource()) {
                startEnableService(userId, sceneNo, 0, getRequestConfig(sceneNo));
            } else {
                startEnableService(userId, scene);
            }
        } else {
            List<String> onLineUids = new ArrayList<>();
            // Flag values below 2 send the scene to every hub of the current family plus its
            // MixPads. Other values send it only to bound hubs or MixPad hubs that support local
            // scene operation.
            if (scene.getOnOffFlag() < 2) {
                List<String> hubs = FamilyManager.getCurrentFamilyHubUids();
                if (hubs == null) {
                    hubs = new ArrayList<>();
                }
                List<Device> mixpads = DeviceDao.getInstance().getMixpads(FamilyManager.getCurrentFamilyId());
                if (CollectionUtils.isNotEmpty(mixpads)) {
                    for (Device mixpad : mixpads) {
                        String mixPadUid = mixpad.getUid();
                        if (!hubs.contains(mixPadUid)) {
                            hubs.add(mixPadUid);
                        }
                    }
                }
                if (!CollectionUtils.isEmpty(hubs)) {
                    for (String uid : hubs) {
                        addOnLineUid(ViHomeApplication.getContext(), uid, onLineUids);
                    }
                }
            } else {
                List<SceneBind> sceneBinds = new SceneBindDao().selSceneBindsByScene(sceneNo);
                if (!CollectionUtils.isEmpty(sceneBinds)) {
                    String uid;
                    boolean isPad;
                    for (SceneBind sceneBind : sceneBinds) {
                        uid = sceneBind.getUid();
                        String model = ProductManager.getInstance().getModel(uid);
                        isPad = ProductManager.getInstance().isHubByUid(uid) || ProductManager.isMixPadHub(model);
                        if (!TextUtils.isEmpty(uid) && isPad && SceneLinkageOperateTool.isSupportLocalSceneOperate(ViHomeApplication.getContext(), uid)) {
                            addOnLineUid(ViHomeApplication.getContext(), uid, onLineUids);
                        }
                    }
                }
            }

            // With no local target found, the scene still goes to the remote service even though
            // the heartbeat check failed.
            if (!CollectionUtils.isEmpty(onLineUids)) {
                initControlScene(onLineUids);
                startControlScene(scene);
            } else {
                startEnableService(userId, scene);
            }
        }

        if (controlCallBack != null) {
            controlCallBack.startControl(scene.getSceneNo());
        }
    }


    private RequestConfig getRequestConfig(String sceneNo) {
        // Local-only when the cached MixPad is bound to this scene, remote-only in every other
        // case.
        if (isContainCurrentMixPadHubDevice(sceneNo)) {
            return RequestConfig.getOnlyLocalConfig(true);
        }
        return RequestConfig.getOnlyRemoteConfig();
    }


    /**
     * Keeps the list free of duplicates so each uid gets exactly one ControlDevice; the context
     * argument is not used here.
     */
    private void addOnLineUid(Context context, String uid, List<String> onLineUids) {
        if (!onLineUids.contains(uid)) {
            onLineUids.add(uid);
        }
    }


    /**
     * 开始控制
     *
     * @param userId
     * @param sceneNo
     */
    public void startControl(String userId, String sceneNo) {
        if (StringUtil.isEmpty(sceneNo)) {
            MyLogger.hlog().e("sceneNo must not be null");
            return;
        }
        // A scene number with no stored row yields null, which startControl logs and rejects.
        Scene scene = new SceneDao().selScene(sceneNo);
        startControl(userId, scene);
    }


    /**
     * 通过MixPad控制情景
     *
     * @param userId
     * @param sceneNo
     */
    public void startControlByMixPad(String userId, String sceneNo) {
        if (StringUtil.isEmpty(sceneNo)) {
            MyLogger.hlog().e("sceneNo must not be null");
            return;
        }

        if (sceneNo.equals(curControlId)) {
            enableSceneService.stopRequest();
            stopControlScene();
        }
        curControlId = sceneNo;
        boolean isServerConnected = Reconnect.getInstance().canTestServerHeartbeat();
        MyLogger.llog().i("startControl:" + curControlId + ", isServerConnect:" + isServerConnected);
        if (isServerConnected) {
            startEnableService(userId, sceneNo, 1, getRequestConfig(sceneNo));
        } else {
            List<String> onLineUids = new ArrayList<>();
            List<String> hubs = FamilyManager.getCurrentFamilyHubUids();
            if (hubs == null) {
                hubs = new ArrayList<>();
            }
            List<Device> mixpads = DeviceDao.getInstance().getMixpads(FamilyManager.getCurrentFamilyId());
            if (CollectionUtils.isNotEmpty(mixpads)) {
                for (Device mixpad : mixpads) {
                    String mixPadUid = mixpad.getUid();
                    if (!hubs.contains(mixPadUid)) {
                        hubs.add(mixPadUid);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(hubs)) {
                for (String uid : hubs) {
                    addOnLineUid(ViHomeApplication.getContext(), uid, onLineUids);
                }
            }
            if (!CollectionUtils.isEmpty(onLineUids)) {
                initControlScene(onLineUids);
                startControlScene(sceneNo);
            } else {
                startEnableService(userId, sceneNo, 1);
            }
        }

        if (controlCallBack != null) {
            controlCallBack.startControl(sceneNo);
        }
    }


    /**
     * Returns false without querying bindings when no MixPad uid is cached.
     */
    private boolean isContainCurrentMixPadHubDevice(String sceneNo) {
        String mixPadUid = MixpadCache.getMixpadUid();
        if (!TextUtils.isEmpty(mixPadUid)) {
            List<SceneBind> sceneBinds = new SceneBindDao().selSceneBindsByScene(sceneNo);
            for (SceneBind sceneBind : sceneBinds) {
                if (StringUtil.isEqual(mixPadUid, sceneBind.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }


    private void startEnableService(String userId, Scene scene) {
        startEnableService(userId, scene.getSceneNo(), 0);
    }


    private void startEnableService(String userId, String sceneNo, int sceneType) {
        startEnableService(userId, sceneNo, sceneType, null);
    }


    /**
     * @param userId
     * @param sceneNo
     * @param sceneType
     * @param requestConfig 请求配置
     */
    private void startEnableService(String userId, String sceneNo, int sceneType, RequestConfig requestConfig) {
        // A null listener leaves whatever listener the service already holds in place.
        if (eventDataListener != null) {//初始化结果回调
            enableSceneService.setEventDataListener(eventDataListener);
        }
        enableSceneService.startEnableSceneService(userId, sceneNo, sceneType, requestConfig);
    }

    /**
     * 停止控制情景
     */
    public void stopControl() {
        // Removing every pending handler message as well keeps delayed results from reaching
        // controlCallBack after a stop.
        stopControlScene();
        if (enableSceneService != null) {
            enableSceneService.stopRequest();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    private void startControlScene(Scene scene) {
        if (!CollectionUtils.isEmpty(controlDeviceMap)) {
            for (Map.Entry<String, ControlDevice> entry : controlDeviceMap.entrySet()) {
                ControlDevice controlDevice = entry.getValue();
                if (eventDataListener != null) {
                    controlDevice.setEventDataListener(eventDataListener);
                }
                String uid = entry.getKey();
                RequestConfig config = null;
                // Only the current MixPad, when the app itself runs from a MixPad source, gets the
                // local config built with true; every other hub gets the plain local-only config.
                if (AppTool.isMixPadBySource() && ProductManager.isCurrentMixPad(uid)) {
                    config = RequestConfig.getOnlyLocalConfig(true);
                } else {
                    config = RequestConfig.getOnlyLocalConfig();
                }
                controlDevice.controlScene(uid, scene.getSceneId(), scene.getSceneNo(), config);
            }
        }
    }

    private void startControlScene(String senceNo) {
        if (!CollectionUtils.isEmpty(controlDeviceMap)) {
            for (Map.Entry<String, ControlDevice> entry : controlDeviceMap.entrySet()) {
                ControlDevice controlDevice = entry.getValue();
                if (eventDataListener != null) {
                    controlDevice.setEventDataListener(eventDataListener);
                }
                String uid = entry.getKey();
                controlDevice.controlScene(uid, 0, senceNo, RequestConfig.getOnlyLocalConfig(true));
            }
        }
    }

    /**
     * @param eventDataListener
     */
    public void setEventDataListener(EventDataListener eventDataListener) {
        this.eventDataListener = eventDataListener;
    }

    /**
     * @param delayTime 结果回调延迟时间，小于0时按0处理
     */
    public void setCallbackDelayTime(long delayTime) {
        // For example, -500 becomes 0, so enable-service results are then reported immediately
        // rather than posted.
        if (delayTime < 0) {
            delayTime = 0;
        }
        this.delayTime = delayTime;
    }

    /**
     * Stops each local controller, then resets the map, the failure list and curControlId so the
     * next scene starts from empty state.
     */
    private void stopControlScene() {
        if (!CollectionUtils.isEmpty(controlDeviceMap)) {
            for (Map.Entry<String, ControlDevice> entry : controlDeviceMap.entrySet()) {
                ControlDevice controlDevice = entry.getValue();
                controlDevice.stopControl();
            }
            controlDeviceMap.clear();
        }
        if (failUids != null) {
            failUids.clear();
        }
        curControlId = "";
    }

}
