/*
 * Receives scene-bind reports on the main thread and acknowledges each one with returnResult. For
 * a successful report it stores the added or modified binds, or removes the deleted ones, through
 * SceneBindDao, then passes the outcome to whichever listeners are set. Each accept method
 * registers this object for events and stores one listener. Each unAccept method clears one
 * listener and unregisters the whole object. Because all four listeners share one registration,
 * events reach a listener only while some accept call is the latest registration change.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnSceneBindFinishListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.event.DeleteSceneBindReportEvent;
import com.zenlavex.homemate.event.SceneBindReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;

import java.util.List;

/**
 * 场景相关结果返回类
 */
public class SceneBindReport extends BaseAppToGatewayOrServer {

    /**
     * Each listener field may be null; both handlers check for null before calling, so an unset
     * listener is simply skipped.
     */
    public static final String TAG = SceneBindReport.class.getSimpleName();
    public OnSceneBindAddListener mOnSceneBindAddListener;
    public OnSceneBindFinishListener mOnSceneBindFinishListener;
    public OnSceneBindModifyListener mOnSceneBindModifyListener;
    public OnSceneBindDeleteListener mOnSceneBindDeleteListener;

    /**
     * A null context fails at once with NullPointerException; the context is stored in the
     * inherited mContext field.
     */
    public SceneBindReport(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null.");
        }
        this.mContext = context;
    }

    /**
     * 接收新添加场景返回数据。
     */
    public void acceptSceneBindAddReport(OnSceneBindAddListener onSceneBindAddListener) {
        // Unregistering first means a second accept call, or an accept after another accept,
        // leaves this object registered only once.
        unregisterEvent(this);
        registerEvent(this);
        mOnSceneBindAddListener = onSceneBindAddListener;
        MyLogger.commLog().d("acceptSceneBindAddReport()");
    }

    /**
     * 接收场景绑定结束返回数据。
     */
    public void acceptSceneBindData(OnSceneBindFinishListener onSceneBindFinishListener) {
        unregisterEvent(this);
        registerEvent(this);
        mOnSceneBindFinishListener = onSceneBindFinishListener;
        MyLogger.commLog().d("acceptSceneBindData()");
    }

    /**
     * 接收删除场景返回数据。
     */
    public void acceptSceneBindDeleteReport(OnSceneBindDeleteListener onSceneBindDeleteListener) {
        unregisterEvent(this);
        registerEvent(this);
        mOnSceneBindDeleteListener = onSceneBindDeleteListener;
        MyLogger.commLog().d("acceptSceneBindDeleteReport()");
    }

    /**
     * 接收修改场景返回数据。
     */
    public void acceptSceneBindModifyReport(OnSceneBindModifyListener onSceneBindModifyListener) {
        unregisterEvent(this);
        registerEvent(this);
        mOnSceneBindModifyListener = onSceneBindModifyListener;
        MyLogger.commLog().d("acceptSceneBindModifyReport()");
    }

    /**
     * Handles add and modify reports; the cmd value decides which specific listener is called.
     */
    public final void onEventMainThread(SceneBindReportEvent event) {
        MyLogger.commLog().d("onEventMainThread()-event:" + event);
        long serial = event.getSerial();
        String uid = event.getUid();
        int result = event.getResult();
        int cmd = event.getCmd();
        MyLogger.jLog().d("uid=" + uid + "   result=" + result);
        // The acknowledgement goes out with status 0 before the result is checked, so failed
        // reports are acknowledged too.
        returnResult(uid, cmd, serial, 0);
        boolean add;
        List<SceneBind> successSceneBinds = null;
        List<BindFail> failBinds = null;
        List<String> exitList = null;
        // cmd 39 是添加，其他是修改
        add = cmd == 39;

        // Only a result of 0 fills the lists and saves successes; on any other result all three
        // lists stay null and every listener receives nulls. An empty success list skips the DAO
        // write but is still passed on.
        if (result == 0) {
            successSceneBinds = event.getSuccessSceneBinds();
            SceneBindDao dao = new SceneBindDao();
            if (successSceneBinds != null && !successSceneBinds.isEmpty()) {
                dao.setSceneBinds(successSceneBinds);
            }
            failBinds = event.getFailBinds();
            exitList = event.getExitList();
        }
        // The finish listener gets every report together with the add flag. For example, cmd 39
        // also reaches the add listener, and cmd 40 also reaches the modify listener.
        if (null != mOnSceneBindFinishListener) {
            mOnSceneBindFinishListener.onSceneBindFinish(uid, add, result, successSceneBinds, failBinds, exitList);
        }
        if (mOnSceneBindAddListener != null && add) {
            mOnSceneBindAddListener.onSceneBindAddReport(uid, result, successSceneBinds, failBinds, exitList);
        }
        if (mOnSceneBindModifyListener != null && !add) {
            mOnSceneBindModifyListener.onSceneBindModifyReport(uid, result, successSceneBinds, failBinds, exitList);
        }
    }

    /**
     * Handles delete reports the same way: acknowledge, then, only on result 0, remove the listed
     * bind ids locally and collect the failures.
     */
    public final void onEventMainThread(DeleteSceneBindReportEvent deleteSceneBindReportEvent) {
        long serial = deleteSceneBindReportEvent.getSerial();
        String uid = deleteSceneBindReportEvent.getUid();
        int result = deleteSceneBindReportEvent.getResult();
        int cmd = deleteSceneBindReportEvent.getCmd();
        MyLogger.jLog().d("uid=" + uid + "   result=" + result);
        returnResult(uid, cmd, serial, 0);
        List<String> sceneBindIds = null;
        List<BindFail> failBinds = null;
        if (result == 0) {
            sceneBindIds = deleteSceneBindReportEvent.getSceneBindIds();
            SceneBindDao dao = new SceneBindDao();
            if (sceneBindIds != null && !sceneBindIds.isEmpty()) {
                dao.delSceneBinds(sceneBindIds);
            }
            failBinds = deleteSceneBindReportEvent.getFailBinds();
        }

        // Both the finish listener and the delete listener receive the same ids and failures; both
        // get nulls when the result is non-zero.
        if (null != mOnSceneBindFinishListener) {
            mOnSceneBindFinishListener.onDeleteSceneBindFinish(uid, result, sceneBindIds, failBinds);
        }

        if (mOnSceneBindDeleteListener != null) {
            mOnSceneBindDeleteListener.onDeleteSceneBindDeleteReport(uid, result, sceneBindIds, failBinds);
        }
    }

    /**
     * Unregistering here stops events for every listener, including ones still set, until an
     * accept method registers this object again.
     */
    public void unAcceptSceneBindAddReport() {
        mOnSceneBindAddListener = null;
        unregisterEvent(this);
        MyLogger.commLog().d("unAcceptSceneBindAddReport()");
    }

    public void unAcceptSceneBindData() {
        mOnSceneBindFinishListener = null;
        unregisterEvent(this);
        MyLogger.commLog().d("unAcceptSceneBindData()");
    }

    public void unAcceptSceneBindDeleteReport() {
        mOnSceneBindDeleteListener = null;
        unregisterEvent(this);
        MyLogger.commLog().d("unAcceptSceneBindDeleteReport()");
    }

    public void unAcceptSceneBindModifyReport() {
        mOnSceneBindModifyListener = null;
        unregisterEvent(this);
        MyLogger.commLog().d("unAcceptSceneBindModifyReport()");
    }

    /**
     * Listeners are kept, so a later accept call resumes delivery to every listener that is still
     * set.
     */
    public void stop() {
        unregisterEvent(this);
        MyLogger.commLog().d("stop()");
    }
}
