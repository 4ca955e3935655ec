/*
 * Logs messages to Logcat and, optionally, to a file under the app's external files directory.
 * Each public level method builds a tag from the caller's stack frame and passes the message to
 * logChunked, which splits long text. log then applies the tag filters and the level threshold,
 * writes to Logcat and, while file logging is on, queues a LogEntry. A HandlerThread started by
 * enableFileLogging drains that queue into an appended log file, in batches of at most 20. All
 * state lives in static fields, so every setting applies to the whole process.
 */
package com.branoro.iot.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.branoro.iot.sdk.common.utils.Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SdkLogger {
    /**
     * Names the log thread and begins the log file name.
     */
    public static String logTag = "Default";                             // 日志标签
    /**
     * Only while this is true does log queue entries for the file; enableFileLogging sets it.
     */
    public static boolean fileLoggingEnabled = false;
    /**
     * Threshold used by isLoggable; starting at ASSERT means only ERROR passes until
     * setDebugMode(true).
     */
    public static int logLevel = Log.ASSERT;
    /**
     * getDeviceInfo returns null while this is unset or its context has been collected.
     */
    public static WeakReference<Context> contextRef;
    /**
     * Created by the first flushToFile and reused for the rest of the process.
     */
    public static File logFile = null;                                     // 日志文件
    /**
     * Unbounded, so put never waits; enqueue fills it and flushToFile drains it.
     */
    public static BlockingQueue<LogEntry> logQueue = new LinkedBlockingQueue<>();
    /**
     * While this is false, the handler writes only full batches of 20.
     */
    public static boolean writeEnabled = true;
    /**
     * Scratch buffer shared by every log call and cleared at the start of each use.
     */
    public static final StringBuffer messageBuffer = new StringBuffer();

    /**
     * When non-empty, only tags containing one of these substrings are output; when empty, every
     * tag passes.
     */
    public static ArrayList<String> tagFilters = new ArrayList<String>();

    /**
     * Created once by the first startLogThread and kept for later calls.
     */
    public static Looper looper = null;
    public static LogHandler handler = null;
    /**
     * Formats each entry's time, e.g. date, then hours:minutes:seconds, then a millisecond field.
     */
    public static SimpleDateFormat dateFormat;

    static {
        new Timestamp(System.currentTimeMillis());
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
    }

    /**
     * One queued file line; its time is taken when the message is logged, not when the line is
     * written.
     */
    public static class LogEntry {
        public int level;
        public String tag;
        public String time;
        public String message;
    }



    public static BlockingQueue getLogQueue() {
        return logQueue;
    }

    public static boolean isWriteEnabled() {
        return writeEnabled;
    }

    /**
     * Runs on the log thread; every enqueue sends message 1, so each new entry triggers a flush
     * attempt.
     */
    public static class LogHandler extends Handler {
        public LogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 日志累积到20条就输出20条到文件,否则在允许写入时输出全部
                    if (getLogQueue().size()>=20) {
                        // Example: with 45 entries queued, one message writes 20 and leaves 25;
                        // the messages still pending from those enqueues drain the rest.
                        flush(20);
                    } else {
                        if (isWriteEnabled() && !getLogQueue().isEmpty()) {
                            flush(getLogQueue().size());
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Each wrapper calls buildTag directly, which keeps the caller at the stack depth buildTag
     * expects.
     */
    public static void info(String message) {
        logChunked(Log.INFO, buildTag(""), message);
    }

    public static void error(String message) {
        logChunked(Log.ERROR, buildTag(""), message);
    }

    public static void warn(String message) {
        logChunked(Log.WARN, buildTag(""), message);
    }

    public static void enableFileLogging() {
        // Set before the thread starts; messages logged before this call were never queued.
        fileLoggingEnabled = true;
        startLogThread();
    }

    public static void startLogThread() {
        if (looper == null) {
            HandlerThread handlerThread = new HandlerThread("LogExThread-" + logTag);
            handlerThread.start();
            looper = handlerThread.getLooper();
        }
        // A new handler is built on each call, and the first message flushes anything already
        // queued.
        handler = new LogHandler(looper);
        handler.sendEmptyMessage(1);
    }

    public static void flush(int count) {
        flushToFile(count);
    }

    /**
     * Example: under debug mode the threshold is DEBUG (3), so VERBOSE (2) is rejected and INFO
     * (4) passes. Under the default ASSERT (7), only ERROR gets through, by the early return.
     */
    public static boolean isLoggable(int level) {
        if (Log.ERROR == level) {
            return true;
        }

        return level >= logLevel;
    }

    public static boolean isStorageAvailable() {
        try {
            // True when external storage is mounted or primary storage is not removable; an
            // exception counts as unavailable.
            return "mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设定是否是调试模式,为true时输出DEBUG及以上级别的日志,否则只输出ERROR日志
     *
     * @param debugMode true启用
     */
    public static void setDebugMode(boolean debugMode) {
        if (debugMode) {
            logLevel = Log.DEBUG;
        } else {
            logLevel = Log.ASSERT;
        }
    }

    public static void error(String tag, String message) {
        logChunked(Log.ERROR, buildTag(tag), message);
    }

    public static void warn(String tag, String message) {
        logChunked(Log.WARN, buildTag(tag), message);
    }

    public static void info(String tag, String message) {
        logChunked(Log.INFO, buildTag(tag), message);
    }

    public static void info(String tag, byte[] data) {
        logChunked(Log.INFO, buildTag(tag), Util.bytesToSpaceHexString(data));
    }

    public static String buildTag(String tag) {
        // The fixed index 4 assumes buildTag is called directly from a public logging method; a
        // call from any other depth reports a different frame.
        StackTraceElement e = Thread.currentThread().getStackTrace()[4];
        String className = e.getClassName();
        // log标签固定前缀和sdk中的class
        className = className.substring(className.lastIndexOf(".") + 1);
        String message = String.format("[%s.%s(Line:%d)]", className, e.getMethodName(), e.getLineNumber());
        // A null or empty tag becomes "".
        String tmp = TextUtils.isEmpty(tag) ? "" : tag;
        tag = tmp;

        tag = String.format("SLK: %s:%s", tag, message);

        return tag;
    }

    // 拼装设备信息但不返回,结果始终为null
    public static String getDeviceInfo() {
        if (contextRef == null) {
            return null;
        }

        Context context = contextRef.get();
        if (context != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("(MANUFACTURER:" + Build.MANUFACTURER + ")");
            sb.append("\t(MODEL:" + Build.MODEL + ")");
            sb.append("\t(VERSION.SDK_INT:" + Build.VERSION.SDK_INT + ")");
        }

        return null;
    }

    public static void debug(String message) {
        logChunked(Log.DEBUG, buildTag(""), message);
    }

    public static void debug(String tag, String message) {
        logChunked(Log.DEBUG, buildTag(tag), message);
    }

    public static void verbose(String tag, String message) {
        // Even in debug mode, VERBOSE is below the DEBUG threshold, so isLoggable drops these
        // messages.
        logChunked(Log.VERBOSE, buildTag(tag), message);
    }

    public static void errorObject(String tag, String message, Object object) {
        // A null object adds the text " null " after the message.
        logChunked(Log.ERROR, buildTag(tag), message + (object != null ? object.toString() : " null "));
    }

    public static String getTimestamp() {
        // Uses the shared dateFormat, so every entry's time has the same layout.
        return dateFormat.format(new Date());
    }

    /**
     * 分段记录log
     *
     * @param level   int
     * @param tag     String
     * @param message message
     */
    public static void logChunked(int level, String tag, String message) {
        // Example: a 4500-character message gives maxIndex 2 and chunks [0,2000), [2000,4000) and
        // [4000,4500). A message of exactly 2000 characters is not split.
        if (message != null && message.length() > 2000) {
            int maxIndex = message.length() / 2000;
            for (int index = 0; index <= maxIndex; index++) {
                int start = index * 2000;
                int end = (index + 1) * 2000;
                if (end > message.length()) {
                    end = message.length();
                }
                // Skips the empty last chunk when the length is an exact multiple, e.g. start
                // 4000, end 4000 for a 4000-character message.
                if (start < end) {
                    // Each chunk is preceded by a marker line giving its range, so the chunks can
                    // be put back together from the log.
                    SdkLogger.log(level, tag, "start: " + start + "   end: " + end, null);
                    SdkLogger.log(level, tag, message.substring(start, end), null);
                }
            }
        } else {
            // Short or null messages go through unchanged.
            SdkLogger.log(level, tag, message, null);
        }
    }

    /**
     * Send a log message and log the exception.
     *
     * @param level     int
     * @param tag       String
     * @param message   String
     * @param throwable Throwable
     */
    @SuppressLint("LogTagMismatch")
    public static void log(int level, String tag, String message, Throwable throwable) {
        boolean shouldOut = false;
        if (tagFilters != null && tagFilters.size() > 0) {
            // When filters are set, a null tag is dropped.
            if (tag != null) {
                for (String s : tagFilters) {
                    if (tag.contains(s)) {
                        shouldOut = true;
                        break;
                    }
                }
            }
        } else {
            shouldOut = true;
        }

        if (!shouldOut) {
            return;
        }

        if (isLoggable(level)) {
            // Levels outside the five handled ones, such as ASSERT, go out at verbose.
            switch (level) {
                case Log.VERBOSE:
                    Log.v(tag, message, throwable);
                    break;
                case Log.DEBUG:
                    Log.d(tag, message, throwable);
                    break;
                case Log.INFO:
                    Log.i(tag, message, throwable);
                    break;
                case Log.WARN:
                    Log.w(tag, message, throwable);
                    break;
                case Log.ERROR:
                    Log.e(tag, message, throwable);
                    break;
                default:
                    Log.v(tag, message, throwable);
                    break;
            }

            // Reset first so text from the previous call does not leak into this entry.
            messageBuffer.setLength(0);
            try {
                if (message != null) {
                    messageBuffer.append(message);
                }
                if (throwable != null) {
                    messageBuffer.append("\t").append(Log.getStackTraceString(throwable));
                }
            } catch (Exception e) {
                messageBuffer.append(e.getMessage());
            }

            // Logcat output above happens whatever this flag is; the flag only controls queueing
            // for the file.
            if (fileLoggingEnabled) {
                LogEntry logEntry = new LogEntry();
                logEntry.time = getTimestamp();
                logEntry.level = level;
                logEntry.tag = tag;
                logEntry.message = messageBuffer.toString();
                enqueue(logEntry);
            }
        }
    }

    public static void enqueue(LogEntry logEntry) {
        try {
            getLogQueue().put(logEntry);

            // Before startLogThread the handler is null, so entries pile up until the first start
            // message flushes them.
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * One-letter prefix for file lines; unknown levels are written as "V".
     */
    public static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                return "V";
        }
    }

    /**
     * 将日志从内存输出到文件
     *
     * @param count : 输出条目
     */
    public static void flushToFile(int count) {
        // Returning here leaves the entries queued for a later message.
        if (!isStorageAvailable()) {

            return;
        }

        if (logFile == null) {
            // The path is the app's external "SLK" files directory plus an "SLK" subfolder; mkdir
            // creates only that last folder.
            File logDir = new File(MideaSDK.getInstance().getContext().getExternalFilesDir("SLK") + File.separator + "SLK");
            if (!logDir.exists()) {
                logDir.mkdir();
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
            String currentTime = String.valueOf(System.currentTimeMillis());
            // Example: since getDeviceInfo returns null, tag "Default" gives "Default-null-<minute
            // stamp>.log". With a null tag, the name is the millisecond count with no extension.
            if (logTag!=null) {
                String deviceTag = getDeviceInfo();
                currentTime = logTag+"-"+deviceTag+"-"+format.format(new Date())+".log";
            }
            logFile = new File(logDir.getAbsolutePath() + File.separator + currentTime);
        }

        try {
            if (!logFile.exists()) {
                // If the file cannot be created, the method returns before taking any entries.
                logFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();

            return;
        }

        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(logFile, true));
            // Clamps the batch to what is queued, so a request for 20 with 7 queued writes 7.
            if (logQueue.size() <= count) {
                count = logQueue.size();
            }
            for (int i = 0; i < count; i++) {
                // take removes each entry; since count is at most the size just read, it finds one
                // as long as nothing else drains the queue meanwhile.
                LogEntry entry = logQueue.take();
                // Example line: "I", tab, time, " (SLK: Net:[Foo.bar(Line:12)])", tab, message.
                writer.append(levelName(entry.level) + "\t" + entry.time + " (" + entry.tag + ")\t" + entry.message);
                writer.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The writer is closed whatever happened above, and errors while closing are ignored.
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
