/*
 * Runs a scene's binding changes as a chain of three phases: add, then modify, then delete. Each
 * phase is handed to a helper object, and that helper's report callback starts the next phase.
 * Each phase posts a delayed Handler message as its timeout and removes it when a report or
 * failure arrives, so the queued messages show which phases still await a reply. Results,
 * including timeouts, go to the abstract onAdd/onModify/onDeleteSceneBind callbacks. bind() starts
 * the chain, and stop() or onFinish() clears the timeouts and cancels the helpers.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class SceneBindAction {
    public static final String TAG = SceneBindAction.class.getSimpleName();
    /**
     * Serve both as the Handler message codes for each phase's timeout and as the keys used to
     * remove or check that timeout.
     */
    public static final int WHAT_BIND_ADD = 0;
    public static final int WHAT_BIND_MODIFY = 1;
    public static final int WHAT_BIND_DELETE = 2;
    public Handler mHandler;
    public Context mContext;
    public String mSceneNo;
    /**
     * bind() recomputes and logs this from the largest of the three lists; the timeout each phase
     * actually posts is computed from its own list.
     */
    public volatile int mTimeout = 40 * 1000;
    public String mUserName;
    public AddSceneBind mAddSceneBind;
    public ModifySceneBind mModifySceneBind;
    public DeleteSceneBind mDeleteSceneBind;
    /**
     * Kept so the chain can go on to modify and delete from the add report callback after bind()
     * has returned.
     */
    public List<SceneBind> mModifySceneBinds;
    public List<SceneBind> mDeleteSceneBinds;
    /**
     * Each phase callback that delivers an exit list replaces this field rather than merging into
     * it, so it holds the last list received, which may be null.
     */
    public List<String> mExitList = new ArrayList<>();

    public SceneBindAction(Context context) {
        mContext = context;
        mUserName = UserCache.getCurrentUserName(context);
        // The Handler uses the constructing thread's Looper, so this object must be built on a
        // thread that has one, and timeouts are handled on that thread.
        mHandler = new Handler(new MyHandlerCallback());
    }

    /**
     * 新增绑定结果回调（包括超时）
     */
    public abstract void onAddSceneBind(int result, String sceneNo, int fromType, List<SceneBind> sceneBinds, List<BindFail> bindFails);

    /**
     * 修改绑定结果回调（包括超时）
     */
    public abstract void onModifySceneBind(int result, List<SceneBind> sceneBinds, List<BindFail> bindFails);

    /**
     * 删除绑定结果回调（包括超时）
     */
    public abstract void onDeleteSceneBind(int result, List<String> exitList, List<BindFail> bindFails);

    /**
     * 绑定完成
     */
    public void onFinish() {
        stop();
    }

    /**
     * 停止绑定
     */
    public void stop() {
        // Removing the queued timeout messages first keeps handleMessage from later reporting a
        // timeout for a phase that has already been stopped.
        stopTimeOutMsg(WHAT_BIND_ADD);
        stopTimeOutMsg(WHAT_BIND_MODIFY);
        stopTimeOutMsg(WHAT_BIND_DELETE);

        if (mAddSceneBind != null) {
            mAddSceneBind.cancel();
        }

        if (mModifySceneBind != null) {
            mModifySceneBind.cancel();
        }

        if (mDeleteSceneBind != null) {
            mDeleteSceneBind.cancel();
        }
    }

    /**
     * 判断所有绑定是否完成
     *
     * @return true, 绑定完成
     */
    public boolean isAllActionFinish() {
        // In handleMessage the message being handled is already off the queue, so there this check
        // sees only the other phases' pending timeouts.
        boolean isFinish = !mHandler.hasMessages(WHAT_BIND_ADD)
                && !mHandler.hasMessages(WHAT_BIND_MODIFY)
                && !mHandler.hasMessages(WHAT_BIND_DELETE);
        if (isFinish) {
            MyLogger.commLog().i("isAllActionFinish()-finish bind.");
        }
        return isFinish;
    }

    /**
     * 绑定添加，修改，删除设备
     *
     * @param sceneNo           场景编号
     * @param addSceneBinds     添加的设备绑定信息
     * @param modifySceneBinds  修改的设备绑定信息
     * @param deleteSceneBinds  删除的设备绑定信息
     */
    public void bind(String sceneNo, List<SceneBind> addSceneBinds, List<SceneBind> modifySceneBinds,
                     List<SceneBind> deleteSceneBinds) {
        // Stored before validation because the timeout handler and the delete phase read it later.
        mSceneNo = sceneNo;
        if (addSceneBinds != null) {
            MyLogger.commLog().d("bind(" + addSceneBinds.size() + ")-addSceneBinds:" + addSceneBinds);
        }

        if (modifySceneBinds != null) {
            MyLogger.commLog().d("bind(" + modifySceneBinds.size() + ")-modifySceneBinds:" + modifySceneBinds);
        }

        if (deleteSceneBinds != null) {
            MyLogger.commLog().d("bind(" + deleteSceneBinds.size() + ")-deleteSceneBinds:" + deleteSceneBinds);
        }

        // All three lists are checked before any request is sent, so an empty command in any list
        // stops the whole run. Failures from every list are reported through onAddSceneBind.
        if (hasBindFails(sceneNo, addSceneBinds)) {
            return;
        }

        if (hasBindFails(sceneNo, modifySceneBinds)) {
            return;
        }

        if (hasBindFails(sceneNo, deleteSceneBinds)) {
            return;
        }

        mModifySceneBinds = modifySceneBinds;
        mDeleteSceneBinds = deleteSceneBinds;

        // For example, 10 adds, 85 modifies and no deletes give 85 binds, which yields 120000 ms.
        mTimeout = getTimeout(addSceneBinds, modifySceneBinds, deleteSceneBinds);
        MyLogger.commLog().d("bind()-Wait " + mTimeout + " ms");

        // With nothing to add, the chain starts at modify. Each empty phase falls through to the
        // next, so three empty lists reach onFinish at once.
        if (addSceneBinds != null && !addSceneBinds.isEmpty()) {
            addSceneBinds(sceneNo, addSceneBinds);
        } else {
            doModify(sceneNo);
        }
    }

    /**
     * 命令为空的绑定视为失败，回调失败并结束绑定
     */
    private boolean hasBindFails(String sceneNo, List<SceneBind> sceneBinds) {
        // Null or empty lists pass. Each entry with an empty command yields a BindFail carrying
        // ErrorCode.BIND_NONE_ORDER and that entry's item and bind ids.
        if (sceneBinds != null && !sceneBinds.isEmpty()) {
            List<BindFail> bindFails = new ArrayList<>();
            for (SceneBind sceneBind : sceneBinds) {
                if (StringUtil.isEmpty(sceneBind.getCommand())) {
                    BindFail bindFail = new BindFail();
                    bindFail.setResult(ErrorCode.BIND_NONE_ORDER);
                    bindFail.setItemId(sceneBind.getItemId());
                    bindFail.setBindId(sceneBind.getSceneBindId());
                    bindFails.add(bindFail);
                }
            }

            if (!bindFails.isEmpty()) {
                onAddSceneBind(ErrorCode.BIND_NONE_ORDER, sceneNo, 0, null, bindFails);
                onFinish();
                return true;
            }
        }

        return false;
    }

    private void addSceneBinds(final String sceneNo, final List<SceneBind> addSceneBinds) {
        stopTimeOutMsg(WHAT_BIND_ADD);
        if (addSceneBinds != null && !addSceneBinds.isEmpty()) {
            // This phase's timeout covers only the add list, at 40 seconds for each started group
            // of 40 binds.
            sendTimeOutMsg(WHAT_BIND_ADD, getTimeout(addSceneBinds));
            // Any earlier add helper is cancelled so its callbacks cannot interleave with the new
            // request.
            if (mAddSceneBind != null) {
                mAddSceneBind.cancel();
            }

            mAddSceneBind = new AddSceneBind(mContext) {
                @Override
                public void onAddReport(String uid, int result, List<SceneBind> addSceneBinds, List<BindFail> bindFails, List<String> exitList) {
                    super.onAddReport(uid, result, addSceneBinds, bindFails, exitList);
                    MyLogger.kLog().d();
                    // A report ends the add phase: the timeout is cleared, the result is passed
                    // on, and the chain moves to modify whatever the result code was.
                    stopTimeOutMsg(WHAT_BIND_ADD);
                    onAddSceneBind(result, sceneNo, 0, addSceneBinds, bindFails);
                    SceneBindAction.this.mExitList = exitList;
                    doModify(sceneNo);
                }

                @Override
                public void onAddSceneResult(String uid, int cmd, List<SceneBind> addSceneBinds, List<BindFail> bindFails, List<String> exitList) {
                    MyLogger.commLog().d("onAddSceneResult()-uid:" + uid + ",result:" + cmd + "," + bindFails + ",exitList:" + exitList);
                    MyLogger.jLog().d("uid=" + uid + "  result=" + cmd);

                    SceneBindAction.this.mExitList = exitList;
                    // A zero code means the outcome will arrive through onAddReport. A non-zero
                    // code clears the timeout and reports the failure, but does not move on to
                    // modify.
                    if (cmd != 0) {
                        stopTimeOutMsg(WHAT_BIND_ADD);
                        onAddSceneBind(cmd, sceneNo, 0, addSceneBinds, bindFails);
                    }
                }

                @Override
                public void onAddSceneBindResult(String s, int result, int fromType) {
                    super.onAddSceneBindResult(s, result, fromType);
                }

            };
            mAddSceneBind.addSceneBind(mUserName, sceneNo, addSceneBinds);
        }
    }

    private void modifySceneBinds(final String sceneNo, final List<SceneBind> modifySceneBinds) {
        stopTimeOutMsg(WHAT_BIND_MODIFY);
        if (modifySceneBinds != null && !modifySceneBinds.isEmpty()) {
            if (mModifySceneBind != null) {
                mModifySceneBind.cancel();
            }
            sendTimeOutMsg(WHAT_BIND_MODIFY, getTimeout(modifySceneBinds));
            mModifySceneBind = new ModifySceneBind(mContext) {
                @Override
                public void onModifyReport(String uid, int result, List<SceneBind> modifySceneBinds, List<BindFail> bindDel, List<String> exitList) {
                    super.onModifyReport(uid, result, modifySceneBinds, bindDel, exitList);
                    MyLogger.kLog().d();
                    stopTimeOutMsg(WHAT_BIND_MODIFY);
                    SceneBindAction.this.mExitList = exitList;
                    // The result is forwarded before doDelete so subclasses receive results in
                    // phase order.
                    onModifySceneBind(result, modifySceneBinds, bindDel);
                    doDelete();
                }

                @Override
                public void onModifySceneBindResult(String uid, int result, List<SceneBind> sceneBinds, List<BindFail> bindFails, List<String> exitList) {
                    MyLogger.commLog().d("onModifySceneBindResult()-uid:" + uid + ",result:" + result);
                    // As with add, only a non-zero code acts here; a zero code waits for
                    // onModifyReport, which continues to delete.
                    if (result != 0) {
                        stopTimeOutMsg(WHAT_BIND_MODIFY);
                        SceneBindAction.this.mExitList = exitList;
                        onModifySceneBind(result, sceneBinds, bindFails);
                    }
                }
            };
            mModifySceneBind.modify(sceneNo, mUserName, modifySceneBinds);
        }
    }

    private void doModify(final String sceneNo) {
        // Reads the stored list instead of taking it as a parameter, because this is also reached
        // from the add report callback.
        if (mModifySceneBinds != null && !mModifySceneBinds.isEmpty()) {
            modifySceneBinds(sceneNo, mModifySceneBinds);
        } else {
            doDelete();
        }
    }

    private void deleteSceneBinds(List<SceneBind> deleteSceneBinds) {
        stopTimeOutMsg(WHAT_BIND_DELETE);
        if (deleteSceneBinds != null && !deleteSceneBinds.isEmpty()) {
            if (mDeleteSceneBind != null) {
                mDeleteSceneBind.cancel();
            }
            sendTimeOutMsg(WHAT_BIND_DELETE, getTimeout(deleteSceneBinds));

            mDeleteSceneBind = new DeleteSceneBind(mContext) {
                @Override
                public void onDeleteResult(String uid, int result, List<String> exitList, List<BindFail> bindFails) {
                    MyLogger.jLog().d("uid=" + uid + "  result=" + result);
                    // A delete failure can end the run here because delete is the last phase;
                    // onFinish is still skipped while another timeout is queued.
                    if (result != 0) {
                        stopTimeOutMsg(WHAT_BIND_DELETE);
                        onDeleteSceneBind(result, exitList, bindFails);
                        if (isAllActionFinish()) {
                            onFinish();
                        }
                    }
                }

                @Override
                public void onSceneBindDeleteReport(String uid, int result, List<String> exitList, List<BindFail> bindFails) {
                    super.onSceneBindDeleteReport(uid, result, exitList, bindFails);
                    MyLogger.kLog().d();
                    stopTimeOutMsg(WHAT_BIND_DELETE);
                    onDeleteSceneBind(result, exitList, bindFails);
                    if (isAllActionFinish()) {
                        onFinish();
                    }
                }
            };
            // Uses mSceneNo, set by bind(), because this method receives no scene number.
            mDeleteSceneBind.delete(deleteSceneBinds, mSceneNo);
        }
    }

    private void doDelete() {
        if (mDeleteSceneBinds != null && !mDeleteSceneBinds.isEmpty()) {
            deleteSceneBinds(mDeleteSceneBinds);
        } else {
            // With nothing to delete, the run ends here.
            onFinish();
        }
    }

    private void sendTimeOutMsg(int what, int timeout) {
        stopTimeOutMsg(what);
        // A zero timeout, which comes from an empty list, falls back to 40 seconds.
        timeout = timeout == 0 ? 40 * 1000 : timeout;
        mHandler.sendEmptyMessageDelayed(what, timeout);
    }

    private void stopTimeOutMsg(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * 每40个绑定为一组，超时时间为40*1000ms
     *
     * @param sceneBinds 绑定关系.
     * @return 超时时间ms
     */
    private int getTimeout(List<?> sceneBinds) {
        // Each started block of 40 binds adds 40000 ms: 0 binds give 0, 40 give 40000, and 41 give
        // 80000.
        int timeout = 0;
        int binds = sceneBinds != null ? sceneBinds.size() : 0;
        timeout += (binds / 40) * (40 * 1000);
        if (binds % 40 != 0) {
            timeout += (40 * 1000);
        }
        return timeout;
    }

    /**
     * 每40个绑定为一组，超时时间为40*1000ms
     *
     * @param addSceneBinds    绑定关系.
     * @param modifySceneBinds 绑定关系.
     * @param delSceneBinds    绑定关系.
     * @return 超时时间ms
     */
    private int getTimeout(List<SceneBind> addSceneBinds, List<SceneBind> modifySceneBinds,
                           List<SceneBind> delSceneBinds) {
        int timeout = 0;
        // Takes the largest list rather than the sum, so the value matches the longest single
        // phase.
        int binds = addSceneBinds != null ? addSceneBinds.size() : 0;
        if (modifySceneBinds != null) {
            binds = Math.max(binds, modifySceneBinds.size());
        }
        if (delSceneBinds != null) {
            binds = Math.max(binds, delSceneBinds.size());
        }
        timeout += (binds / 40) * (40 * 1000);
        if (binds % 40 != 0) {
            timeout += (40 * 1000);
        }
        return timeout;
    }

    class MyHandlerCallback implements Handler.Callback {
        public MyHandlerCallback() {
        }

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case WHAT_BIND_ADD:
                    // A timeout reports ErrorCode.TIMEOUT with null lists, and the chain does not
                    // move on to the next phase.
                    onAddSceneBind(ErrorCode.TIMEOUT, mSceneNo, 0, null, null);
                    // If another phase's timeout is still queued, the run stays open for it;
                    // otherwise onFinish cancels every helper.
                    if (!isAllActionFinish()) {
                        return true;
                    }
                    break;
                case WHAT_BIND_MODIFY:
                    onModifySceneBind(ErrorCode.TIMEOUT, null, null);
                    if (!isAllActionFinish()) {
                        return true;
                    }
                    break;
                case WHAT_BIND_DELETE:
                    onDeleteSceneBind(ErrorCode.TIMEOUT, null, null);
                    if (!isAllActionFinish()) {
                        return true;
                    }
                    break;
                default:
                    // Unknown message codes are consumed without ending the run.
                    return true;
            }
            onFinish();
            return true;
        }
    }
}
