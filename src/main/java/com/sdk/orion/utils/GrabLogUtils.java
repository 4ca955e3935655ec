/*
 * Appends timestamped messages or stack traces to the log file whose path and switch are held in
 * Constant. The write overloads do nothing without a non-empty path. writeStr also needs logging
 * enabled, echoes the entry to logcat in the debug environment, and opens, appends to and closes
 * the file on each call, printing failures instead of throwing.
 */
package com.sdk.orion.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 将日志保存到本地文件.
 */

public class GrabLogUtils {

    public static final String TAG = "GrabLogUtils";

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    /**
     * 将string写入到本地文件
     * 所需权限
     * android.permission.READ_EXTERNAL_STORAGE
     * android.permission.WRITE_EXTERNAL_STORAGE
     */
    public static void write(String info) {
        if (hasSetLogFilePath()) {
            String time = getCurrentTime();
            // Entry layout: CRLF, the '#：' time line, a 'content：' line, then a blank line;
            // writeStr appends one more CRLF.
            String infoTxt = "\r\n#：" + time + "\r\ncontent：" + info + "\r\n  \r\n";
            writeStr(infoTxt);
        }

    }


    /**
     * 将堆栈写入到本地文件
     * 所需权限
     * android.permission.READ_EXTERNAL_STORAGE
     * android.permission.WRITE_EXTERNAL_STORAGE
     */
    public static void write(Throwable tr) {
        if (hasSetLogFilePath()) {
            String time = getCurrentTime();
            String info = getStackTraceString(tr);
            String infoTxt = "\r\n#：" + time + "\r\ncontent：" + info + "\r\n  \r\n";
            writeStr(infoTxt);
        }

    }

    public static void writeStr(String info) {
        if (!Constant.isLogEnable()) {
            return;
        }

        if (Constant.getEnvironment() == Constant.ENV_DEBUG) {
            Log.d(TAG, info);
        }

        try {
            File file = new File(Constant.getLogFilePath());
            // Append mode keeps earlier entries; FileWriter creates a missing file but fails if
            // its directory does not exist.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
            bw.write(info + "\r\n");
            bw.flush();
            close(bw);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getCurrentTime() {
        // Built per call, using the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    public static boolean hasSetLogFilePath() {
        return !TextUtils.isEmpty(Constant.getLogFilePath());
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
