/*
 * Verifies an email verification code with the server, fetching a server key first when the base
 * class reports one is needed. startCheckEmailCode stores the email and code, resets the request
 * count and sends the check. A send failure either calls requestKey, whose result arrives in
 * onRequestKeyResult and resends with the stored values, or is posted as a result event.
 * onEventMainThread accepts an event by serial while this instance is still registered, then stops
 * the request, unregisters, and reports to the subclass and any EventDataListener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.CheckEmailCodeEvent;
import com.zenlavex.homemate.model.base.BaseRequestServerKeyRequest;

import de.greenrobot.event.EventBus;

/**
 * 验证邮箱收到的验证码。
 */
public abstract class CheckEmailCode extends BaseRequestServerKeyRequest {

    public String email;

    /**
     * Kept so onRequestKeyResult can resend the same code after a key request; volatile makes the
     * latest value visible to whichever thread runs the resend.
     */
    public volatile String mEmailCode;

    public CheckEmailCode(Context context) {
        super(context);
    }

    public abstract void onCheckEmailCodeResult(int result, String email);

    private void doCheck(String email, String emailCode) {
        Command command = CommandBuilder.buildCheckEmailCode(mContext, email, emailCode);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public final void onAsyncException(String uid, long serial, int cmd) {
        MyLogger.commLog().e("onAsyncException()-uid:" + uid + ",errorCode:" + cmd);
        if (isNeedRequestKey()) {
            requestKey();
        } else {
            CheckEmailCodeEvent checkEmailCodeEvent = new CheckEmailCodeEvent(Cmd.VIHOME_CMD_CEC, serial, cmd);
            EventBus.getDefault().post(checkEmailCodeEvent);
        }
    }

    /**
     * 验证邮箱验证码结果事件。
     */
    public final void onEventMainThread(CheckEmailCodeEvent checkEmailCodeEvent) {
        long reSerial = checkEmailCodeEvent.getSerial();
        // The registration check drops events that arrive after this instance has unregistered,
        // such as a second event for an already handled request.
        if (needProcess(reSerial) && EventBus.getDefault().isRegistered(this)) {
            stopRequest(reSerial);
            unregisterEvent(this);
            onCheckEmailCodeResult(checkEmailCodeEvent.getResult(), email);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(checkEmailCodeEvent);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 请求秘钥结果。
     */
    @Override
    public void onRequestKeyResult(int result) {
        MyLogger.commLog().d("onRequestKeyResult()-result:" + result);
        if (result == 0) {
            doCheck(email, mEmailCode);
        } else {
            // A failed key request is reported as the check result, carrying the key request's
            // error code.
            onCheckEmailCodeResult(result, email);
        }
    }

    /**
     * 验证邮箱验证码。
     *
     * @param email     邮箱地址
     * @param emailCode 验证码
     */
    public void startCheckEmailCode(String email, String emailCode) {
        this.email = email;
        this.mEmailCode = emailCode;
        // The base class's request count is reset so a new check does not carry over the count
        // from an earlier one.
        resetReqeustCount();
        doCheck(email, emailCode);
    }


}
