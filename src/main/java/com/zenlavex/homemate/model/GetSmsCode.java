/*
 * Asks the server to send an SMS verification code to a phone number, optionally after first
 * fetching a key. startGetSmsCode stores the number and type and resets the request count. It then
 * calls requestKey for type 0 and sends the command directly otherwise. onRequestKeyResult sends
 * the command once the key request returns 0. Async failures either restart key retrieval or are
 * posted as a GetSmsCodeEvent. onEventMainThread passes matching events to onGetSmsCodeResult and
 * any listener.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.GetSmsCodeEvent;
import com.zenlavex.homemate.model.base.BaseRequestServerKeyRequest;

import de.greenrobot.event.EventBus;

/**
 * 获取短信验证码.
 */
public abstract class GetSmsCode extends BaseRequestServerKeyRequest {
    public static final String TAG = GetSmsCode.class.getSimpleName();

    public GetSmsCode(Context context) {
        super(context);
    }

    /**
     * The number is kept in a field because the key step is asynchronous and later callbacks
     * resend for it.
     */
    public volatile String mPhoneNum;
    public int mGetSmsType;//控制是否加密,0：加密

    /**
     * @param phoneNum 收取验证码的手机号
     */
    public void startGetSmsCode(String phoneNum, int getSmsType) {
        MyLogger.commLog().d("startGetSmsCode()-phone:" + phoneNum + ",getSmsType:" + getSmsType);
        this.mPhoneNum = phoneNum;
        this.mGetSmsType = getSmsType;
        resetReqeustCount();
        if (mGetSmsType == 0) {//加密
            requestKey(mPhoneNum);
        } else {
            doGetSmsCode(mPhoneNum);
        }
    }

    private void doGetSmsCode(String phoneNum) {
        // The type goes into the command as well as choosing the path in startGetSmsCode.
        Command command = CommandBuilder.createGetSmsCodeCommand(mContext, phoneNum, mGetSmsType);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onRequestKeyResult(int result) {
        // If the key request fails, the SMS command is never sent, and the key result code goes to
        // the caller unchanged.
        if (result == 0) {
            doGetSmsCode(mPhoneNum);
        } else {
            onGetSmsCodeResult(result);
        }
    }


    @Override
    public final void onAsyncException(String uid, long reSerial, int result) {
        MyLogger.commLog().w("onAsyncException()-uid:" + uid + ",serial:" + reSerial + ",errorCode:" + result);
        // When the base class reports that a key is needed, the request starts over from key
        // retrieval for the stored number instead of reporting the error.
        if (isNeedRequestKey()) {
            requestKey(mPhoneNum);
        } else {
            EventBus.getDefault().post(new GetSmsCodeEvent(Cmd.VIHOME_CMD_GSC, reSerial, result));
        }
    }

    /**
     * 解析返回的数据uid,error,serial,cmd
     *
     * @param event
     */
    public final void onEventMainThread(GetSmsCodeEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == Cmd.VIHOME_CMD_GSC) {
            // This object is unregistered before the result callback runs.
            unregisterEvent(this);
            stopRequest(reSerial);
            int result = event.getResult();
            // Result 28 is passed to the caller as 0, the same value as success.
            if (result == 28) {
                result = 0;
            }
            onGetSmsCodeResult(result);

            if (eventDataListener != null) {
                eventDataListener.onResultReturn(event);
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal." + "reSerial:" + reSerial
                    + ",serial:" + mSerials);
        }
    }

    /**
     * 获取短信回调.
     *
     * @param errorCode 错误代码, 0 表示获取到短信验证码.
     */

    public abstract void onGetSmsCodeResult(int errorCode);

}
