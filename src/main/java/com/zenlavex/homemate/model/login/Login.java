/*
 * Runs one server login at a time and reports its outcome to registered listeners on the main
 * thread. login arms a 60 second timeout message, checks the network, then hands the param to a
 * LoginServer with this object as its listener. Results from LoginServer and the timeout both
 * arrive as messages on one main-looper Handler. Handling either message cancels the whole login,
 * which removes the pending timeout, and then calls callback, which notifies listeners and, on
 * success, starts the background service and alarm. Whether a login is in progress is read from
 * the pending timeout message alone.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.danale.video.sdk.Danale;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.ble.core.GatewayPasswordCache;
import com.zenlavex.homemate.ble.record.BleLockRecordObserver;
import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.keeplive.KeepLiveHelper;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.AppSettingDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.TokenReport;
import com.zenlavex.homemate.model.base.RequestKeyX;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.service.AlarmHelper;
import com.zenlavex.homemate.service.ServiceLauncher;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;

import java.util.List;

import org.apache.mina.util.ConcurrentHashSet;

public class Login implements OnLoginServerListener {
    public static final String LOCK = "loginLock";
    public static final int WHAT_CALLBACK = 1;
    public static final int WHAT_LOGIN_TIMEOUT = 12;
    public static final int LOGIN_TIMEOUT = 60 * 1000;
    /**
     * A concurrent set lets listeners be added or removed while callback iterates.
     * addOnLoginListener rejects nulls.
     */
    public ConcurrentHashSet<OnLoginListener> onLoginListeners = new ConcurrentHashSet<>();
    public LoginServer loginServer;
    /**
     * Created lazily by getInstance, which checks it both before and after locking on the LOCK
     * string constant.
     */
    public static Login sLogin;
    public Context context;
    /**
     * Set at the start of login and read by callback to log the elapsed time.
     */
    public long loginStartTime;
    public Handler mHandler;
    public EventDataListener eventDataListener;


    /**
     * Only the first caller's context is used; later calls return the same instance whatever their
     * argument.
     */
    public static Login getInstance(Context context) {
        if (sLogin == null) {
            synchronized (LOCK) {
                if (sLogin == null) {
                    sLogin = new Login(context);
                }
            }
        }
        return sLogin;
    }

    public Login(Context context) {
        // The application context is kept so the long-lived singleton holds no shorter-lived
        // context. A null argument falls back to the application's own context.
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            MyLogger.kLog().e("Could not get context by param");
            this.context = ViHomeApplication.getAppContext();
        }
        initCallbackHandler();
        loginServer = new LoginServer(context);
    }

    /**
     * 初始化回调Handler
     */
    private void initCallbackHandler() {
        if (context == null) {
            MyLogger.kLog().e("context is null");
        }
        // Bound to the main looper, so callback and every listener run on the main thread
        // whichever thread posted the message.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                int result;
                switch (msg.what) {
                    case WHAT_CALLBACK:
                        result = msg.arg1;
                        // A zero result reports the token first. Both message kinds call
                        // cancelLogin before notifying, which removes the pending timeout and any
                        // queued message.
                        if (result == 0) {
                            tokenReport();   //上报Token
                        }
                        cancelLogin();
                        break;
                    case WHAT_LOGIN_TIMEOUT:
                        cancelLogin();
                        // On timeout, the last client-login result from LoginServer is used when
                        // there is one, and -1 becomes ErrorCode.TIMEOUT. For example, clResult 12
                        // calls callback(12), and clResult -1 calls callback(ErrorCode.TIMEOUT).
                        int clResult = loginServer.getClientLoginResult();
                        MyLogger.kLog().w("Login server timeout.clResult:" + clResult);
                        if (clResult == -1) {
                            result = ErrorCode.TIMEOUT;
                        } else {
                            result = clResult;
                        }
                        break;
                    default:
                        // Unknown message kinds return without calling callback.
                        return;
                }
                callback(result);
            }
        };
    }


    /**
     * 上报Token
     */
    private void tokenReport() {
        // The override only logs the report result, so a failed report never changes the login
        // outcome.
        TokenReport tokenReport = new TokenReport(context) {
            @Override
            public void onTokenReportResult(int result) {
                MyLogger.kLog().d("result:" + result);
            }
        };
        tokenReport.startTokenReport();
    }

    /**
     * 取消登录
     */
    public void cancelLogin() {
        MyLogger.kLog().d("Cancel login");
        // A null token removes every message and callback on this handler, including the timeout,
        // so isLoginging becomes false.
        mHandler.removeCallbacksAndMessages(null);
        loginServer.cancelLoginServer();
        RequestKeyX.getInstance(context).cancelAllRequestKey();
    }

    /**
     * 登录服务器
     *
     * @param loginParam 登录参数
     */
    public void login(LoginParam loginParam) {
        // The timeout is armed before the network check. When offline, the NET_DISCONNECT callback
        // message cancels that timeout once it is handled.
        GatewayPasswordCache.clearPassword();
        loginStartTime = System.currentTimeMillis();
        MyLogger.kLog().d("loginParam:" + loginParam);
        startSetLoginTimeout();
        if (!NetUtil.isNetworkEnable(context)) {
            sendCallbackMessage(ErrorCode.NET_DISCONNECT);
            return;
        }
        // Any earlier server login is cancelled before the listener is set and the new login
        // started.
        loginServer.cancelLoginServer();
        // 设置登录服务器回调
        loginServer.setOnLoginServerListener(this);
        loginServer.loginServer(loginParam);
        // The SDK session is logged out only after the server login has started, so the early
        // return skips this cleanup, not the login.
        if (isSupportDanale()) {
            // 登录账号时清除大拿SDK缓存的session
            try {
                if (Danale.getContext() == null || Danale.getSession() == null) return;
                MyLogger.wlog().i("登录账号，清除大拿SDK缓存的token和session信息");
                Danale.getSession().logout(0, null);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否支持大拿：HomeMate来源，或服务器配置了大拿核心码
     */
    private boolean isSupportDanale() {
        // When AppTool.isHomeMateBySource() is true, support is assumed. Otherwise support needs
        // the stored Android app setting with a non-empty core code, and a missing setting means
        // no support.
        if (!AppTool.isHomeMateBySource()) {
            AppSettingDao appSettingDao = new AppSettingDao();
            AppSetting appSetting = appSettingDao.getAppSettingInfo(Constant.SOURCE, "Android");
            if (appSetting != null) {
                boolean result = !TextUtils.isEmpty(appSetting.getDaLaCoreCode());
                MyLogger.kLog().d(Constant.SOURCE + " is support danale ? " + result);
                return result;
            } else {
                MyLogger.kLog().w("Could get appSettingInfo by source:" + Constant.SOURCE);
                return false;
            }
        }
        return true;
    }

    /**
     * 发送回调消息
     *
     * @param clResult 客户端登录结果
     */
    private void sendCallbackMessage(int clResult) {
        // The result travels in arg1 and is read back by handleMessage under WHAT_CALLBACK.
        android.os.Message message = mHandler.obtainMessage(WHAT_CALLBACK);
        message.arg1 = clResult;
        mHandler.sendMessage(message);
    }

    /**
     * 启动登录超时
     */
    private void startSetLoginTimeout() {
        // Removing first leaves at most one timeout pending when login is called again.
        stopCheckLoginTimeout();
        mHandler.sendEmptyMessageDelayed(WHAT_LOGIN_TIMEOUT, LOGIN_TIMEOUT);
    }

    /**
     * 检查登录超时停止
     */
    private void stopCheckLoginTimeout() {
        mHandler.removeMessages(WHAT_LOGIN_TIMEOUT);
    }

    /**
     * 回调
     *
     * @param result 登录服务器结果
     */
    private void callback(int result) {
        //计算登录耗时
        MyLogger.kLog().i("Login cost " + (System.currentTimeMillis() - loginStartTime) + "ms");

        // Null entries are skipped; each listener receives the same result code.
        if (CollectionUtils.isNotEmpty(onLoginListeners)) {
            for (OnLoginListener onLoginListener : onLoginListeners)
                if (onLoginListener != null)
                    onLoginListener.onLoginFinish(result);
        }

        if (eventDataListener != null) {
            // The event listener gets a BaseEvent with no uid and serial 0 that carries only the
            // result.
            BaseEvent baseEvent = new BaseEvent(null, 0L, result);
            eventDataListener.onResultReturn(baseEvent);
        }
        // Only result 0 starts ViCenterService and the energy alarm. The keep-alive job below is
        // scheduled for every result.
        if (result == 0) {
            MyLogger.kLog().d("Start VicenterService");
            Intent intent = new Intent(context, ViCenterService.class);
            intent.putExtra("intentSourcce", Login.class.getSimpleName());
            ServiceLauncher.startService(context, intent);

            //注册设置耗电提醒的闹铃
            AlarmHelper.setEnergyRemindAlarm(context, true);
        }

        //调度保活任务
        KeepLiveHelper.scheduleJob(context);
    }

    public void addOnLoginListener(OnLoginListener onLoginListener) {
        if (onLoginListener != null) {
            onLoginListeners.add(onLoginListener);
        }
    }

    public void removeOnLoginListener(OnLoginListener onLoginListener) {
        if (CollectionUtils.isNotEmpty(onLoginListeners) && onLoginListener != null) {
            onLoginListeners.remove(onLoginListener);
        }
    }

    public void setEventDataListener(EventDataListener eventDataListener) {
        this.eventDataListener = eventDataListener;
    }

    /**
     * 是否正在登录
     */
    public boolean isLoginging() {
        // True exactly while the timeout is pending. login sets it; cancelLogin or delivery of the
        // timeout message clears it.
        return mHandler != null && mHandler.hasMessages(WHAT_LOGIN_TIMEOUT);
    }

    /**
     * 登录服务器成功回调，此处不处理
     *
     * @param userId
     */
    @Override
    public void onLoginServerSuccess(String userId) {
    }

    @Override
    public void onLoadServerResult(int result) {
        // Posts result 0 whatever the load result. The lock status check below runs only when the
        // load result is 0.
        sendCallbackMessage(0);
        if (result == 0) {
            String familyId = FamilyManager.getCurrentFamilyId();
            // 检查当前家庭门锁的状态变化
            List<Device> deviceList = DeviceDao.getInstance().getDevicesByDeviceType(familyId, DeviceType.BLE_LOCK);
            if (CollectionUtils.isNotEmpty(deviceList)) {
                for (Device device : deviceList) {
                    // Only locks whose uid ProductManager reports as a hub are checked for status
                    // changes.
                    if (ProductManager.getInstance().isHubByUid(device.getUid())) {
                        BleLockRecordObserver.getInstance().checkBleLockStatusChange(familyId, device);
                    }
                }
            }
        }
    }

    @Override
    public void onLoginServerFail(int clResult) {
        MyLogger.kLog().w("Fail to login server.result:" + clResult);
        // The failure code is passed unchanged into the callback message.
        sendCallbackMessage(clResult);
    }
}
