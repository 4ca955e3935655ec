/*
 * Collects static helpers the app calls from many places: reading package data such as version
 * code, version name, label and signing SHA1; checking device state such as foreground status, low
 * memory, screen lock and running services; and producing ids such as serials, UUIDs and CRC32
 * strings. Several helpers only hand work on. They post MainEvent objects on the default EventBus,
 * or send an intent with action viCenter_action through BroadcastUtil, so their effect depends on
 * whoever listens. The foreground timing checks read the background start time, in seconds, from
 * BackgroundTimeCache. The class has no fields; getSerial is synchronized and consults
 * SerialCache.
 */
package com.zenlavex.homemate.util;

import android.app.Activity;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.core.serial.SerialCache;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.data.MainActionType;
import com.zenlavex.homemate.model.heartbeat.HeartBeatHelper;
import com.zenlavex.homemate.model.main.MainEvent;
import com.zenlavex.homemate.service.MoonService;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.AppDataCache;
import com.zenlavex.homemate.sharedPreferences.BackgroundTimeCache;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.CRC32;

public class AppTool {

    /**
     * Double click exit App
     *
     * @param context Context
     */
    public static void doubleClickExitApp(Context context) {
        MyLogger.commLog().d();
        if (context != null) {
            // Sends a broadcast with action viCenter_action whose boolean extra doubleClickExitApp
            // carries the exit request to its receiver. A null context sends nothing.
            Intent intent = new Intent("viCenter_action");
            intent.putExtra("doubleClickExitApp", true);
            BroadcastUtil.sendBroadcast(context, intent);
        }
    }

