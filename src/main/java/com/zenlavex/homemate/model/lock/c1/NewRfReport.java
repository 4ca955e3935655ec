/*
 * Handles the lock's report that an RF card was entered. On a pool thread, a successful event
 * writes rfCardItem/rfCardDefaultName into the local user through LocalDoorUserUpdateHelper. The
 * event is then posted to a main-looper Handler, which notifies listeners on the UI thread. Unlike
 * the fingerprint report, listeners hear about failed events too, and they get the event rather
 * than the updated user.
 */
package com.zenlavex.homemate.model.lock.c1;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEvent;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEventReport;
import com.zenlavex.homemate.util.CollectionUtils;

public class NewRfReport extends BaseLockEventReport<NewRfReport.OnNewRfReportListener> implements Handler.Callback {
    public static final int WHAT_FINISH = 1;
    /**
     * Stored as the value for the new card's slot.
     */
    public String rfCardDefaultName;

    public Handler mHandler;
    /**
     * Slot name such as "rf1" or "rf2"; it is read as the helper's item when a success arrives.
     */
    public String rfCardItem;

    public NewRfReport() {
        super();
        cmd = Cmd.VIHOME_CMD_AP_REPORT_RF_ENTRY;
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void onReceiveDataOnUIThread(final BaseLockEvent event) {
        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                // Only a successful event touches local storage; the helper's returned user is not
                // used here.
                if (event.isSuccess()){
                    //成功添加RF卡，更新本地门锁用户
                    LocalDoorUserUpdateHelper helper = new LocalDoorUserUpdateHelper();
                    helper.setItem(rfCardItem);
                    helper.setValue(rfCardDefaultName);
                    helper.updateDoorUser(event);
                }
                //消息回调
                if (CollectionUtils.isNotEmpty(mListenerSet)) {
                    Message msg = mHandler.obtainMessage(WHAT_FINISH, event);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == WHAT_FINISH) {
            //通知RF卡上报结果
            BaseLockEvent event = (BaseLockEvent) msg.obj;
            // Checked again on the main thread because the set may have emptied between posting
            // and handling.
            if (CollectionUtils.isNotEmpty(mListenerSet)) {
                synchronized (this) {
                    for (OnNewRfReportListener listener : mListenerSet) {
                        if (null != listener) {
                            listener.onNewRfReport(event);
                        }
                    }
                }
            }
        }
        return false;
    }

    public void setRfCardDefaultName(String rfCardDefaultName) {
        this.rfCardDefaultName = rfCardDefaultName;
    }

    public void setRfCardItem(String rfCardItem) {
        this.rfCardItem = rfCardItem;
    }

    public interface OnNewRfReportListener {
        void onNewRfReport(BaseLockEvent event);
    }
}
