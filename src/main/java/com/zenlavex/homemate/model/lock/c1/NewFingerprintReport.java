/*
 * Handles the lock's add-fingerprint reports. Each event is processed on a pool thread, and
 * results go through a main-looper Handler so listener callbacks run on the UI thread. A progress
 * message is posted whenever listeners and a payload exist. A successful event also writes
 * fpKey/ftDefaultName into the local user through LocalDoorUserUpdateHelper and posts a finish
 * message. setFp supplies the slot and name and is called before the lock reports success.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEvent;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEventReport;
import com.zenlavex.homemate.util.CollectionUtils;

import org.json.JSONObject;

public class NewFingerprintReport extends BaseLockEventReport<NewFingerprintReport.OnNewFingerprintReportListener>
        implements Handler.Callback {

    /**
     * Payload keys for progress; optInt reads a missing key as 0.
     */
    public static final String CUR_VALID_NBR = "cur_valid_nbr"; //当前有效指纹数
    public static final String CUR_SUM_NBR = "cur_sum_nbr";//指纹总槽数


    /**
     * Message codes used between the worker thread and handleMessage.
     */
    public static final int WHAT_FINGERPRINT_REPORT = 1;
    public static final int WHAT_CALLBACK_FINISH = 2;
    public Handler mHandler;
    public String fpKey;
    public String ftDefaultName;

    public NewFingerprintReport() {
        super();
        cmd = Cmd.VIHOME_CMD_ADD_FINGER_REPORT;
        // The Handler is bound to the main looper, so messages sent from pool threads are handled
        // on the UI thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void onReceiveDataOnUIThread(final BaseLockEvent event) {
        // Runs off the UI thread because the helper does database reads and writes.
        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                //通知当前指纹上报进度
                JSONObject payload = event.getPayload();
                if (CollectionUtils.isNotEmpty(mListenerSet) && null != payload) {
                    int curValidNbr = payload.optInt(CUR_VALID_NBR);
                    int curSumNbr = payload.optInt(CUR_SUM_NBR);
                    // arg1 carries the valid count and arg2 the total; handleMessage passes them
                    // back in the listener's (sum, valid) order.
                    Message msg = mHandler.obtainMessage(WHAT_FINGERPRINT_REPORT, curValidNbr, curSumNbr, event);
                    mHandler.sendMessage(msg);
                }

                if (event.isSuccess()) {
                    //成功添加指纹，更新本地门锁用户
                    LocalDoorUserUpdateHelper helper = new LocalDoorUserUpdateHelper();
                    helper.setItem(fpKey);
                    helper.setValue(ftDefaultName);
                    // Returns the existing user after the update, or null when the user was newly
                    // added, so onAddFingerprintFinish can receive null.
                    DoorUserBind doorUserBind = helper.updateDoorUser(event);
                    //发送本地更新完成消息
                    if (CollectionUtils.isNotEmpty(mListenerSet)) {
                        // The finish message is posted after the progress message from the same
                        // event, so listeners see progress first.
                        Message msg = mHandler.obtainMessage(WHAT_CALLBACK_FINISH, doorUserBind);
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_FINGERPRINT_REPORT:
                //通知当前指纹上报进度
                BaseLockEvent event = (BaseLockEvent) msg.obj;
                int curValidNbr = msg.arg1;
                int curSumNbr = msg.arg2;
                synchronized (this) {
                    // Null entries in the listener set are skipped.
                    for (OnNewFingerprintReportListener listener : mListenerSet) {
                        if (null != listener) {
                            listener.onNewFingerprintReport(event, curSumNbr, curValidNbr);
                        }
                    }
                }
                break;
            case WHAT_CALLBACK_FINISH:
                DoorUserBind doorUserBind = (DoorUserBind) msg.obj;
                synchronized (this) {
                    for (OnNewFingerprintReportListener listener : mListenerSet) {
                        if (null != listener) {
                            //添加指纹完成
                            listener.onAddFingerprintFinish(doorUserBind);
                        }
                    }
                }
                break;
        }

        // Returning false lets the Handler's own handleMessage run as well, per the
        // Handler.Callback contract.
        return false;
    }

    /**
     * 设置要修改的指纹是指几
     *
     * @param fpKey 指纹是几（如fp1、fp2......）
     */
    public void setFp(String fpKey, String ftDefaultName) {
        // fpKey becomes the helper's item and ftDefaultName its value, e.g. "fp2" stores the name
        // in fingerprint slot 2.
        this.fpKey = fpKey;
        this.ftDefaultName = ftDefaultName;
    }

    public interface OnNewFingerprintReportListener {
        /**
         * 返回指纹上报进度
         *
         * @param event       包含指纹槽号和有效状态的事件
         * @param curSumNbr   指纹总槽数
         * @param curValidNbr 当前有效指纹数
         */
        void onNewFingerprintReport(BaseLockEvent event, int curSumNbr, int curValidNbr);

        /**
         * 添加指纹完成，返回添加完成的指纹用户
         *
         * @param doorUserBind 添加指纹用户
         */
        void onAddFingerprintFinish(DoorUserBind doorUserBind);
    }
}
