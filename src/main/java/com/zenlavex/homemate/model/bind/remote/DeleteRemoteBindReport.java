/*
 * Receives the report event that finishes a binding deletion, deletes the listed bindings from the
 * local RemoteBindDao on success, and forwards the outcome to one listener.
 * acceptDeleteRemoteBindReport stores the listener and subscribes, and stop unsubscribes. A later
 * accept replaces the stored listener.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnDeleteRemoteBindReportListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.event.bindaction.remote.DeleteRemoteBindReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;

import java.util.List;

public class DeleteRemoteBindReport extends BaseAppToGatewayOrServer {

    public OnDeleteRemoteBindReportListener mOnDeleteRemoteBindReportListener;
    public static final String TAG = DeleteRemoteBindReport.class.getSimpleName();

    public DeleteRemoteBindReport(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null.");
        }
        mContext = context;
    }

    public void acceptDeleteRemoteBindReport(OnDeleteRemoteBindReportListener onDeleteRemoteBindReportListener) {
        mOnDeleteRemoteBindReportListener = onDeleteRemoteBindReportListener;
        registerEvent(this);
    }


    /**
     * Handles every report event with no serial filter, and first passes the event's uid, command,
     * serial and result to returnResult.
     */
    public final void onEventMainThread(DeleteRemoteBindReportEvent event) {
        long serial = event.getSerial();
        String uid = event.getUid();
        int result = event.getResult();
        int cmd = event.getCmd();
        returnResult(uid, cmd, serial, result);

        List<String> bindIds = null;
        List<BindFail> failBinds = null;
        // For a nonzero result both lists stay null, so the listener gets only the uid and the
        // result. With result 0 and an empty id list, nothing is deleted but failBinds is still
        // passed on.
        if (result == 0) {
            bindIds = event.getBindIds();
            if (bindIds != null && !bindIds.isEmpty()) {
                new RemoteBindDao().delRemoteBinds(bindIds);
            }
            failBinds = event.getFailBinds();
        }

        if (mOnDeleteRemoteBindReportListener != null) {
            mOnDeleteRemoteBindReportListener.onRemoteBindFinish(uid, result, bindIds, failBinds);
        }

    }

    public void stop() {
        unregisterEvent(this);
    }
}
