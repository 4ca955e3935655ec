/*
 * Sends load, message and login requests to background components through Intents. Most methods
 * put an action string and extras on an Intent and pass it to BroadcastUtil: "viCenter_action"
 * carries message queries and login cancellation, told apart by their extras; "LOAD_DATA" carries
 * whole loads; "tableName" carries single-table loads; and "Login365" carries auto login. Login
 * instead starts ViCenterService directly through ServiceLauncher. The methods without a Context
 * parameter use the application context.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.service.ServiceLauncher;

/**
 * 广播通知不同的界面刷新数据
 */
public class LoadUtil {

    /**
     * 清除加载数据表的所有监听
     *
     * @param context context
     */
    public static void clearAllLoadDataListener(Context context) {
        // Delegates to the LoadTable singleton for this context; it only drops the registered
        // listeners and sends no load request.
        LoadTable.getInstance(context).clearListeners();
    }

    /**
     * 查询指定类型的用户消息
     *
     * @param messageId 消息类型
     * @param familyId  家Id
     */
    public static void queryUserMessage(int messageId, String familyId) {
        Context context = ViHomeApplication.getAppContext();
        // This branch uses the same "viCenter_action" as queryLatestMessages and
        // noticeCancelLogin. The receiver tells them apart by which extra is present, here the int
        // "queryUserMessageType".
        if (context != null) {
            Intent intent = new Intent("viCenter_action");
            intent.putExtra("queryUserMessageType", messageId);
            intent.putExtra("familyId", familyId);
            BroadcastUtil.sendBroadcast(context, intent);
        } else {
            MyLogger.commLog().e("queryLatestMessages()-context: is null or NetWork error");
        }
    }

    /**
     * 下载最新未读通知
     */
    public static void queryLatestMessages(String familyId) {
        Context context = ViHomeApplication.getAppContext();
        if (context != null) {
            Intent intent = new Intent("viCenter_action");
            // The boolean flag selects the latest-message query, and familyId is passed along
            // unchanged, even when it is null.
            intent.putExtra("queryLatestMessage", true);
            intent.putExtra("familyId", familyId);
            BroadcastUtil.sendBroadcast(context, intent);
        } else {
            MyLogger.commLog().e("queryLatestMessages()-context: is null or NetWork error");
        }
    }

    /**
     * 广播Service去加载所有数据表
     */
    public static void noticeLoadServerData() {
        Context context = ViHomeApplication.getAppContext();
        if (context != null) {
            Intent intent = new Intent("LOAD_DATA");
            // With no caller-supplied parameter, LoadParam.getLoadServerParam builds the LoadParam
            // from the application context. The overload below sends a ready-made one under the
            // same action and extra key.
            intent.putExtra("loadParam",
                    LoadParam.getLoadServerParam(context));
            BroadcastUtil.sendBroadcast(context, intent);
        } else {
            MyLogger.commLog().e("context: is null");
        }
    }

    /**
     * 广播Service按指定参数加载数据表
     */
    public static void noticeLoadServerData(LoadParam loadParam) {
        Context context = ViHomeApplication.getAppContext();
        if (context != null) {
            Intent intent = new Intent("LOAD_DATA");
            intent.putExtra("loadParam", loadParam);
            BroadcastUtil.sendBroadcast(context, intent);
        } else {
            MyLogger.commLog().e("noticeLoadServerData()-context: is null or NetWork error");
        }
    }

    /**
     * 指定加载某个表
     *
     * @param familyId familyId
     * @param tableName tableName
     */
    public static void loadTable(String familyId, String tableName) {
        LoadParam requestParam = getServerLoadParam(familyId, tableName);
        noticeLoadTable(requestParam);
    }

    /**
     * 广播加载某个表
     *
     * @param loadParam 加载参数
     */
    public static void noticeLoadTable(LoadParam loadParam) {
        MyLogger.commLog().d("Notice load " + loadParam + " data.");
        Context context = ViHomeApplication.getAppContext();
        // This uses the action "tableName" rather than "LOAD_DATA", and it has no null branch for
        // the context, unlike the other load notices.
        Intent intent = new Intent("tableName");
        intent.putExtra("loadParam", loadParam);
        BroadcastUtil.sendBroadcast(context, intent);
    }

    /**
     * 获取LoadParam参数
     *
     * @param familyId familyId
     * @param tableName tableName
     * @return requestParam
     */
    public static LoadParam getServerLoadParam(String familyId,
                                               String tableName) {
        // Reads the static ViHomeApplication.context field, whereas the broadcast methods call
        // getAppContext().
        LoadParam loadParam = LoadParam.getLoadFamilySingleTableParam(
                ViHomeApplication.context, familyId, tableName);
        return loadParam;
    }

    /**
     * 广播通知自动登录
     *
     * @param context context
     */
    public static void noticeAutoLogin(Context context) {
        MyLogger.commLog().d("noticeAutoLogin()");
        // A null context sends nothing, and nothing is logged beyond the entry line above.
        if (context != null) {
            Intent intent = new Intent("Login365");
            BroadcastUtil.sendBroadcast(context, intent);
        }
    }

    /**
     * 广播取消自动登录
     *
     * @param context context
     */
    public static void noticeCancelLogin(Context context) {
        MyLogger.commLog().w("noticeCancelLogin()");
        if (context != null) {
            Intent intent = new Intent("viCenter_action");
            // Cancelling sends a boolean flag on the shared "viCenter_action" broadcast, while
            // starting an auto login uses its own "Login365" action.
            intent.putExtra("cancelLogin365", true);
            BroadcastUtil.sendBroadcast(context, intent);
        }
    }

    /**
     * 登陆
     *
     * @param context context
     */
    public static void noticeLogin(Context context, LoginParam loginParam, String from) {
        MyLogger.commLog().d("loginParam:" + loginParam + ",intentSource:" + from);
        if (context != null) {
            // Login is not broadcast. An explicit Intent targets ViCenterService and is started
            // through ServiceLauncher, carrying the login flag and the LoginParam.
            Intent intent = new Intent(context, ViCenterService.class);
            intent.putExtra("login", true);
            intent.putExtra("loginConfig", loginParam);
            // The source extra is added only when from is non-null and non-empty; otherwise the
            // service finds it absent.
            if (!TextUtils.isEmpty(from)) {
                intent.putExtra("intentSourcce", from);
            }
            ServiceLauncher.startService(context, intent);
        }
    }
}
