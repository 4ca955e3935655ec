/*
 * Listens for scene-bind delete reports, removes the deleted ids from the local database and
 * passes the outcome to one OnDeleteSceneBindReportListener. acceptDeleteSceneBindReport sets that
 * listener and registers for events; stop unregisters.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnDeleteSceneBindReportListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.event.DeleteSceneBindReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;

import java.util.List;

/**
 * 删除联动回调
 */
public class DeleteSceneBindReport extends BaseAppToGatewayOrServer {

    public static final String TAG = DeleteSceneBindReport.class.getSimpleName();
    public OnDeleteSceneBindReportListener mOnDeleteSceneBindReportListener;

    /**
     * A null context fails at once with NullPointerException.
     */
    public DeleteSceneBindReport(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null.");
        }
        mContext = context;
    }

    /**
     * 接收删除联动回调
     *
     * @param onDeleteSceneBindReportListener 删除回调
     */
    public void acceptDeleteSceneBindReport(OnDeleteSceneBindReportListener onDeleteSceneBindReportListener) {
        mOnDeleteSceneBindReportListener = onDeleteSceneBindReportListener;
        registerEvent(this);
    }

    public final void onEventMainThread(DeleteSceneBindReportEvent event) {
        long serial = event.getSerial();
        String uid = event.getUid();
        int result = event.getResult();
        // returnResult is called with 0 for every report, before the report's own result is looked
        // at.
        returnResult(uid, event.getCmd(), serial, 0);
        List<String> sceneBindIds = null;
        List<BindFail> failList = null;
        // Only a zero result deletes the listed ids locally and reads the failure list. Otherwise
        // the listener gets null lists along with the non-zero result.
        if (result == 0) {
            sceneBindIds = event.getSceneBindIds();
            SceneBindDao sceneBindDao = new SceneBindDao();
            if (sceneBindIds != null && !sceneBindIds.isEmpty()) {
                sceneBindDao.delSceneBinds(sceneBindIds);
            }
            failList = event.getFailBinds();
        }
        if (mOnDeleteSceneBindReportListener != null) {
            mOnDeleteSceneBindReportListener.onSceneBindFinish(uid, result, sceneBindIds, failList);
        }
    }

    /**
     * 停止监听
     */
    public void stop() {
        unregisterEvent(this);
    }
}
