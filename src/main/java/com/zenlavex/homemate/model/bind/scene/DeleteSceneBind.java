/*
 * Deletes scene binds in pages of mGoodCount items, sending one delete command per page and
 * sending the next page only after the reply to the previous one. delete splits a copy of the
 * input into subList pages in mSceneBindMap and sends page 0. onEventMainThread matches a reply by
 * serial, removes the succeeded ids from the local database and passes it to
 * onDeleteSceneBindDeleteReport. That method collects success and failure lists and per-page
 * results. After the last page it combines the results with getResult, reports them through
 * onDeleteResult, the eventDataListener and onSceneBindDeleteReport, then stops the report
 * listener. Async failures are posted as reply events so they take the same path.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.DeleteSceneBindEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description : 删除联动
 */
public abstract class DeleteSceneBind extends BaseSceneBind implements OnSceneBindDeleteListener {

    public static final String TAG = DeleteSceneBind.class.getSimpleName();
    /**
     * Copy of the binds being deleted. The pages in mSceneBindMap are subList views into it, so it
     * must not change structurally while a run is active.
     */
    public List<SceneBind> mSceneBinds = new ArrayList<>();
    /**
     * Succeeded ids collected over all pages of one run; cleared when a new run starts.
     */
    public List<String> mSuccessSceneBinds = new ArrayList<>();
    public List<BindFail> mFailBindList = new ArrayList<>();
    public SceneBindReport mSceneBindReport;
    /**
     * Maps page index to that page's binds, built by delete; mCurrentIndex selects the page in
     * flight.
     */
    public HashMap<Integer, List<SceneBind>> mSceneBindMap;

    /**
     * 删除联动
     *
     * @param context
     */
    public DeleteSceneBind(Context context) {
        super(context);
        mSceneBindReport = new SceneBindReport(context);
    }

    /**
     * 取消无效发送
     */
    public void cancel() {
        MyLogger.kLog().d();
        // Marking the run cancelled makes later replies be dropped; report listening and event
        // delivery then stop and the base state is reset.
        mIsCanceled = true;
        if (mSceneBindReport != null) {
            mSceneBindReport.unAcceptSceneBindDeleteReport();
        }
        unregisterEvent(this);
        reset();
    }

    /**
     * 删除联动
     *
     * @param sceneBind     要删除的联动
     * @param currentSceneNo 场景编号
     */
    public void delete(SceneBind sceneBind, String currentSceneNo) {
        // Wraps the single bind in a list and takes the user name from UserCache.
        List<SceneBind> sceneBindList = new ArrayList<>();
        mSceneNo = currentSceneNo;
        sceneBindList.add(sceneBind);
        String currentUserName = UserCache.getCurrentUserName(mContext);
        delete(currentUserName, sceneBindList, currentSceneNo);
    }


    /**
     * 删除联动
     *
     * @param currentUserName 用户名
     * @param sceneBinds      要删除的联动
     * @param currentSceneNo  场景编号
     */
    public void delete(String currentUserName, List<SceneBind> sceneBinds, String currentSceneNo) {
        // Clears the old list and keeps a copy of the caller's list; the pages below are
        // subList views of that copy.
        List<SceneBind> sceneBindsCopy = new ArrayList<>(sceneBinds);
        mSceneBinds.clear();
        mSceneBinds = sceneBindsCopy;
        mSceneNo = currentSceneNo;
        // cancel() stops anything left from a previous run before the new state is set up. It
        // leaves mIsCanceled true until the pages are built below.
        cancel();
        mUserName = currentUserName;
        int total = mSceneBinds.size();
        int currentIndex = 0;
        mCurrentIndex = currentIndex;
        // Rounds up, for example 10 binds with mGoodCount 4 give 3 pages of 4, 4 and 2. An empty
        // list gives one empty page, so its reply still reports the final result.
        int pageTotal = total / mGoodCount;
        if (total % mGoodCount != 0 || total == 0) {
            ++pageTotal;
        }
        mTotalPage = pageTotal;
        if (mResults != null) {
            mResults.clear();
        }
        mResults = new HashMap<Integer, Integer>();
        mSceneBindMap = new HashMap<>();
        // The last page runs to total, so it takes the remainder. Every page is a view of
        // mSceneBinds.
        for (int page = 0; page < pageTotal; page++) {
            List<SceneBind> noList;
            if (page == pageTotal - 1) {
                noList = mSceneBinds.subList(mGoodCount * page, total);
            } else {
                noList = mSceneBinds.subList(page * mGoodCount, (page + 1) * mGoodCount);
            }
            mSceneBindMap.put(page, noList);
        }
        mCurrentIndex = 0;
        mSuccessSceneBinds.clear();
        mFailBindList.clear();
        // Replies are accepted again only once pages and result maps exist. The report listener is
        // registered before the first send.
        mIsCanceled = false;
        mSceneBindReport.acceptSceneBindDeleteReport(this);
        // Sends only page 0; each later page is sent from onDeleteSceneBindDeleteReport after the
        // previous reply.
        doDelete(mSceneBindMap.get(mCurrentIndex));
    }

