/*
 * Binds or unbinds a third-party account by sending an asynchronous command. The server's result
 * goes to the subclass and, if one is set, to eventDataListener. startUserBind builds the command
 * from the operation type and the third-party id and token. The reply, or an async error, arrives
 * on the main thread as a UserBindEvent and is accepted only when its serial is pending and its
 * command is VIHOME_CMD_UB.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.UserBindEvent;

import de.greenrobot.event.EventBus;

/**
 * Class Description
 * 第三方绑定解绑接口
 */
public abstract class UserBind extends BaseRequest {
    public static final String TAG = UserBind.class.getSimpleName();
    public Context mContext;

    /**
     * The context argument is ignored; the application context is stored instead.
     */
    public UserBind(Context context) {
        mContext = ViHomeApplication.getAppContext();
    }

    public final void onEventMainThread(UserBindEvent event) {
        long serial = event.getSerial();
        // A matching event stops the pending request and unregisters this object before either
        // callback runs. Any other event is only logged.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_UB) {
            stopRequest(serial);
            unregisterEvent(this);
            onUserBindResult(serial, event.getResult());
            // Copying the field to a local means the null check and the call use the same
            // reference, even if the field is changed during onUserBindResult.
            EventDataListener eventDataListener = this.eventDataListener;
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    @Override
    public final void onAsyncException(String uid, long serial, int errorCode) {
        // Wraps the error code in a UserBindEvent for the same serial, so failures take the same
        // path as server replies.
        EventBus.getDefault().post(new UserBindEvent(Cmd.VIHOME_CMD_UB, serial, errorCode));
    }

    /**
     * 回调绑定解绑结果
     */
    public abstract void onUserBindResult(long serial, int result);

    /**
     * @param oprType 操作类型
     * @param socId   第三方userId
     * @param socToke 第三方token
     */

    public void startUserBind(int oprType, String socId, String socToke) {
        Command command = CommandBuilder.createUserBindCommand(mContext, oprType, socId, socToke);
        command.getRequestConfig().state = 2;
        doRequestAsync(mContext, this, command);

    }
}
