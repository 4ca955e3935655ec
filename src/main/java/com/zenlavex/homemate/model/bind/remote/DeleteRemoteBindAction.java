/*
 * Runs a binding deletion in two stages with a timeout. delete subscribes a DeleteRemoteBindReport
 * for the final report, starts the 10-second bind timer, and then sends the request through an
 * anonymous DeleteRemoteBind. A nonzero reply to the request ends the action at once, while a zero
 * reply waits for the report. The failure, the report and the timeout each call stop and then
 * onDeleteBindAction with their own result.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnDeleteRemoteBindReportListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.model.bind.BaseBindAction;

import java.util.ArrayList;
import java.util.List;

public abstract class DeleteRemoteBindAction extends BaseBindAction implements OnDeleteRemoteBindReportListener {
    public static final String TAG = DeleteRemoteBindAction.class.getSimpleName();
    public String mBindId;
    public DeleteRemoteBindReport mDeleteSceneBindReport;

    public DeleteRemoteBindAction(Context context) {
        super(context);
        mDeleteSceneBindReport = new DeleteRemoteBindReport(context);
    }

    /**
     * 删除遥控器一个键绑定
     */
    public final void delete(String uid, String bindId) {
        // mBindId is recorded only by this single-id form; the list form leaves it unchanged.
        mBindId = bindId;
        List<String> bindIds = new ArrayList<String>();
        bindIds.add(bindId);
        delete(uid, bindIds);
    }

    public final void delete(String uid, List<String> bindIds) {
        this.uid = uid;
        // Subscribing and starting the timer before sending the request means a fast report
        // already has a listener.
        mDeleteSceneBindReport.acceptDeleteRemoteBindReport(this);
        sendBindTimeoutMessage();
        DeleteRemoteBind deleteSceneBind = new DeleteRemoteBind(context) {
            @Override
            public void onDeleteResult(String uid, int result) {
                // A zero result is not passed on here; success is reported through
                // onRemoteBindFinish when the report event arrives.
                if (result != 0) {
                    DeleteRemoteBindAction.this.stop();
                    DeleteRemoteBindAction.this.onDeleteBindAction(uid, result, null, null);
                }
            }
        };
        deleteSceneBind.delete(uid, bindIds);
    }

    @Override
    public final void onBindTimeOut() {
        super.onBindTimeOut();
        stop();
        // The timeout path passes ErrorCode.TIMEOUT with null lists for both the bind ids and the
        // failures.
        onDeleteBindAction(uid, ErrorCode.TIMEOUT, null, null);
    }

    /**
     * 删除绑定结果回调
     *
     * @param result 删除成功:0<br>
     *               绑定超时:322<br>
     */
    public abstract void onDeleteBindAction(String uid, int result, List<String> bindIds, List<BindFail> failBinds);

    @Override
    public final void onRemoteBindFinish(String uid, int result, List<String> bindIds, List<BindFail> failBinds) {
        stop();
        onDeleteBindAction(uid, result, bindIds, failBinds);
    }

    /**
     * Cancels the pending timeout and unsubscribes the report, so neither can start a later
     * callback.
     */
    public final void stop() {
        removeTimeoutMessage();
        mDeleteSceneBindReport.stop();
    }

}
