/*
 * Sends a command that sets a scene's enable state and reports the outcome to a subclass. Before
 * each send, the command's serial is mapped to its scene number in sceneMap, so that
 * onAsyncException can rebuild a result event carrying the scene number. onEventMainThread removes
 * that mapping for every incoming event. For a matching reply it then stops the request and calls
 * onEnableSceneServiceResult before any EventDataListener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.EnableSceneServiceEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置场景激活状态
 */
public abstract class EnableSceneService extends BaseRequest {
    public Context mContext;

    /**
     * 保存启动场景请求的流水号及场景编号
     */
    public Map<String, String> sceneMap;

    public EnableSceneService(Context context) {
        mContext = context;
    }

    /**
     * Stops listening for replies and stops the pending request.
     */
    public void cancel(){
        unregisterEvent(this);
        stopRequest();
    }


    /**
     * 流水号与场景编号对应
     */
    private void addSceneNo(long serial, String sceneNo) {
        MyLogger.hlog().i("addSceneNo:" + serial + "," + sceneNo);
        initSceneMap();
        // A serial that is already mapped keeps its first scene number, and an empty scene number
        // is never recorded.
        if (!sceneMap.containsKey(serial + "") && !StringUtil.isEmpty(sceneNo)) {
            sceneMap.put(serial + "", sceneNo);
        }
    }

    private void initSceneMap() {
        if (sceneMap == null) {
            sceneMap = new HashMap<>();
        }
    }

    /**
     * 根据流水号移除场景编号
     */
    private void removeSceneNo(long serial) {
        MyLogger.hlog().i("removeSceneNo:" + serial);
        initSceneMap();
        sceneMap.remove(serial + "");
    }

    public void startEnableSceneService(String uid, Scene scene, int isEnable, RequestConfig requestConfig) {
        startEnableSceneService(uid, scene.getSceneNo(), isEnable, requestConfig);
    }

    /**
     * 设置场景启动状态
     *
     * @param uid     用户地址
     * @param sceneNo 场景编号
     */
    public void startEnableSceneService(String uid, String sceneNo) {
        // Defaults the enable state to 0.
        startEnableSceneService(uid, sceneNo, 0);
    }

    /**
     * 设置场景启动状态
     *
     * @param uid      用户地址
     * @param sceneNo  场景编号
     * @param isEnable 场景激活状态
     */
    public void startEnableSceneService(String uid, String sceneNo, int isEnable) {
        startEnableSceneService(uid, sceneNo, isEnable, null);
    }

    /**
     * 设置场景启动状态
     *
     * @param uid      用户地址
     * @param sceneNo  场景编号
     * @param isEnable 场景激活状态
     */
    public void startEnableSceneService(String uid, String sceneNo, int isEnable, RequestConfig requestConfig) {
        Command command = CommandBuilder.createEnableSceneServiceCommand(mContext, uid, sceneNo, isEnable, requestConfig);
        // The mapping is recorded before sending, so the scene number is on record by the time a
        // reply or an async failure for this serial is handled.
        addSceneNo(command.getSerial(), sceneNo);
        doRequestAsync(mContext, this, command);
    }


    public abstract void onEnableSceneServiceResult(long serial, int result, String sceneNo);

    public final void onEventMainThread(EnableSceneServiceEvent event) {
        MyLogger.wlog().i("cmd=" + event.getCmd() + " EnableSceneServiceEvent Result status = " + event.getResult());
        final long serial = event.getSerial();
        // The mapping is removed before the serial check, so even an event this object does not
        // handle clears it.
        removeSceneNo(serial);
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_SCENE_SERVICE_EXECUTE) {
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            onEnableSceneServiceResult(serial, event.getResult(), event.getSceneNo());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.wlog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // With no recorded scene number, because it was empty or already removed, no event is
        // posted and the failure is only logged.
        if (sceneMap != null && sceneMap.containsKey(serial + "")) {
            EventBus.getDefault().post(new EnableSceneServiceEvent(Cmd.VIHOME_CMD_SCENE_SERVICE_EXECUTE, serial, result, sceneMap.get(serial + "")));
        } else {
            MyLogger.hlog().e("the serial " + serial + " do not record a sceneNo, and  can not post EnableSceneServiceEvent");
        }
    }
}
