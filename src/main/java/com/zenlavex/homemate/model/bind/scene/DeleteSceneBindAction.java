/*
 * Runs a scene-bind deletion under a timeout and delivers one outcome through onDeleteSceneBind.
 * delete registers a DeleteSceneBindReport listener, starts the timeout, then runs a
 * DeleteSceneBind. A non-zero combined result from it is reported at once. A zero result waits for
 * the report event to reach onSceneBindFinish, or for the timeout. Every path stops report
 * listening and removes the timeout before calling back.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnDeleteSceneBindReportListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.model.bind.BaseBindAction;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :  联动删除回调类
 */
public abstract class DeleteSceneBindAction extends BaseBindAction implements OnDeleteSceneBindReportListener {
    public static final String TAG = DeleteSceneBindAction.class.getSimpleName();
    public DeleteSceneBindReport mDeleteSceneBindReport;

    public DeleteSceneBindAction(Context context) {
        super(context);
        mDeleteSceneBindReport = new DeleteSceneBindReport(context);
    }

    /**
     * 删除联动
     *
     * @param sceneNo   场景编号
     * @param sceneBind 联动
     */
    public void delete(String sceneNo, SceneBind sceneBind) {
        List<SceneBind> sceneBindList = new ArrayList<>();
        sceneBindList.add(sceneBind);
        delete(sceneNo, sceneBindList);
    }

    /**
     * 删除联动列表
     *
     * @param sceneNo        场景编号
     * @param sceneBindsList 联动列表
     */
    public void delete(String sceneNo, List<SceneBind> sceneBindsList) {
        // Listening starts before the command is sent, so a quick report is not missed.
        mDeleteSceneBindReport.acceptDeleteSceneBindReport(this);
        sendBindTimeoutMessage();
        DeleteSceneBind deleteSceneBind = new DeleteSceneBind(context) {

            @Override
            public void onDeleteResult(String deleteUid,int result, List<String> sceneBindIds, List<BindFail> bindFailList) {
                // this is the anonymous DeleteSceneBind. A zero result is not reported here; the
                // outcome then comes from the delete report or the timeout.
                unregisterEvent(this);
                if (result != 0) {
                    DeleteSceneBindAction.this.stop();
                    DeleteSceneBindAction.this.removeTimeoutMessage();
                    DeleteSceneBindAction.this.onDeleteSceneBind(deleteUid, result, null, null);
                }
            }
        };
        deleteSceneBind.delete(sceneBindsList, sceneNo);
    }

    @Override
    public final void onSceneBindFinish(String uid, int result, List<String> sceneBindIds, List<BindFail> link) {
        callback(uid, result, sceneBindIds, link);
    }

    @Override
    public void onBindTimeOut() {
        super.onBindTimeOut();
        // Reports ErrorCode.TIMEOUT with no lists, using the base action's uid field.
        callback(uid, ErrorCode.TIMEOUT, null, null);
    }

    /**
     * Stopping the report listener and removing the timeout first means neither stays active once
     * the outcome is delivered.
     */
    private void callback(String callbackUid, int result, List<String> success, List<BindFail> failList) {
        stop();
        removeTimeoutMessage();
        onDeleteSceneBind(callbackUid, result, success, failList);
    }

    /**
     * 删除联动回调
     *
     * @param callbackUid 回调uid
     * @param result      错误码
     * @param success     成功列表
     * @param failList    失败列表
     */
    public abstract void onDeleteSceneBind(String callbackUid, int result, List<String> success, List<BindFail> failList);


    public void stop() {
        mDeleteSceneBindReport.stop();
    }
}
