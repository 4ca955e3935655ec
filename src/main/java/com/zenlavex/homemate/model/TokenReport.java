/*
 * Sends the phone's language, OS name and push token to the server as an asynchronous command and
 * hands the reply to the subclass. Each start overload fills in what the caller left out and ends
 * in the three-argument version, which builds the command and passes it to doRequestAsync. The
 * reply arrives on the main thread as a TokenReportEvent and is accepted only if its serial is
 * still pending. Async errors are posted as the same event type, so success and failure both end
 * in onTokenReportResult.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.TokenReportEvent;
import com.zenlavex.homemate.util.PhoneUtil;

import de.greenrobot.event.EventBus;

/**
 * Class Description
 * 手机上下线接口
 */
public abstract class TokenReport extends BaseRequest {
    public Context mContext;
    public String mLanguage;
    public String mOs;
    public String mPhoneToken;

    /**
     * The context argument is ignored; the application context is stored instead.
     */
    public TokenReport(Context context) {
        mContext = ViHomeApplication.getAppContext();
    }

    public final void onEventMainThread(TokenReportEvent event) {
        long serial = event.getSerial();
        // Events for other serials or commands are only logged. A matching event stops the pending
        // request and unregisters this object before the subclass callback runs.
        if (needProcess(serial) && event.getCmd() == Cmd.VIHOME_CMD_TR) {
            stopRequest(serial);
            unregisterEvent(this);
            onTokenReportResult(event.getResult());
        } else {
            MyLogger.commLog().e("Serial not equal.reSerial:" + serial + ",serial:" + mSerials);
        }
    }

    @Override
    public final void onAsyncException(String uid, long serial, int errorCode) {
        // Wraps the error code in a TokenReportEvent for the same serial, so the failure reaches
        // onEventMainThread like a server reply.
        EventBus.getDefault().post(new TokenReportEvent(Cmd.VIHOME_CMD_TR, serial, errorCode));
    }

    /**
     * 回调手机上下线结果
     */
    public abstract void onTokenReportResult(int result);

    /**
     * 开始手机上下线操作。
     */
    public void startTokenReport() {
        // The token is read here and then passed down, so each overload sets the fields it is
        // responsible for.
        mPhoneToken = PhoneUtil.getToken(mContext);
        startTokenReport(mPhoneToken);
    }

    /**
     * 开始手机上下线操作。
     *
     * @param phoneToken    手机token
     */
    public void startTokenReport(String phoneToken) {
        mLanguage = PhoneUtil.getLocalLanguage(mContext);
        mOs = "Android";
        mPhoneToken = phoneToken;
        startTokenReport(mLanguage, mOs, mPhoneToken);
    }

    /**
     * 开始手机上下线操作。
     *
     * @param language      语言
     * @param os            操作系统
     * @param phoneToken    手机token
     */
    public void startTokenReport(String language, String os, String phoneToken) {
        Command command = CommandBuilder.createTokenReportCommand(mContext, language, os, phoneToken);
        command.getRequestConfig().state = 2;
        doRequestAsync(mContext, this, command);
    }
}
