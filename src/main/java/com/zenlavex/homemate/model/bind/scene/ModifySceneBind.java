/*
 * Sends modified scene bindings in pages of mGoodCount per request, one page at a time. modify
 * splits the list into mSceneBindMap and sends page 0. Each reply reaches onEventMainThread, which
 * saves successes through SceneBindDao and calls onSceneBindModifyReport. That report accumulates
 * successes and failures, stores the page result in mResults, and either sends the next page or,
 * after the last page, delivers the combined getResult value to the subclass hook,
 * eventDataListener and onModifyReport. cancel sets mIsCanceled so later reports are ignored.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ModifySceneBindEvent;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ModifySceneBind extends BaseSceneBind implements OnSceneBindModifyListener {
    public static final String TAG = ModifySceneBind.class.getSimpleName();
    /**
     * Set by modify and used in the command for every page.
     */
    public String sceneNo;
    /**
     * 成功集合
     */
    public List<SceneBind> mSuccessSceneBinds = new ArrayList<>();
    /**
     * 失败集合
     */
    public List<BindFail> mFailBindList = new ArrayList<>();
    /**
     * 应该被移除的用户信息
     */
    public List<String> exitList = new ArrayList<>();

    /**
     * 将总包分成几个类，将类放入hashmap,key为当前的页码
     */
    public HashMap<Integer, List<SceneBind>> mSceneBindMap;


    /**
     * Created with this object and kept for its lifetime; modify registers with it and cancel
     * unregisters.
     */
    public SceneBindReport mSceneBindReport;

    public ModifySceneBind(Context context) {
        super(context);
        mSceneBindReport = new SceneBindReport(context);
    }

    /**
     * 修改场景绑定关系
     *
     * @param sceneNo        场景编号
     * @param sceneBindLists 需要修改的场景绑定关系集合
     */
    public void modify(String sceneNo, String uid,  List<SceneBind> sceneBindLists) {
        this.sceneNo = sceneNo;
        this.mUserName =uid;

        int totalPackageCount;
        final int size = sceneBindLists.size();

        mCurrentIndex = 0;
        // Example: 25 bindings with mGoodCount 10 give page 2 and remainder 5, so 3 pages covering
        // 0–10, 10–20 and 20–25; 20 bindings give exactly 2 pages, and 0 bindings give 1.
        int page = size / mGoodCount;
        totalPackageCount = size == 0 ? 1 : (size % mGoodCount == 0 ? page : page + 1);
        mTotalPage = totalPackageCount;



        if (mResults != null) {
            mResults.clear();
        }
        // A new map replaces the old one, so each modify call starts with no page results.
        mResults = new HashMap<>();
        mSceneBindMap = new HashMap<>();
        for (int i = 0; i < totalPackageCount; i++) {
            List<SceneBind> list = null;
            if (i == totalPackageCount - 1) {
                // subList returns views backed by the caller's list, so that list must not be
                // structurally changed until the last page has been sent.
                list = sceneBindLists.subList(mGoodCount * i, size);
            } else {
                list = sceneBindLists.subList(mGoodCount * i, mGoodCount * (i + 1));
            }
            mSceneBindMap.put(i, list);
        }
        mCurrentIndex = 0;
        mSuccessSceneBinds.clear();
        mFailBindList.clear();
        mIsCanceled = false;
        // Registration happens before the first request is sent, so the reply to page 0 can reach
        // this object.
        mSceneBindReport.acceptSceneBindModifyReport(this);
        // An empty list gives one empty page, so its reply still reports the final result.
        doModify(mSceneBindMap.get(mCurrentIndex));
    }

    /**
     * Posts a modify event with the failing serial and result and with no lists, so listeners
     * receive the error through the same event type.
     */
    @Override
    public final void onAsyncException(String uid, long reSerial, int result) {
        EventBus.getDefault().post(new ModifySceneBindEvent(Cmd.VIHOME_CMD_SCENE_SERVICE_MODIFY_BIND, reSerial, result, mSceneNo, null, null,null));
    }

    public abstract void onModifySceneBindResult(String uid, int result, List<SceneBind> successSceneBindList, List<BindFail> failSceneBindList,List<String> exitList);


    /**
     * 修改结果上报
     *
     * @param uid
     * @param result               结果
     * @param successSceneBinds    成功的集合
     * @param failSceneBinds       失败的集合
     * @param exitList 需要删除的用户列表
     */
    public void onModifyReport(String uid, int result, List<SceneBind> successSceneBinds, List<BindFail> failSceneBinds,List<String> exitList) {

    }

    private void doModify(List<SceneBind> sceneBinds) {
        Command command = CommandBuilder.getModifySceneBindCommand(mContext, sceneNo,mUserName,sceneBinds);
        doRequestAsync(mContext, this, command);
    }

    public void cancel() {
        MyLogger.kLog().d();
        mIsCanceled = true;
        if (mSceneBindReport != null) {
            mSceneBindReport.unAcceptSceneBindModifyReport();
        }
        unregisterEvent(this);
        reset();
    }

    /**
     * Handles only events for a serial this object is waiting for and with the modify command. It
     * unregisters first, so an event stopped by isUpdateData still ends the registration.
     * Successes are saved to the database before onSceneBindModifyReport checks mIsCanceled.
     */
    public final void onEventMainThread(ModifySceneBindEvent event) {
        long serial = event.getSerial();
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_SCENE_SERVICE_MODIFY_BIND) {
            unregisterEvent(this);
            if (isUpdateData(serial, event.getResult())) return;
            stopRequest(serial);
            MyLogger.kLog().d(event);
            int result = event.getResult();
            String uid = event.getUid();
            List<SceneBind> successSceneBindList = event.getSuccessList();
            if (!CollectionUtils.isEmpty(successSceneBindList)) {
                SceneBindDao sceneBindDao = new SceneBindDao();
                sceneBindDao.updateListData(successSceneBindList);
            }
            List<String> exitList = event.getExitList();
            onSceneBindModifyReport(uid, result, event.getSuccessList(), event.getFailList(), exitList);
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    @Override
    public final void onSceneBindModifyReport(String uid, int result, List<SceneBind> successBindList, List<BindFail> failBindList, List<String> exitList) {
        MyLogger.kLog().i("onScene"
                + " successBindList:" + successBindList
                + ",failBindList:" + failBindList
                + ",mIsCanceled:" + mIsCanceled
        );

        if (mIsCanceled) {
            return;
        }
        if (successBindList != null && !successBindList.isEmpty()) {
            mSuccessSceneBinds.addAll(successBindList);
        }
        if (failBindList != null && !failBindList.isEmpty()) {
            mFailBindList.addAll(failBindList);
        }

        // Results are keyed by page index, and getResult combines them once the last page has
        // answered.
        mResults.put(mCurrentIndex, result);
        if (mCurrentIndex == mTotalPage - 1) {
            int totalResult = getResult();
            onModifySceneBindResult(uid, totalResult, mSuccessSceneBinds, mFailBindList, exitList);
            BaseEvent event = new ModifySceneBindEvent(
                    195, 0L, result, "", mSuccessSceneBinds, mFailBindList, exitList);
            event.setResult(totalResult);
            if (null != eventDataListener) eventDataListener.onResultReturn(event);
            onModifyReport(uid, totalResult, mSuccessSceneBinds, mFailBindList,exitList);
            if (mSceneBindReport != null) {
                mSceneBindReport.stop();
            }
        } else {
            mCurrentIndex++;
            // A missing page is only logged, so the sequence stops without a final result.
            if (mSceneBindMap.containsKey(mCurrentIndex)) {
                doModify(mSceneBindMap.get(mCurrentIndex));
            } else {
                MyLogger.kLog().w("mSceneBindMap:" + mSceneBindMap + " not contain " + mCurrentIndex);
            }
        }
    }
}
