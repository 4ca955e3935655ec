/*
 * Background service that keeps the server connection up and logs in on request. onCreate builds
 * one LoginServer that reports back to this service. Every onStartCommand first checks MinaSocket
 * and starts a reconnect when needed, then, if the intent asks for login, hands the serialized
 * LoginParam to that LoginServer. The listener callbacks only log outcomes.
 */
package com.zenlavex.homemate.service;

import android.content.Intent;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.reconnect.ReconnectHelper;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.model.login.LoginServer;
import com.zenlavex.homemate.model.login.OnLoginServerListener;
import com.zenlavex.homemate.socket.MinaSocket;

/**
 * 后台中心服务：每次启动时若服务器未连上则重连服务器（ReconnectHelper）；收到 "login" 请求时用 "loginConfig" 里的登录参数登录服务器。
 * 启动来源放在 "intentSourcce"（原拼写）里，只用于日志。
 */
public class ViCenterService extends BaseService implements OnLoginServerListener {

    public LoginServer mLoginServer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per service instance so every login request reuses the same LoginServer and
        // listener.
        mLoginServer = new LoginServer(getApplicationContext());
        mLoginServer.setOnLoginServerListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Checked before the intent is read, so a reconnect can start on every start, including
        // starts with no intent.
        if (!MinaSocket.isServerConnected()) {
            new ReconnectHelper(getApplicationContext()).reconnectServer();
        }
        // After the system restarts this sticky service the intent is null, and only the reconnect
        // step runs.
        if (intent != null) {
            MyLogger.kLog().i("intentSource:" + intent.getStringExtra("intentSourcce")
                    + ",startApp:" + intent.getBooleanExtra("startApp", false));
            if (intent.getBooleanExtra("login", false)) {
                LoginParam loginParam = (LoginParam) intent.getSerializableExtra("loginConfig");
                // A login request without a LoginParam is logged and skipped; the reconnect above
                // has already been attempted.
                if (loginParam != null) {
                    mLoginServer.loginServer(loginParam);
                } else {
                    MyLogger.kLog().e("login without loginConfig.");
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onLoginServerFail(int result) {
        MyLogger.kLog().w("Login server fail." + result);
    }

    @Override
    public void onLoginServerSuccess(String currentUserName) {
        MyLogger.kLog().i("Login server success." + currentUserName);
    }

    @Override
    public void onLoadServerResult(int result) {
        MyLogger.kLog().i("Load server result:" + result);
    }
}
