/*
 * Asynchronous file logger. log builds a header on the calling thread and queues the entry. It
 * then posts a message to a handler on one HandlerThread, which appends queued entries to a log
 * file under DoorLockSDKLog on external storage. Entries are written in batches of BATCH_SIZE, and
 * smaller remainders are drained only once a first batch write has set mFlushNow. The log file
 * rolls over to a new timestamped name once it passes 20 MB.
 */
package com.branoro.smarthomesdk.doorlock.msmart.util;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class DoorLockLogRecorder {
    public static final String LOG_FILE_NAME_PRE = "DoorLock_Sample_";
    /**
     * The handler writes a full batch of this size when at least this many entries are queued.
     * Before mFlushNow is set, it is also the minimum queue length for any write.
     */
    public final int BATCH_SIZE = 20;
    public static final String LOG_DIR = "DoorLockSDKLog";
    /**
     * Created lazily by getInstance with no locking.
     */
    public static DoorLockLogRecorder mInstance;
    /**
     * Set on the first getLogFile call and replaced on rollover, so writes keep going to one file
     * until it passes the size limit.
     */
    public String mLogFileName;
    /**
     * Stays false until the first batch write gets past the storage check. Until then, the handler
     * writes nothing while fewer than BATCH_SIZE entries are queued. Nothing resets it.
     */
    public boolean mFlushNow = false;
    /**
     * Unbounded queue shared by logging threads, which put, and the writer thread, which takes.
     */
    public BlockingQueue<LogEntry> mLogEntryQueue = new LinkedBlockingQueue<>();
    /**
     * Looper of the writer HandlerThread, created on the first log call and reused afterwards.
     */
    public Looper sLooper = null;
    public WriteHandler mWriteHandler = null;
    public final int LOGEX_WRITE_TOKEN = 1;

    public DoorLockLogRecorder() {

    }

    public static DoorLockLogRecorder getInstance() {
        if (mInstance == null) {
            mInstance = new DoorLockLogRecorder();
        }
        return mInstance;
    }

    /**
     * The header is built here, so its timestamp and caller frame reflect the moment log was
     * called, not when the entry reaches the file.
     */
    public void log(StackTraceElement caller, String logTag, String aMessage) {
        String logHeader = generateLogHeader(logTag, caller);

        LogEntry entry = new LogEntry();
        entry.logHeader = logHeader;
        entry.msg = aMessage;
        collectLogEntry(entry);
    }

    private String generateLogHeader(String tag, StackTraceElement caller) {
        String logHeaderFormat = "[%s]-[%s.%s(Line:%d)]-[%s]";
        String now = DoorLockTimeUtil.getNowTime();
        String callerClazzName = caller.getClassName();
        // Keeps only the simple class name. A name without a dot stays whole, because lastIndexOf
        // returns -1 and substring starts at 0.
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        return String.format(logHeaderFormat, now, callerClazzName, caller.getMethodName(),
                caller.getLineNumber(), tag);
    }

    /**
     * Resolves the file to append to, creating the directory, the name and the file as needed.
     */
    private File getLogFile() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + LOG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The name is fixed on first use from the current time, using hyphens instead of colons so
        // it is valid in file names.
        if (TextUtils.isEmpty(mLogFileName)) {
            mLogFileName = LOG_FILE_NAME_PRE + DoorLockTimeUtil.getFormatTime(
                    System.currentTimeMillis(), "yyyy-MM-dd HH-mm-ss") + ".log";
        }

        File file = new File(dir.getAbsolutePath() + File.separator + mLogFileName);
        if (!file.exists()) {
            file.createNewFile();
        } else {
            // roll over to a new file once the current one exceeds 20 MB
            if (file.length() > 20971520) {
                mLogFileName = LOG_FILE_NAME_PRE + DoorLockTimeUtil.getFormatTime(
                        System.currentTimeMillis(), "yyyy-MM-dd HH-mm-ss") + ".log";
                file = new File(dir.getAbsolutePath() + File.separator + mLogFileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
        }
        return file;
    }

    /**
     * put does not wait on the unbounded queue. Every entry posts one write message, so the
     * handler runs once per logged line.
     */
    private void collectLogEntry(LogEntry logEntry) {
        try {
            mLogEntryQueue.put(logEntry);
            startWriterThread();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the thread and handler on first use only, then posts a write request each time.
     */
    private void startWriterThread() {
        if (sLooper == null) {
            HandlerThread logHandlerThread = new HandlerThread("B2bDoorLockLogExThread-Default");
            logHandlerThread.start();
            sLooper = logHandlerThread.getLooper();
        }
        if (mWriteHandler == null) {
            mWriteHandler = new WriteHandler(sLooper);
        }
        mWriteHandler.sendEmptyMessage(LOGEX_WRITE_TOKEN);
    }

    /**
     * Takes at most aBatchSize entries, counted from the queue size at this point. Entries added
     * meanwhile wait for a later message. Example: 25 queued with aBatchSize 20 writes 20 and
     * leaves 5.
     */
    private void writeLogEntryToFileByBatch(int aBatchSize) {
        // Without mounted external storage, nothing is taken and mFlushNow is not set, so entries
        // keep accumulating in memory.
        if (!isSDCardAvailable()) {
            return;
        }
        BufferedWriter buf = null;
        try {
            int N;
            File outFile = getLogFile();
            if (mLogEntryQueue.size() > aBatchSize) {
                N = aBatchSize;
            } else {
                N = mLogEntryQueue.size();
            }
            for (int i = 0; i < N; i++) {
                // Entries are removed only here, so with N bounded by the queue size, take does
                // not wait.
                LogEntry entry = mLogEntryQueue.take();
                if (buf == null) {
                    // Opened lazily in append mode, so a zero-size batch never opens a writer.
                    buf = new BufferedWriter(new FileWriter(outFile, true));
                }
                buf.append(entry.logHeader).append(" ").append(entry.msg);
                buf.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            try {
                if (buf != null) {
                    buf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after every attempt that passed the storage check, even after an exception.
            // This enables the small-remainder path in the handler.
            flush();
        }
    }

    private boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * Sets the flag that WriteHandler reads on every message.
     */
    private synchronized void flush() {
        mFlushNow = true;
    }

    /**
     * One queued line; its header and message are joined by a space when written.
     */
    public class LogEntry {
        public String logHeader;
        public String msg;
    }

    /**
     * Runs on the writer looper. Each LOGEX_WRITE_TOKEN message writes at most one batch.
     */
    class WriteHandler extends Handler {

        public WriteHandler(Looper aDefaultLooper) {
            super(aDefaultLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOGEX_WRITE_TOKEN) {
                // Example: 23 queued writes 20 and leaves 3. With mFlushNow now set, the next
                // message writes all 3.
                if (mLogEntryQueue.size() >= BATCH_SIZE) {
                    writeLogEntryToFileByBatch(BATCH_SIZE);
                } else {
                    if ((mFlushNow) && (!mLogEntryQueue.isEmpty())) {
                        writeLogEntryToFileByBatch(mLogEntryQueue.size());
                    }
                }
            }
        }
    }
}
