/*
 * Sends a scene's bind list in pages of at most mGoodCount, one page at a time. Across all pages
 * it gathers the successes, the failures and the user names that already exist. addSceneBind
 * splits the list into mSceneBindMap and sends page 0. Each reply, whether an AddSceneBindEvent
 * matched by serial or a report through SceneBindReport, stores that page's result in mResults. It
 * then sends the next page or, on the last page, merges the results with getResult and delivers
 * them to onAddSceneResult, eventDataListener and onAddReport. A failed async request is reposted
 * as an AddSceneBindEvent, so it takes the same path. After cancel sets mIsCanceled, replies no
 * longer advance the pages.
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
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.AddSceneBindEvent;
import com.zenlavex.homemate.event.BaseEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加绑定操作
 */
public abstract class AddSceneBind extends BaseSceneBind implements OnSceneBindAddListener {
    public final String TAG = AddSceneBind.class.getSimpleName();
    /**
     * These three lists build up across all pages of one run and are cleared at the start of each
     * addSceneBind.
     */
    public List<SceneBind> mSuccessSceneBinds = new ArrayList<>();
    public List<BindFail> mFailBindList = new ArrayList<>();
    public List<String> mExitUserList = new ArrayList<>();
    public SceneBindReport mSceneBindReport;
    /**
     * 发送的绑定列表（按页分组）
     */
    public HashMap<Integer, List<SceneBind>> mSceneBindMap;


    public AddSceneBind(Context context) {
        super(context);
        mSceneBindReport = new SceneBindReport(context);
    }

    /**
     * 仅仅只是请求绑定
     */
    private void doSceneBind(List<SceneBind> bindList) {
        // The command carries mUserName, mSceneNo and the given page. This object is passed as the
        // listener, so the reply comes back into this class.
        Command command = CommandBuilder.buildSceneBindCommand(mContext, mUserName, mSceneNo, bindList);
        doRequestAsync(mContext, this, command);
    }

    /**
     * 添加绑定关系，按mGoodCount分页发送
     *
     * @param userName  当前用户
     * @param sceneNo   添加绑定所处场景底下
     * @param bindList  绑定列表
     */
    public void addSceneBind(String userName,String sceneNo,List<SceneBind> bindList) {
        // Stops any earlier run and clears its results. cancel sets mIsCanceled, which is set
        // false again below before the first page is sent.
        cancel();
        this.mUserName = userName;
        this.mSceneNo = sceneNo;
        // bindList must not be null, and mGoodCount must be positive, because it is the divisor
        // below.
        int size=bindList.size();
        mCurrentIndex = 0;
        // The page count is rounded up. For example, 95 binds with mGoodCount 40 gives pages of
        // 40, 40 and 15. An empty list gives one empty page, so its reply still reports the final
        // result.
        int totalPage=size/mGoodCount;
        if(size % mGoodCount != 0 || size == 0){
            totalPage++;
        }
        mTotalPage=totalPage;
        if(mResults != null){
            mResults.clear();
        }
        mResults = new HashMap<>();

        mSceneBindMap = new HashMap<>();
        int index=0;
        // Each page is a subList view of bindList, so bindList must not change structurally while
        // pages are pending. For 95 binds with pages of 40, the pages are ranges 0-40, 40-80 and
        // 80-95.
        while (index<totalPage){
            List<SceneBind> binds;
            if(index==totalPage-1){
                binds=  bindList.subList(mGoodCount*index, size);
            }else {
                binds=  bindList.subList(mGoodCount*index,mGoodCount*(index+1));
            }
            mSceneBindMap.put(index,binds);
            index++;
        }
        mCurrentIndex = 0;
        mSuccessSceneBinds.clear();
        mFailBindList.clear();
        mExitUserList.clear();
        mIsCanceled = false;
        // The listener is registered before the first page is sent, so a report for page 0 can be
        // received.
        mSceneBindReport.acceptSceneBindAddReport(this);
        doSceneBind(mSceneBindMap.get(mCurrentIndex));
    }

    /**
     * 取消
     */
    public void cancel() {
        MyLogger.kLog().d();
        mIsCanceled = true;
        if (mSceneBindReport != null) {
            mSceneBindReport.unAcceptSceneBindAddReport();
        }
        unregisterEvent(this);
        reset();
    }

    /**
     * 添加情景回调
     *
     * @param exitList 改sceneNo 已经存在的userName
     */
    public abstract void onAddSceneResult(String uid, int result, List<SceneBind> successList,
                                          List<BindFail> failList, List<String> exitList);

    /**
     * 添加绑定监听器回调
     */
    public void onAddReport(String uid, int result, List<SceneBind> successList, List<BindFail> failList, List<String> exitList) {

    }

    /**
     * 每次都去调用绑定的回调
     *
     * @param index 当前页
     */
    public void onAddSceneBindResult(String uid, int result, int index) {

    }


