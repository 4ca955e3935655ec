/*
 * Requests an email verification code. It first obtains a server key through
 * BaseRequestServerKeyRequest, then sends the email-code command and reports to
 * onGetEmailCodeResult. Replies arrive as GetEmailCodeEvent on the main thread and are matched by
 * serial.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.GetEmailCodeEvent;
import com.zenlavex.homemate.model.base.BaseRequestServerKeyRequest;

import de.greenrobot.event.EventBus;

/**
 * @desc 获取邮箱验证码
 */
public abstract class GetEmailCode extends BaseRequestServerKeyRequest {
    /**
     * Kept so that onAsyncException can request the key again for the same address.
     */
    public volatile String email;
    public int mGetEmailType;

    public GetEmailCode(Context context) {
        super(context);
    }

    public abstract void onGetEmailCodeResult(int result);

    public void startGetEmailCode(String email, int getEmailType) {
        this.email = email;
        this.mGetEmailType = getEmailType;
        resetReqeustCount();
        requestKey(email);
    }

    @Override
    public void onRequestKeyResult(int result) {
        // A successful key request sends the command. Any other result ends the flow with that
        // code, and no command is sent.
        if (result == 0) {
            doGetEmailCode(email);
        } else {
            onGetEmailCodeResult(result);
        }
    }

    private void doGetEmailCode(String email) {
        Command command = CommandBuilder.buildEmailCodeCommand(mContext, email, mGetEmailType);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public final void onAsyncException(String source, long serial, int errorCode) {
        // A stale key is fetched again, and the command is resent through onRequestKeyResult. A
        // timeout becomes a GetEmailCodeEvent carrying TIMEOUT_GEC, so it follows the same path as
        // a reply. Other error codes report nothing.
        if (isNeedRequestKey()) {//需要重新请求获取密钥
            requestKey(email);
        } else if (errorCode == ErrorCode.TIMEOUT) {
            EventBus.getDefault().post(new GetEmailCodeEvent(Cmd.VIHOME_CMD_GEC, serial, ErrorCode.TIMEOUT_GEC));
        }
    }

    public final void onEventMainThread(GetEmailCodeEvent event) {
        long reSerial = event.getSerial();
        // Events with another serial or command are only logged. A match stops the request and
        // unregisters this object before reporting.
        if (needProcess(reSerial)
                && event.getCmd() == Cmd.VIHOME_CMD_GEC) {
            stopRequest(reSerial);
            unregisterEvent(this);
            onGetEmailCodeResult(event.getResult());
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }
}
