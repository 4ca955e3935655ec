/*
 * Sends a request that sets a linkage's pause state and applies the reply locally.
 * startActivateLinkage records uid, linkageId and isPause and then starts the async request.
 * Replies, and failures posted by onAsyncException, both reach onEventMainThread as an
 * ActivateLinkageEvent. On result 0 the handler writes isPause to the linkage stored under the
 * event's linkage id, then calls the abstract onActivateLinkageResult and finally
 * eventDataListener. cancel unregisters this object and stops its request.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.ActivateLinkageEvent;

import de.greenrobot.event.EventBus;

/**
 * Function: 激活联动
 */
public abstract class ActivateLinkage extends BaseRequest {
    public static final String TAG = ActivateLinkage.class.getSimpleName();
    public Context mContext;
    public LinkageDao mLinkageDao;
    public String uid;
    public String linkageId;
    public int isPause;

    public ActivateLinkage(Context context) {
        this.mContext = context;
        mLinkageDao = new LinkageDao();
    }

    /**
     * Unregisters first, so the handler stops receiving events, and then stops the pending
     * request.
     */
    public void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

    /**
     * 结果返回
     *
     */
    public abstract void onActivateLinkageResult(String uid, long serial, int result);

    @Override
    public final void onAsyncException(String uid, long serial, int result) {
        // There is no timeout remapping here: the failure code is posted unchanged, together with
        // the uid given to this method.
        EventBus.getDefault().post(new ActivateLinkageEvent(Cmd.VIHOME_CMD_LINKAGE_SERVICE_ACTIVE, serial, result, uid, "", 0));
    }

    /*
       激活联动（成功或失败都会执行）
    */
    public final void onEventMainThread(ActivateLinkageEvent event) {
        long reSerial = event.getSerial();

        //判断是否处理该消息（每条消息序列都是唯一的）
        if (!needProcess(reSerial) || event.getCmd() != Cmd.VIHOME_CMD_LINKAGE_SERVICE_ACTIVE) {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
            return;
        }

        // This class unregisters its event listener before this check, like the other
        // requests.
        unregisterEvent(this);
        if(isUpdateData(reSerial, event.getResult())){
            return;
        }
        stopRequest(reSerial);//取消任务事件并移除此次请求序列数据

        if (event.getResult() == 0) {//激活成功
            // The lookup uses the linkage id from the reply, not the linkageId field saved by
            // startActivateLinkage.
            String linkageId = event.getLinkageId();
            Linkage linkage = mLinkageDao.selLinkageByLinkageId(linkageId);
            if (linkage != null) {
                linkage.setIsPause(isPause);
                mLinkageDao.updLinkage(linkage);
            }
        }

        // Subclasses get the uid carried by the event, not the uid field.
        onActivateLinkageResult(event.getUid(), reSerial, event.getResult());


        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }


    /**
     * 激活联动
     *
     * @param uid 网关uid
     * @param userName 用户账户
     * @param linkageId 要激活的联动id
     * @param isPause 要激活或者禁用的联动属性
     */
    public void startActivateLinkage(String uid, String userName, String linkageId, int isPause) {
        this.uid = uid;
        this.linkageId = linkageId;
        this.isPause = isPause;
        //针对联动激活请求生成相应指令
        Command command = CommandBuilder.activateLinkage(mContext, uid, userName, linkageId, isPause);
        //执行异步请求任务
        doRequestAsync(mContext, this, command);
    }

}
