/*
 * Writes app log lines to a timestamped HomeMate_<time>.txt file on the log task queue of
 * ZenlavexThreadPool. start must run first: it resolves the log directory, prunes old files
 * through FileTool.deleteOldFiles and opens the output stream. Until then saveLog drops messages
 * because out is null. Writes and size-based rotation share LOG_LOCK, and when the file reaches 15
 * MiB a new one is opened. stop closes the stream on the same queue.
 */
package com.zenlavex.homemate.common.lib.log;

import android.content.Context;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogcatHelper {
    public static String DIRECTORY_NAME = "HomeMate";
    /**
     * 日志文件最大值15M
     */
    public static final int MEMORY_LOG_FILE_MAX_SIZE = 15 * 1024 * 1024;
    /**
     * Set by getDir; it stays null until init or getDir runs, so createDirs and setStream depend
     * on that order.
     */
    public static String PATH_LOGCAT;
    public static LogcatHelper INSTANCE = null;
    /**
     * Volatile so that threads other than the log task see the current file once it has been
     * replaced.
     */
    public volatile String mCurLogFileName;
    public volatile File mCurLogFile;
    /**
     * Replaced by setStream on every rotation; the previous stream is closed first.
     */
    public FileOutputStream out = null;
    public Context mContext;
    public final static String fileFormat = "yyyyMMddHHmmss.SSS";

    public LogcatHelper(Context context) {
        mContext = context;
    }

    /**
     * Lazily creates a single shared instance; later calls return it and ignore their context
     * argument.
     */
    public static LogcatHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LogcatHelper(context);
        }
        return INSTANCE;
    }

    /**
     * Timestamp that starts each log line, pattern month-day hour:minute:second.millis; on any
     * exception it returns an empty string.
     */
    public static String getDateEN() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");// 设置日期格式
            String date = format.format(new Date(System.currentTimeMillis()));
            return date;
        } catch (Exception e) {}
        return "";
    }

    /**
     * The name part with millisecond precision, so two rotations within the same second still get
     * distinct file names.
     */
    public static String getFileNameTime() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(fileFormat);
            String date = sdf.format(new Date(System.currentTimeMillis()));
            return date;
        } catch (Exception e) {}
        return "";
    }

    /**
     * Resolves PATH_LOGCAT, makes sure the directory exists, then keeps only the ten newest
     * HomeMate files in it.
     */
    public void init(Context context) {

        getDir(context);
        File file = createDirs();
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            FileTool.deleteOldFiles(files);
        }
    }

    private File createDirs() {
        File file = new File(PATH_LOGCAT);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Falls back to the app's internal files directory when external storage is not mounted; the
     * chosen path is stored in the shared static field.
     */
    public String getDir(Context context) {

        if (!FileTool.isSDCardMounted()) {
            PATH_LOGCAT = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_NAME;
        } else {
            PATH_LOGCAT = FileTool.getSDCardBaseDir() + File.separator + DIRECTORY_NAME;
        }
        return PATH_LOGCAT;
    }

    public void saveLog(final int level, final String tag, final String log) {
        // Formatting and writing happen on the log task queue, so the caller never waits for disk
        // I/O.
        ZenlavexThreadPool.getInstance().submitLogTask(new Runnable() {
            @Override
            public void run() {
                if (out != null) {
                    try {
                        // The lock covers the write together with the size check and rotation, so
                        // no line goes to a stream that is being swapped.
                        synchronized (LOG_LOCK) {
                            String logContent = getDateEN() + "  " + MyLogger.getLogLevelStr(level) + " " + tag + " " + log + "\n";
                            out.write(logContent.getBytes());
                            // Rotation happens after the write that reaches 15728640 bytes (15 *
                            // 1024 * 1024), so a file can end slightly over the limit. init then
                            // prunes old files and setStream opens a new file.
                            if (isLogTooBig(mCurLogFile)) {
                                init(mContext);
                                setStream(PATH_LOGCAT);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private boolean isLogTooBig(File f) {
        return f != null && f.length() >= MEMORY_LOG_FILE_MAX_SIZE;
    }

    /**
     * Setup runs on the same queue as saveLog, so the stream is open before any write that is
     * queued later.
     */
    public void start() {
        ZenlavexThreadPool.getInstance().submitLogTask(new Runnable() {
            @Override
            public void run() {
                init(mContext);
                setStream(PATH_LOGCAT);
            }
        });
    }

    /**
     * Monitor object shared by every saveLog write and rotation.
     */
    public final static String LOG_LOCK = "logLock";
    public final static int RELEASE_LOG_FILE_COUNT = 5;

    public void setStream(String dir) {
        // Example name: HomeMate_ followed by the fileFormat timestamp and ".txt", matching the
        // prefix and extension that deleteOldFiles removes.
        String logFileName = "HomeMate_" + getFileNameTime() + ".txt";
        mCurLogFileName = logFileName;
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            mCurLogFile = new File(dir, logFileName);
            // FileOutputStream creates or truncates the file; if that fails, out keeps the old,
            // already closed stream.
            out = new FileOutputStream(mCurLogFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing is queued after pending writes, so lines submitted before stop are written first.
     */
    public void stop() {
        ZenlavexThreadPool.getInstance().submitLogTask(new Runnable() {
            @Override
            public void run() {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