    /**
     * 获取当前App分配内存
     *
     * @param context 上下文
     */
    public static String getAppMemory(Context context) {
        // Each Runtime figure is in bytes and is divided by 1024*1024 to give MiB; for example, a
        // maxMemory of 268435456 bytes becomes 256.0.
        float maxMemory = (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));
        float totalMemory = (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
        float freeMemory = (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));
        // Labels and values are appended with no separator, as in
        // maxMemory:256.0totalMemory:48.5freeMemory:12.3. The context argument is not used.
        return new StringBuffer().append("maxMemory:").append(maxMemory).append("totalMemory:").append(totalMemory)
                .append("freeMemory:").append(freeMemory).toString();
    }

    /**
     * 取得应用签名的SHA1
     */
    public static String getAppSHA1(Context context) {
        try {
            PackageManager info = context.getPackageManager();
            PackageInfo packageinfo = info.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageinfo.signatures;
            // Only the first signature of the package is hashed.
            byte[] cert = signs[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns a negative byte into 0..255 before hex conversion. A
                // single-digit result is padded with 0, so each byte shows as two uppercase
                // digits.
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Every byte appended a trailing colon, so the last character is cut; for example,
            // bytes 0x0A and 0xFF build 0A:FF: and return 0A:FF.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup or the SHA1 digest lookup fails, so callers get
        // null.
        return null;
    }

    /**
     * Gets application name.
     *
     * @param context the context
     * @return the application name
     */
    public static String getApplicationName(Context context) {
        String applicationName;
        try {
            PackageManager packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationName = (String) packageManager
                    .getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
        } catch (Exception e) {
            // Any exception, not only a missing package, falls back to Constant.SOURCE.
            applicationName = Constant.SOURCE;
        }
        return applicationName;
    }

    /**
     * 获取应用程序版本号
     *
     * @param context Context
     * @return App版本号
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }

        if (info != null) {
            return info.versionCode;
        }
        // -1 marks a failed lookup; isUpdatedApp compares this value with the stored one.
        return -1;
    }

    /**
     * Gets app version code.
     *
     * @param context     the context
     * @param packageName the package name
     * @return the app version code
     */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }

        if (info != null) {
            return info.versionCode;
        }
        // Same as the one-argument form but for any package, so it gives -1 when that package is
        // not installed.
        return -1;
    }

    /**
     * 获取App版本名
     *
     * @param context Context
     * @return App版本名
     */
    public static String getAppVersionName(Context context) {
        PackageInfo version = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                version = pm.getPackageInfo(context.getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        // An empty string, not null, is returned when the package manager is null or the lookup
        // throws.
        if (version == null) {
            return "";
        }
        return version.versionName;
    }

    /**
     * Crc32
     *
     * @param data the data
     * @return the string
     */
    public static String getCrc32(byte[] data) {
        // Null input gives null rather than the CRC of an empty array.
        if (data == null) {
            return null;
        }
        String crc;
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        // getValue holds an unsigned 32-bit value in a long, so its hex form has 1 to 8 digits.
        crc = Long.toHexString(crc32.getValue());
        crc = crc.toUpperCase();
        StringBuffer stringBuffer = new StringBuffer();
        // 如果不够8位则在前面补零
        for (int i = 0, l = 8 - crc.length(); i < l; i++) {
            stringBuffer.append("0");
        }
        // For example, a CRC of 0x1A2B gives 1A2B, which gets four leading zeros and becomes
        // 00001A2B.
        crc = stringBuffer.append(crc).toString();
        return crc;
    }

    public static String getPhoneCompany() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getProcessName() {
        try {
            // /proc/<pid>/cmdline holds the command line with NUL separators and no newline, so
            // readLine returns all of it. trim drops characters up to U+0020, which strips the
            // trailing NULs.
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        // Any read failure yields null.
        return null;
    }

    /**
     * 获取手机屏幕像素值
     *
     * @param activity activity
     * @return int [ ]
     */
    public static int[] getScreenPixels(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        int width = 0, height = 0;
        // Fills metric from the default display; the returned array holds width at index 0 and
        // height at index 1.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; // 屏幕宽度（像素）
        height = metric.heightPixels; // 屏幕高度（像素）
        return new int[]{width, height};
    }

    /**
     * Synchronized, so concurrent callers draw and check serials one at a time against
     * SerialCache.
     */
    public static synchronized long getSerial() {
        long s = 0;
        SerialCache serialCache = SerialCache.getInstance();
        // 最多尝试5次，取一个最近未使用过的serial
        for (int nTryTime = 0; nTryTime < 5; nTryTime++) {
            try {
                // Each try pauses 1 ms, and an interruption during the pause is ignored.
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            // Math.random() is in [0,1), so after adding 1 and casting to int, s lies in
            // 1..Integer.MAX_VALUE.
            s = (int) (Math.random() * Integer.MAX_VALUE + 1);
            if (!serialCache.containsSendSerial(s)) {
                break;
            }
            MyLogger.commLog().e("getSerial()-3min内使用过serial:" + s);
        }
        // If all five draws were found in SerialCache, the fifth one is still returned.
        return s;
    }

    /**
     * The context argument is unused; the result is always Constant.SOURCE.
     */
    public static String getSource(Context context) {
        return Constant.SOURCE;
    }

    public static String getUUID() {
        StringBuffer sb = new StringBuffer();
        // A random UUID in its 36-character form is split on its four dashes and rejoined, leaving
        // 32 hex characters.
        String uuids[] = UUID.randomUUID().toString().split("-");
        for (String item : uuids) {
            sb.append(item);
        }
        return sb.toString();
    }

    public static String getUrlSource() {
        return Constant.SOURCE.toLowerCase();
    }

    /**
     * 发送广播给服务，获取用户的房屋信息
     */
    public static void getUserFamilyInfo(Context context) {
        if (context != null) {
            // The getUserFamilyInfo extra carries the request to the receiver of viCenter_action.
            // With a null context only a warning is logged.
            Intent intent = new Intent("viCenter_action");
            intent.putExtra("getUserFamilyInfo", true);
            BroadcastUtil.sendBroadcast(context, intent);
        } else {
            MyLogger.kLog().w("context is null.");
        }
    }

    /**
     * back to home screen
     *
     * @param context context
     */
    public static void goDesktop(Context context) {
        try {
            // back to home screen
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure to start the home activity is only logged.
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 隐藏加载进度框
     */
    public static void hideHomeProgresView() {
        EventBus.getDefault().post(new MainEvent(MainActionType.HIDE_HOME_PROGRESS_VIEW));
    }

    public static void initApp(Context context) {
        // Only the application context reaches BaseDao.initDB, whatever kind of context the caller
        // passes.
        context = context.getApplicationContext();
        BaseDao.initDB(context);
    }

    /**
     * 安装apk文件
     *
     * @param context context
     * @param file    apk文件
     */
    public static void installApk(Context context, File file) {
        // A missing file returns without starting any activity or logging.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent();
        // NEW_TASK lets this start an activity even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the viewer is also granted read access to the data URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean isAndroidSdkTargetO() {
        return false;
    }

    /**
     * 判断指定包名是否存在，true-存在，false-不存在
     *
     * @param context     the context
     * @param packageName the package name
     * @return the boolean
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged as a warning. Other exceptions and Errors are
            // swallowed too, so every failure yields false.
            MyLogger.kLog().w("Phone not install " + packageName);
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        } catch (Error e) {
            e.printStackTrace();
        }
        if (info != null) {
            return true;
        }
        return false;
    }

    public static boolean isAppOnForeground(Context context) {
        // true:在前台,false:在后台
        boolean isOnForeground = ActivityManager.getInstance().isAppOnForeground();
        if (!isOnForeground) {
            // Returns a list of application processes that are running on the device
            try {
                // android.app.ActivityManager is written out in full because the unqualified name
                // refers to the same-package class used above.
                android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getApplicationContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);
                String packageName = context.getApplicationContext().getPackageName();
                List<RunningAppProcessInfo> appProcesses = activityManager
                        .getRunningAppProcesses();
                if (appProcesses != null) {
                    // A process counts only when its name equals the package name and its
                    // importance is FOREGROUND or VISIBLE. The first match ends the scan.
                    for (RunningAppProcessInfo appProcess : appProcesses) {
                        // The name of the process that this object is associated with.
                        if (appProcess != null && !TextUtils.isEmpty(appProcess.processName) && appProcess.processName.equals(packageName)
                                && (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                || appProcess.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
                            isOnForeground = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        MyLogger.kLog().d("App is on foreground :" + isOnForeground);
        return isOnForeground;
    }

    public static boolean isAuthCodeOk(String authCode) {
        // Only the length is logged, or null when authCode is null.
        MyLogger.commLog().d("isAuthCodeOk authCode length:" + (authCode == null ? null : authCode.length()));
        // Valid means exactly four characters, as in 1234; null, empty, 123 and 12345 all fail.
        if (StringUtil.isEmpty(authCode) || authCode.length() != 4) {
            return false;
        }
        return true;
    }

    public static boolean isColourLifeInstalled(Context context) {
        return isAppInstalled(context, "cn.net.cyberway");
    }

    public static boolean isFirstLaunchApp(Context context) {
        // A value of -1 in AppDataCache marks that no app data has been stored yet.
        return AppDataCache.getAppData(context) == -1;
    }

    public static boolean isForeground(Context context, String cls) {
        if (context == null || TextUtils.isEmpty(cls)) {
            return false;
        }
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is fetched, and its top activity's full class name is compared with
        // cls.
        List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            String currentClassName = componentName.getClassName();
            MyLogger.commLog().d("isForeground() - 顶层类名：" + currentClassName + " 当前类名：" + cls);
            if (cls.equals(currentClassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是回到前台后是要发心跳到设备服务器
     *
     * @return boolean
     */
    public static boolean isHeartbeatWhenAppToForeground() {
        // bgTime is in seconds since the epoch, matching currentTimeMillis/1000 below. A value of
        // 0 or less means no background time was recorded and yields false.
        long bgTime = BackgroundTimeCache.getBackgroundStartTime(ViHomeApplication.getAppContext());
        if (bgTime > 0) {
            long time = System.currentTimeMillis() / 1000;
            long dTime = time - bgTime;
            MyLogger.commLog().d("isHeartbeatWhenAppToForeground()-dTime:" + dTime + "s,bgTime:" + bgTime + "s");
            // More than 300 s is required; bgTime 1000 and now 1301 give 301 and true, while now
            // 1300 gives false.
            if (dTime > 300L) {
                return true;
            }
        }
        return false;
    }

    /**
     * 包名是否是com.zenlavex.homemate
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isHomeMate(Context context) {
        String packageName = context.getApplicationContext().getPackageName();
        // The comparison with the fixed package name ignores case.
        if (packageName != null && packageName.equalsIgnoreCase("com.zenlavex.homemate")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHomeMateBySource() {
        return StringUtil.isTextEqual("ZhiJia365", Constant.SOURCE);
    }

    /**
     * 是否是回到前台后是要自动登录
     *
     * @return boolean
     */
    public static boolean isLoginWhenAppToForeground() {
        long bgTime = BackgroundTimeCache.getBackgroundStartTime(ViHomeApplication.getAppContext());
        if (bgTime > 0) {
            long time = System.currentTimeMillis() / 1000;
            long dTime = time - bgTime;
            // userId is read only for the heartbeat check and the log line.
            String userId = UserCache.getCurrentUserId(ViHomeApplication.getAppContext());
            MyLogger.commLog().d("app在后台停留时间:" + dTime + "s,app上一次回到后台的时间:" + bgTime + "s,,userId:" + userId);
            // 后台停留超过180秒且超过心跳时间，或停留至少1800秒
            if ((180L < dTime && HeartBeatHelper.isMorethanHeartbeatTime(userId))
                    || 1800L <= dTime) {
                // For example, dTime 200 gives true only if the heartbeat time is exceeded, while
                // dTime 1800 gives true whatever the heartbeat state.
                return true;
            }
        }
        return false;
    }

    /**
     * 系统当前是否处于低内存状态
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isLowMemory(Context context) {
        try {
            android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            MemoryInfo mi = new MemoryInfo();
            am.getMemoryInfo(mi);
            // lowMemory is the system's own low-memory flag; any exception gives false instead.
            boolean lowMemory = mi.lowMemory;
            return lowMemory;
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return false;
    }

    public static boolean isMixPadBySource() {
        return StringUtil.isTextEqual("MixPad", Constant.SOURCE);
    }

    /**
     * 是否是pk数据包.
     *
     * @param pack 数据包
     */
    public static boolean isPk(String pack) {
        return "pk".equals(pack);
    }

    /**
     * 根据cmd判断是否是pk数据包.
     *
     * @param pack 数据包cmd
     */
    public static boolean isPkByCmd(int pack) {
        // Either of two Cmd codes marks a pk packet.
        return pack == Cmd.VIHOME_CMD_RK || Cmd.VIHOME_CMD_UDP == pack;
    }

    public static boolean isQQInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * 是否是发布版本.
     */
    public static boolean isReleaseApp() {
        return Conf.MODE_RELEASE;
    }

    /**
     * 锁屏、屏幕关闭或熄屏
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isScreenOff(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            // Reports keyguard restricted input mode; with no KeyguardManager the screen is
            // treated as on.
            return keyguardManager.inKeyguardRestrictedInputMode();
        } else {
            return false;
        }
    }

    /**
     * 判断某个服务是否正在运行，是返回true，否则返回false
     *
     * @param context     the context
     * @param serviceName the service name
     * @return the boolean
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (context != null && !TextUtils.isEmpty(serviceName)) {
            android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service. Each entry's full class name is
            // compared, so serviceName must be fully qualified.
            List<RunningServiceInfo> runningServiceInfos = manager.getRunningServices(Integer.MAX_VALUE);
            if (runningServiceInfos == null) {
                return false;
            }
            int n = runningServiceInfos.size();
            boolean isRunning = false;
            try {
                for (int i = 0; i < n; i++) {
                    if (runningServiceInfos.get(i).service.getClassName().toString().equals(serviceName)) {
                        isRunning = true;
                        break;
                    }
                }
                // The list is cleared after the scan. If the scan throws, isRunning keeps whatever
                // it had found so far.
                runningServiceInfos.clear();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
            return isRunning;
        } else {
            // A null context or empty serviceName is logged and ends in false.
            MyLogger.commLog().e("isServiceRunning()-context:" + context + ",serviceName:" + serviceName);
        }
        return false;
    }

    public static boolean isSinaInstalled(Context context) {
        return isAppInstalled(context, "com.sina.weibo");
    }

    /**
     * 未登录时是否要停止服务
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isStopService(Context context) {
        UserManager userManager;
        if (context == null) {
            // A null context also counts as a reason to stop.
            return true;
        }
        userManager = UserManager.getInstance(context);

        if (!userManager.isLogined()) {
            return true;
        }
        return false;
    }

    public static boolean isTaobaoInstalled(Context context) {
        return isAppInstalled(context, "com.alibaba.ailabs.tg");
    }

    public static boolean isUpdatedApp(Context context) {
        // A stored value below the current version code means an update; 10 stored and 12
        // installed gives true. A first launch with -1 stored also gives true, unless the version
        // lookup itself returned -1.
        return AppDataCache.getAppData(context) < getAppVersionCode(context);
    }

    public static boolean isWechatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    /**
     * 通知MainActivity跳转LoginActivity
     */
    public static void notifyMainToGoToLoginActivity() {
        MyLogger.kLog().d("Notice MainActivity go to LoginActivity");
        // MainEvent(true) carries the go-to-login request to the EventBus subscribers.
        EventBus.getDefault().post(new MainEvent(true));
    }

    /**
     * 显示加载进度
     */
    public static void showHomeProgressView() {
        // Posted on the default EventBus; the matching hide request is sent by
        // hideHomeProgresView.
        EventBus.getDefault().post(new MainEvent(MainActionType.SHOW_HOME_PROGRESS_VIEW));
    }

    /**
     * 停止ViCenterService和MoonService
     *
     * @param context context
     */
    public static void stopService(Context context) {
        if (context == null) {
            return;
        }
        // ViCenterService is stopped first, then MoonService; a null context stops neither.
        Intent service = new Intent(context, ViCenterService.class);
        context.stopService(service);
        service = new Intent(context, MoonService.class);
        context.stopService(service);
    }
}
