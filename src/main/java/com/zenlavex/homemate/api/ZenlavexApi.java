/*
 * Base of the SDK's static API classes: it holds the shared Context that the subclasses read and
 * performs one-time SDK setup. initHomeMateSDK must run before the other APIs; it replaces the
 * class-load context with the application context. It then starts logging, cache, socket,
 * connection manager, database, reporting, image cache and the Volley queue in that order. The
 * remaining methods toggle debug logging and the test-server flag, start ViCenterService, and read
 * the cached user name, all using the same context.
 */
package com.zenlavex.homemate.api;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zenlavex.common.client.VolleyRequestQueue;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.LogcatHelper;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.model.OOReport;
import com.zenlavex.homemate.model.ObtainServerHost;
import com.zenlavex.homemate.model.PropertyReport;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.ConnectorManager;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.HMImageUtil;

import java.io.IOException;

/**
 * HomeMate SDK对外提供的API接口。
 * 具体接口可以通过该类中的子类查看到。
 */
public class ZenlavexApi {

    /**
     * This field is first filled at class load from ViHomeApplication.getContext() and is then
     * overwritten by initHomeMateSDK, so code that reads it before init gets that initial value.
     */
    public static Context context = ViHomeApplication.getContext();

    /**
     * 在使用SDK过程中，请将以下方法调用改为您的Application中的{@link Application#onCreate()}
     * 如果想集成第三方统计，也请分别在同一地点进行初始化
     */
    public static void initHomeMateSDK(Application application) {
        // A null application is rejected before any global state is changed, so a failed call
        // leaves earlier settings as they were.
        if (application == null) {
            throw new NullPointerException("application is null.");
        }
        // Both the application holder and this field get the application context, so later uses do
        // not keep a reference to an Activity.
        ViHomeApplication.context = application.getApplicationContext();
        context = application.getApplicationContext();
        // 日志文件交换管理器初始化
        MyLogger.setContext(context);
        // 缓存初始化
        BaseCache.setContext(context);
        // The start time is taken here so the cost logged at the end covers socket, database,
        // reporting, image and Volley setup.
        long startLogCat = System.currentTimeMillis();
        MyLogger.commLog().d();
        // 初始化Socket，包括socket类实例化和启动工作线程
        MinaSocket.initSocket();
        // 创建连接管理者
        ConnectorManager.getInstance();

        // 初始化数据库
        BaseDao.initDB(context);

        // 上报事件初始化
        OOReport.getInstance(context).ressetContext(context);
        // getInstance is called only for its side effect of creating the reporter with this
        // context; the return value is ignored.
        PropertyReport.getInstance(context);
        try {
            //6.0权限申请
            int hasWriteContactsPermission = application
                    .checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Only READ_EXTERNAL_STORAGE is checked. Without it the image cache is not configured,
            // and init continues after logging an error.
            if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                HMImageUtil.setImageCacheConfig(context);
            } else {
                MyLogger.kLog().e("Cound not get read SDCard permission");
            }
        } catch (IOException e) {
            // The IOException can only come from setImageCacheConfig in this block; it is printed
            // and does not stop the rest of init.
            e.printStackTrace();
        }
        // getInstance runs before init(context), so the queue object exists when init is applied
        // to it.
        VolleyRequestQueue.getInstance();
        VolleyRequestQueue.init(context);
        long cost = System.currentTimeMillis() - startLogCat;
        // This logs the elapsed setup time in milliseconds, for example "Cost 120ms".
        MyLogger.kLog().i("Cost " + cost + "ms");
    }

    /**
     * 启动和关闭调试模式。
     *
     * @param isTrue    调试模式开关。true：启动调试模式；false：关闭调试模式。
     * @param logToFile 保存到文件开关。true：保存到文件；false：只输出到控制台
     */
    public static void setDebugMode(boolean isTrue, boolean logToFile) {
        // Release mode is the inverse of debug, so setDebugMode(true, ...) sets MODE_RELEASE to
        // false.
        Conf.MODE_RELEASE = !isTrue;
        MyLogger.setPrintLog(isTrue);
        if (isTrue) {
            // Log collection is only switched on here; calling with false does not switch it back
            // off.
            MyLogger.setIsCollectLog(true);
        }
        if (isTrue && logToFile) {
            // Writing logcat to a file starts only when debug and logToFile are both true, and it
            // uses the context set by initHomeMateSDK.
            LogcatHelper.getInstance(context).start();
        }
    }

    /**
     * Set up a test server，这个API一般由技术人员调用。非正式环境中勿调用
     * 创建{@link #initHomeMateSDK(Application)}及{@link #setDebugMode(boolean, boolean)}之后调用
     */
    public static void setDebugServer(String serverFullHost) {
        // This only sets the test-server flag; nothing in this class sets it back to false.
        ObtainServerHost.isTestServer = true;
    }

    /**
     * 启动ViCenterService服务
     */
    public static void startVicenterService() {
        Intent vicenterService = new Intent(context, ViCenterService.class);
        vicenterService.putExtra("startApp", true);
        vicenterService.putExtra("intentSourcce", "startApp");
        // The service is started with the shared context and two extras marking the start as
        // coming from the app.
        context.startService(vicenterService);
    }

    /**
     * 获取当前已登陆的用户名
     *
     * @return 当前账号
     */
    public static String getUserName() {
        // The current user name is read from UserCache through the shared context, so it depends
        // on init having set that context.
        return UserCache.getCurrentUserName(context);
    }
}
