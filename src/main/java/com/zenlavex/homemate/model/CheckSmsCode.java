/*
 * Verifies an SMS verification code with the server, fetching a server key first when the base
 * class reports one is needed. startCheckSmsCode stores the phone number and code, resets the
 * request count and sends the check. On a send failure, onAsyncException either calls requestKey,
 * whose result in onRequestKeyResult resends with the stored values, or posts a result event.
 * onEventMainThread handles an event only for a tracked serial while still registered, then stops
 * the request, unregisters, and reports to the subclass and any EventDataListener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.CheckSmsCodeEvent;
import com.zenlavex.homemate.model.base.BaseRequestServerKeyRequest;

import de.greenrobot.event.EventBus;

/**
 * 验证手机收到的验证码。
 */
public abstract class CheckSmsCode extends BaseRequestServerKeyRequest {

    public static final String TAG = CheckSmsCode.class.getSimpleName();
    public String phoneNumber;

    /**
     * Stored so a resend after a key request uses the same code; volatile makes the value set at
     * start visible to the thread doing the resend.
     */
    public volatile String mSmsCode;

    public CheckSmsCode(Context context) {
        super(context);
    }

    public abstract void onCheckSmsCodeResult(int result, String phoneNumber);

    private void doCheck(String phoneNumber, String smsCode) {
        Command command = CommandBuilder.buildCheckSmsCode(mContext, phoneNumber, smsCode);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public final void onAsyncException(String uid, long serial, int cmd) {
        // When a key is needed, no failure event is posted yet; the outcome comes later through
        // onRequestKeyResult.
        if (isNeedRequestKey()) {
            requestKey();
        } else {
            CheckSmsCodeEvent checkSmsCodeEvent = new CheckSmsCodeEvent(Cmd.VIHOME_CMD_CSC, serial, cmd);
            EventBus.getDefault().post(checkSmsCodeEvent);
        }
    }

    /**
     * 验证验证码结果事件。
     */
    public final void onEventMainThread(CheckSmsCodeEvent checkSmsCodeEvent) {
        long reSerial = checkSmsCodeEvent.getSerial();
        // Events arriving after unregistration fail the isRegistered check and are only logged.
        if (needProcess(reSerial) && EventBus.getDefault().isRegistered(this)) {
            stopRequest(reSerial);
            unregisterEvent(this);
            onCheckSmsCodeResult(checkSmsCodeEvent.getResult(), phoneNumber);
            if (eventDataListener != null) {
                eventDataListener.onResultReturn(checkSmsCodeEvent);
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
        if (result == 0) {
            doCheck(phoneNumber, mSmsCode);
        } else {
            // Key request failures reach the subclass as the check result, together with the
            // stored phone number.
            onCheckSmsCodeResult(result, phoneNumber);
        }
    }

    /**
     * 验证手机验证码。
     *
     * @param phoneNumber 手机号码
     * @param smsCode     验证码
     */
    public void startCheckSmsCode(String phoneNumber, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.mSmsCode = smsCode;
        // The request count is reset before the first send of each new check.
        resetReqeustCount();
        doCheck(phoneNumber, smsCode);
    }
}
