/*
 * Runs one add request and one modify request of remote-control binds for a uid, and reports each
 * outcome through the abstract onAddBind and onModifyBind callbacks. binds() registers this object
 * with RemoteBindReport, checks that every bind has a command, and then starts both requests. Each
 * request it starts queues a 40-second timeout message on a main-looper Handler. Those queued
 * messages double as the "still running" state: a final report, an error result or the timeout
 * itself takes the message away, and once neither kind is queued, onFinish() runs. The two success
 * flags are set only for an empty list or a report with no failures, and isAllActionSuccess
 * combines them.
 */
package com.zenlavex.homemate.model.bind.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.api.listener.OnRemoteBindFinishListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.RemoteBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.RemoteBindDao;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作绑定动作（包括添加和修改）
 */
public abstract class RemoteBindAction implements OnRemoteBindFinishListener {

    /**
     * Message what codes. Each names one kind of request and also picks out that request's timeout
     * message on mHandler.
     */
    public static final int WHAT_BIND_ADD = 0;//添加绑定
    public static final int WHAT_BIND_MODIFY = 1;//修改绑定
    public Context mContext;
    public RemoteBindReport mRemoteBindReport;
    public AddRemoteBind mAddRemoteBind;
    public ModifyRemoteBind mModifyRemoteBind;
    public Handler mHandler;
    public String mUserName;
    public String mUid;
    /**
     * Reset to false by each binds() call. It is set true when the add list is null or empty, or
     * when an add report has result 0, a non-empty success list and no failures.
     */
    public volatile boolean isAddSceneBindsSuccess = false;//添加绑定是否成功
    public volatile boolean isModifySceneBindsSuccess = false;//修改绑定是否成功


    /**
     * The user name is read once here and used for every later request made by this instance.
     */
    public RemoteBindAction(Context context) {
        this.mContext = context;
        mUserName = UserCache.getCurrentUserName(mContext);
        mRemoteBindReport = new RemoteBindReport(mContext);
        initHandler(mContext);
    }