    /**
     * The report path. It appends this page's lists and stores the result under mCurrentIndex.
     * With a single page, mTotalPage is 1 and index 0 finishes at once.
     */
    @Override
    public final void onSceneBindAddReport(String uid, int result, List<SceneBind> successList, List<BindFail> failList, List<String> exitList) {
        MyLogger.kLog().i("onSceneBindAddReport:" + successList + "\nfailBindList:" + failList+ "\nmIsCanceled:" + mIsCanceled);
        if (mIsCanceled) {
            MyLogger.commLog().e("onSceneBindAddReport()-canceled.");
            return;
        }
        if (successList != null && !successList.isEmpty()) {
            mSuccessSceneBinds.addAll(successList);
        }
        if (failList != null && !failList.isEmpty()) {
            mFailBindList.addAll(failList);
        }
        if (exitList != null && !exitList.isEmpty()) {
            mExitUserList.addAll(exitList);
        }
        mResults.put(mCurrentIndex,result);

        if(mCurrentIndex==mTotalPage-1){
            int totalResult=getResult();
            onAddSceneResult(uid, totalResult, mSuccessSceneBinds, mFailBindList, mExitUserList);
            // The event's result starts as this page's result and is then replaced with the merged
            // total.
            BaseEvent event = new AddSceneBindEvent(Cmd.VIHOME_CMD_SCENE_SERVICE_ADD_BIND, 0L, result, "", mSuccessSceneBinds, mFailBindList, mExitUserList);
            event.setResult(totalResult);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
            onAddReport(uid, totalResult, mSuccessSceneBinds, mFailBindList, mExitUserList);
            if (mSceneBindReport != null) {
                mSceneBindReport.stop();
            }
        }else {
            // Moves on and sends the next page. If that page were missing, it would only be logged
            // and nothing more would be sent.
            mCurrentIndex++;
            if(mSceneBindMap.containsKey(mCurrentIndex)){
                doSceneBind(mSceneBindMap.get(mCurrentIndex));
            }else {
                MyLogger.kLog().w("mSceneBindMap:"+mSceneBindMap+" not contain "+mCurrentIndex);
            }
        }
    }

    /**
     * The failure is wrapped with its serial and posted on EventBus, so onEventMainThread handles
     * it like any reply.
     */
    @Override
    public final void onAsyncException(String reUid, long reSerial, int reResult) {
        AddSceneBindEvent event = new AddSceneBindEvent(Cmd.VIHOME_CMD_SCENE_SERVICE_ADD_BIND, reSerial, reResult, "", null, null, null);
        EventBus.getDefault().post(event);
    }


    /**
     * Only events whose serial needProcess accepts are handled; all others are only logged.
     */
    public final void onEventMainThread(AddSceneBindEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial)) {
            unregisterEvent(this);
            if (isUpdateData(reSerial, event.getResult())) {
                return;
            }
            stopRequest(reSerial);
            int result=event.getResult();
            // The page result is stored, and onAddSceneBindResult called, before the cancel check,
            // so a cancelled run still records the page.
            mResults.put(mCurrentIndex,result);
            String uid=event.getUid();
            onAddSceneBindResult(uid,result,mCurrentIndex);
            if (mIsCanceled) {
                MyLogger.wlog().e("onSceneBindAddReport()-canceled.");
                return;
            }
            // Only result 0 or BIND_PARTIAL_SUCCESS writes the successful binds to SceneBindDao.
            // The lists below are added to whatever the result is.
            if(result==0||result==ErrorCode.BIND_PARTIAL_SUCCESS){
                List<SceneBind> successBindList = event.getSuccessList();
                SceneBindDao sceneBindDao = new SceneBindDao();
                if (successBindList != null && !successBindList.isEmpty()) {
                    sceneBindDao.setSceneBinds(successBindList);
                }
            }
            if (event.getSuccessList() != null && !event.getSuccessList().isEmpty()) {
                mSuccessSceneBinds.addAll(event.getSuccessList());
            }
            if (event.getFailList() != null && !event.getFailList().isEmpty()) {
                mFailBindList.addAll(event.getFailList());
            }
            if (event.getExitList() != null && !event.getExitList().isEmpty()) {
                mExitUserList.addAll(event.getExitList());
            }
            if(mCurrentIndex==mTotalPage-1){
                int totalResult=getResult();
                onAddSceneResult(uid, totalResult, mSuccessSceneBinds, mFailBindList, mExitUserList);
                // Built with the reply's serial and scene number, and with its result replaced by
                // the merged total.
                AddSceneBindEvent resultEvent = new AddSceneBindEvent(Cmd.VIHOME_CMD_SCENE_SERVICE_ADD_BIND,reSerial,result,event.getSceneNo(),mSuccessSceneBinds,mFailBindList,mExitUserList);
                resultEvent.setResult(totalResult);
                EventDataListener listener = eventDataListener;
                if (listener != null) {
                    listener.onResultReturn(resultEvent);
                }
                onAddReport(uid, totalResult, mSuccessSceneBinds, mFailBindList, mExitUserList);
            }else {
                mCurrentIndex++;
                if(mSceneBindMap.containsKey(mCurrentIndex)){
                    doSceneBind(mSceneBindMap.get(mCurrentIndex));
                }else {
                    MyLogger.kLog().w("mSceneBindMap:"+mSceneBindMap+" not contain "+mCurrentIndex);
                }
            }
        } else {
            MyLogger.wlog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }


}