    /**
     * 删除多个联动
     *
     * @param sceneBinds        联动列表
     * @param currentSceneNo 场景编号
     */
    public void delete(List<SceneBind> sceneBinds, String currentSceneNo) {
        String currentUserName = UserCache.getCurrentUserName(mContext);
        delete(currentUserName, sceneBinds, currentSceneNo);
    }

    /**
     * 删除联动
     *
     * @param sceneBindList 要删除的联动列表
     */
    private void doDelete(List<SceneBind> sceneBindList) {
        String currentUserName = UserCache.getCurrentUserName(mContext);
        Command command = CommandBuilder.createDeleteSceneBindCommand(mContext, mSceneNo, currentUserName, sceneBindList);
        // If CommandBuilder returns null nothing is sent, so no reply arrives to advance the run.
        if (command != null) {
            doRequestAsync(mContext, this, command);
        }
    }

    public final void onEventMainThread(DeleteSceneBindEvent event) {
        long serial = event.getSerial();
        // Acts only on replies whose serial this object is waiting on and whose cmd is the
        // delete-bind command; anything else is logged.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_SCENE_SERVICE_DELETE_BIND) {
            unregisterEvent(this);
            String uid = event.getUid();
            // When isUpdateData returns true the handler exits before stopRequest and before any
            // result is recorded.
            if (isUpdateData(serial, event.getResult())) {
                return;
            }
            stopRequest(serial);
            int result = event.getResult();
            List<String> sceneBindIds = event.getSuccessList();
            // Only ids the reply lists as succeeded are removed from the local database; failed
            // binds stay.
            if (!CollectionUtils.isEmpty(sceneBindIds)) {
                SceneBindDao sceneBindDao = new SceneBindDao();
                sceneBindDao.delSceneBindsByIds(sceneBindIds);
            }
            onDeleteSceneBindDeleteReport(uid, result, event.getSuccessList(), event.getFailList());
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    public abstract void onDeleteResult(String uid, int result, List<String> sceneBindIds, List<BindFail> bindFailList);

    @Override
    public final void onDeleteSceneBindDeleteReport(String uid, int result, List<String> success, List<BindFail> failBlindList) {
        MyLogger.kLog().i("sceneBindIds:" + success + ",failBindList:" + failBlindList + ",mIsCanceled:" + mIsCanceled);
        // Replies after cancel() are dropped, so a cancelled run neither advances nor reports.
        if (mIsCanceled) {
            return;
        }
        if (success != null && !success.isEmpty()) {
            mSuccessSceneBinds.addAll(success);
        }
        if (failBlindList != null && !failBlindList.isEmpty()) {
            mFailBindList.addAll(failBlindList);
        }
        // Each page's result is stored under its index, and getResult combines them after the last
        // page.
        mResults.put(mCurrentIndex, result);
        if (mCurrentIndex == mTotalPage - 1) {
            int total = getResult();
            onDeleteResult(uid, total, mSuccessSceneBinds, mFailBindList);
            // The event carries the last page's success and failure lists, but its result is
            // replaced by the combined total. The callbacks get the lists gathered over all pages.
            BaseEvent tempEvent = new DeleteSceneBindEvent(
                    24, 0L, result, mSceneNo, success, failBlindList);
            tempEvent.setResult(total);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(tempEvent);
            }
            onSceneBindDeleteReport(uid, total, mSuccessSceneBinds, mFailBindList);
            if (mSceneBindReport != null) {
                mSceneBindReport.stop();
            }
        } else {
            // Moves to the next page. A missing page is only logged, which ends the run without a
            // final report.
            ++mCurrentIndex;
            if (mSceneBindMap.containsKey(mCurrentIndex)) {
                doDelete(mSceneBindMap.get(mCurrentIndex));
            } else {
                MyLogger.kLog().w("mSceneBindMap:" + mSceneBindMap + " not contain " + mCurrentIndex);
            }

        }
    }

    /**
     * Hook called with the combined result after the last page; it does nothing here.
     */
    public void onSceneBindDeleteReport(String uid,int result, List<String> successList, List<BindFail> failList){}


    @Override
    public final void onAsyncException(String uid, long serial, int errorCode) {
        // Posts a failure reply with the same serial and the error code as its result, so
        // onEventMainThread handles the failure like any other reply.
        EventBus.getDefault().post(new DeleteSceneBindEvent(Cmd.VIHOME_CMD_SCENE_SERVICE_DELETE_BIND,
                serial, errorCode, "", null, null));
    }
}