    /**
     * 初始化消息处理（超时处理）.
     */
    private void initHandler(Context context) {
        // Bound to the main looper, so timeouts are handled on the main thread whichever thread
        // called binds().
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_BIND_ADD:
                        // Reached only when 40 s pass with the message still queued. It reports
                        // TIMEOUT for the uid of the latest binds() call.
                        onAddBind(mUid, ErrorCode.TIMEOUT, null, null);
                        // The other kind of request may still have its timeout queued, so
                        // finishing waits until neither is pending.
                        if (isAllActionFinish()) {
                            onFinish();
                        }
                        break;
                    case WHAT_BIND_MODIFY:
                        onModifyBind(mUid, ErrorCode.TIMEOUT, null, null);
                        if (isAllActionFinish()) {
                            onFinish();
                        }
                        break;
                }
            }

        };
    }


    /**
     * 添加绑定
     *
     * @param binds       添加的绑定列表
     * @param modifyBinds 修改的绑定列表
     */
    public void binds(String uid, List<RemoteBind> binds, List<RemoteBind> modifyBinds) {
        this.mUid = uid;
        // The listener is set before any request goes out, so a report that comes back is routed
        // to onRemoteBindFinish.
        mRemoteBindReport.acceptRemoteBindData(this);//先注册
        // Clears the flags from any earlier call, so that isAllActionSuccess reflects only this
        // one.
        isModifySceneBindsSuccess = false;
        isAddSceneBindsSuccess = false;
        /**判断参数*/
        if (binds != null && !binds.isEmpty()) {
            for (RemoteBind remoteBind : binds) {
                // A single bind without a command fails the whole call with BIND_NONE_ORDER.
                // onFinish() then stops everything before any request is sent, including the
                // modify list.
                if (StringUtil.isEmpty(remoteBind.getCommand())) {
                    onAddBind(mUid, ErrorCode.BIND_NONE_ORDER, null, null);
                    onFinish();
                    return;
                }
            }
        }
        /**判断参数*/
        if (modifyBinds != null && !modifyBinds.isEmpty()) {
            for (RemoteBind remoteBind : modifyBinds) {
                if (StringUtil.isEmpty(remoteBind.getCommand())) {
                    // The add list has already passed its check by here, but nothing has been sent
                    // yet, so failing here also sends neither list.
                    onModifyBind(mUid, ErrorCode.BIND_NONE_ORDER, null, null);
                    onFinish();
                    return;
                }
            }
        }
        // Add is started before modify, and each arms its own timeout, so the two requests can be
        // pending at the same time.
        addBinds(binds);
        modifyBinds(modifyBinds);
    }

    /**
     * 添加绑定列表
     */
    private void addBinds(List<RemoteBind> binds) {
        /**防止多次调用该接口*/
        stopTimeOutMsg(WHAT_BIND_ADD);
        // A null or empty list counts as success and arms no timeout, so isAllActionFinish treats
        // this side as done.
        if (binds == null || binds.isEmpty()) {
            isAddSceneBindsSuccess = true;
            return;
        }
        // The timeout is queued before the request, so an immediate error callback finds a message
        // to remove.
        sendTimeOutMsg(WHAT_BIND_ADD);
        // Created once and reused on later calls. Only a nonzero result is handled here; a zero
        // result waits for the report that arrives through onRemoteBindFinish.
        if (mAddRemoteBind == null) {
            mAddRemoteBind = new AddRemoteBind(mContext) {
                @Override
                public void onAddRemoteResult(String uid, int result) {
                    MyLogger.commLog().d("onAddRemoteResult()-uid:" + uid + ",result:" + result);
                    /**如果有异常，则直接退出*/
                    if (result != 0) {
                        // Removing the timeout first keeps a later TIMEOUT from being reported as
                        // well, and lets isAllActionFinish see this side as done.
                        stopTimeOutMsg(WHAT_BIND_ADD);
                        onAddBind(uid, result, null, null);
                        if (isAllActionFinish()) {
                            onFinish();
                        }
                    }
                }
            };
        }
        mAddRemoteBind.addBinds(mUid, mUserName, binds);
    }

    /**
     * 修改绑定列表
     */
    private void modifyBinds(List<RemoteBind> modifyBinds) {
        // Same steps as addBinds, applied to the modify request and its own timeout and flag.
        stopTimeOutMsg(WHAT_BIND_MODIFY);
        if (modifyBinds == null || modifyBinds.isEmpty()) {
            isModifySceneBindsSuccess = true;
            return;
        }
        sendTimeOutMsg(WHAT_BIND_MODIFY);
        if (mModifyRemoteBind == null) {
            mModifyRemoteBind = new ModifyRemoteBind(mContext) {
                @Override
                public void onModifyRemoteBindResult(String uid, int result) {
                    MyLogger.commLog().d("onModifyRemoteBindResult()-uid:" + uid + ",result:" + result);
                    /**如果有异常，则直接退出*/
                    if (result != 0) {
                        stopTimeOutMsg(WHAT_BIND_MODIFY);
                        onModifyBind(uid, result, null, null);
                        if (isAllActionFinish()) {
                            onFinish();
                        }
                    }
                }
            };
        }
        mModifyRemoteBind.modify(mUid, mUserName, modifyBinds);
    }


    /**
     * 添加绑定
     */
    public void bind(String uid, RemoteBind bind1, RemoteBind bind2) {
        // For "scene control" commands, value2, value3 and value4 are zeroed before sending.
        if (bind1 != null && "scene control".equals(bind1.getCommand())) {
            bind1.setValue2(0);
            bind1.setValue3(0);
            bind1.setValue4(0);
        }
        if (bind2 != null && "scene control".equals(bind2.getCommand())) {
            bind2.setValue2(0);
            bind2.setValue3(0);
            bind2.setValue4(0);
        }
        // Only non-null binds go into the list. For example, bind1 null and bind2 set gives
        // [bind2], and both null gives a null list, which binds() treats as an add that succeeded.
        List<RemoteBind> binds = null;
        if (bind1 != null) {
            binds = new ArrayList<>();
            binds.add(bind1);
        }
        if (bind2 != null) {
            if (binds == null) {
                binds = new ArrayList<>();
            }
            binds.add(bind2);
        }
        // The modify list is always null here, so the modify side is marked successful at once.
        binds(uid, binds, null);
    }

    /**
     * 添加绑定回调
     *
     * @param result      错误码
     * @param successList 成功的绑定列表
     * @param failList    失败的绑定拿列表
     */
    public abstract void onAddBind(String uid, int result, List<RemoteBind> successList,
                                   List<BindFail> failList);

    /**
     * 修改绑定回调
     *
     * @param result      错误码
     * @param successList 成功的绑定列表
     * @param failList    失败的绑定拿列表
     */
    public abstract void onModifyBind(String uid, int result, List<RemoteBind> successList,
                                      List<BindFail> failList);

    /**
     * 发送超时消息
     */
    private void sendTimeOutMsg(int what) {
        // Removing any earlier message first keeps at most one timeout of each kind queued. The
        // delay is 40000 ms, which is 40 s.
        stopTimeOutMsg(what);
        mHandler.sendEmptyMessageDelayed(what, 40000L);
    }

    /**
     * 停止超时
     */
    private void stopTimeOutMsg(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * isAdd chooses which timeout to remove and which callback to call.
     */
    @Override
    public final void onRemoteBindFinish(String uid, boolean isAdd, int result, List<RemoteBind> successBindList, List<BindFail> failBindList) {
        MyLogger.commLog().d("onRemoteBindFinish()-uid:" + uid + ",isAddRemoteBinds:" + isAdd
                + ",result:" + result + ",successBindList:" + successBindList + ",failBindList:" + failBindList);
        /**判断是添加还是修改*/
        if (isAdd) {
            stopTimeOutMsg(WHAT_BIND_ADD);
            onAddBind(uid, result, successBindList, failBindList);
        } else {
            stopTimeOutMsg(WHAT_BIND_MODIFY);
            onModifyBind(uid, result, successBindList, failBindList);
        }
        // Only a full success writes to the database and sets the flag. A partial success still
        // reaches the callback, but the flag stays false.
        if (result == 0 && successBindList != null
                && !successBindList.isEmpty()
                && (failBindList == null || failBindList.isEmpty())) {
            /**更新本地数据库*/
            RemoteBindDao remoteBindDao = new RemoteBindDao();
            remoteBindDao.updateListData(successBindList);
            /**如果是添加*/
            if (isAdd) {
                isAddSceneBindsSuccess = true;
            } else {
                isModifySceneBindsSuccess = true;
            }
        }
        /**如果所有动作都完成，则回调结束*/
        if (isAllActionFinish()) {
            onFinish();
        }
    }

    /**
     * 所有动作已经结束
     */
    public void onFinish() {
        // Called when both sides are done or on an invalid command. Subclasses may override it; by
        // default it stops everything.
        stop();
    }

    /**
     * 所有绑定动作是否都结束
     */
    public boolean isAllActionFinish() {
        // "Finished" means no timeout message of either kind is queued. Before the first binds()
        // call this is already true.
        return !(mHandler.hasMessages(WHAT_BIND_ADD)
                || mHandler.hasMessages(WHAT_BIND_MODIFY));
    }

    /**
     * 所有绑定动作都成功
     */
    public boolean isAllActionSuccess() {
        return isAddSceneBindsSuccess && isModifySceneBindsSuccess;
    }

    /**
     * 停止
     */
    public void stop() {
        // Unregistering means later reports no longer reach onRemoteBindFinish.
        mRemoteBindReport.stop();
        if (mAddRemoteBind != null) {
            mAddRemoteBind.cancel();
        }
        if (mModifyRemoteBind != null) {
            mModifyRemoteBind.cancel();
        }
        stopTimeOutMsg(WHAT_BIND_ADD);
        stopTimeOutMsg(WHAT_BIND_MODIFY);
        /**清除消息*/
        if (mHandler != null) {
            // Clears every message and callback on this handler, beyond the two timeout codes
            // removed above.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
