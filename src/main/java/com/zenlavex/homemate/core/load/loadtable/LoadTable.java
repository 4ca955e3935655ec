/*
 * Runs the paged reading of tables through a ReadData instance and reports each load's outcome to
 * listeners, data callbacks and the EventBus. load creates a LoadTableStatistics for the key,
 * gives it two fresh message ids, arms a 60-second timeout message and asks ReadData for page 0.
 * ReadData's answers arrive in processReadData, which records each page and then either finishes
 * the load or schedules a delayed data-loss check. All of these messages pass through mHandler on
 * the main looper. handleMsg delivers results on the main thread and hands per-load checks to the
 * thread pool, where checkLoseDataSync rereads missing pages or gives up with TIMEOUT. A finished
 * load ends in callback, which notifies listeners and then calls cancel to drop the key's state
 * and pending messages.
 */
package com.zenlavex.homemate.core.load.loadtable;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.ReadDataResult;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.ReadData;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.util.ConcurrentHashSet;

/**
 * 智能表读取工具类
 */
public class LoadTable {

    /**
     * 结果返回
     */
    public static final int WHAT_CALLBACK = 1;

    /**
     * 数据返回
     */
    public static final int WHAT_CALLBACK_DATA = 2;

    /**
     * Bundle key under which every handler message carries its LoadTarget; handleMsg reads it back
     * with getSerializable.
     */
    public static final String KEY_INTENT_TARGET = "LoadTarget";

    /**
     * String literals are interned, so this monitor is shared with any code that synchronizes on
     * the same literal.
     */
    public static final String LOCK = "loadTableLock";

    public Context mContext;
    /**
     * Built in the constructor as an anonymous subclass that routes every read result into
     * processReadData.
     */
    public ReadData mReadData;

    /**
     * Listeners are notified in callback for every finished load, whatever its key; being a set,
     * adding the same listener twice keeps one entry.
     */
    public ConcurrentHashSet<OnLoadTableListener> mLoadTableListeners;

    /**
     * Key:{@link LoadTable#getKey(LoadTarget)}
     */
    public ConcurrentHashMap<String, LoadTableStatistics> mLoadTableStates;

    /**
     * 接口回调数据
     */

    public ConcurrentHashSet<ICallbackTableData> mICallbackTableData = new ConcurrentHashSet<>();
    /**
     * 数据列表不做持久化
     * Key:{@link LoadTable#getKey(LoadTarget)}
     */
    public ConcurrentHashMap<String, List<?>> mTableDatas = new ConcurrentHashMap<String, List<?>>();

    /**
     * Bound to the main looper, so handleMsg always runs on the main thread; pending checks are
     * removed by their message id.
     */
    public Handler mHandler;

    /**
     * Holds the instance handed out by getInstance.
     */
    public static LoadTable sLoadTable;

    public LoadTable(Context context) {
        mContext = context;
        mReadData = new ReadData(context) {
            @Override
            public void onReadResult(LoadTarget loadTarget, ReadDataResult readDataResult) {
                processReadData(loadTarget, readDataResult);
            }
        };
        synchronized (LOCK) {
            mLoadTableListeners = new ConcurrentHashSet<>();
        }
        mLoadTableStates = new ConcurrentHashMap<>();
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
        // Starting at 10 makes the first id from getWhat 11, so per-load ids never equal the fixed
        // WHAT_CALLBACK (1) or WHAT_CALLBACK_DATA (2).
        maxWhat = 10;
    }

    public static LoadTable getInstance(Context context) {
        // Creates the instance only while sLoadTable is null; after that every call returns the
        // stored instance and ignores the context passed.
        if (sLoadTable == null) {
            synchronized (LOCK) {
                sLoadTable = new LoadTable(context);
            }
        }
        return sLoadTable;
    }

    /**
     * 处理收到的消息
     * Handler direct create by main thread.
     */
    private void handleMsg(final Message msg) {
        final int what = msg.what;
        // Both result messages and per-load check messages carry the target; for result messages
        // arg1 holds the result code and obj holds the data list.
        final LoadTarget loadTarget = (LoadTarget) msg.getData().getSerializable(KEY_INTENT_TARGET);
        if (what == WHAT_CALLBACK) {
            int result = msg.arg1;
            MyLogger.commLog().d("Ready to callback.result:" + result);
            callback(loadTarget, result);
        } else if (what == WHAT_CALLBACK_DATA) {
            MyLogger.commLog().d("Ready to callback data.mICallbackTableData:" + mICallbackTableData);
            if (CollectionUtils.isNotEmpty(mICallbackTableData)) {
                // The list placed by sendCallbackDataMsg; every non-null callback receives the
                // same list instance.
                List<?> datas = (List<?>) msg.obj;
                for (ICallbackTableData data : mICallbackTableData) {
                    if (data != null) {
                        data.onLoadTableData(loadTarget, datas);
                    }
                }
            } else {
                MyLogger.kLog().w("mICallbackTableData is empty");
            }

        } else {

            // Any other id is a per-load id from getWhat. The work moves off the main thread
            // because checkLoseDataSync may issue reads and sleep 50 ms per page.
            ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                public void run() {
                    synchronized (LOCK) {
                        String key = getKey(loadTarget);
                        MyLogger.commLog().w("what:" + what + ",key:" + key + ",mLoadTableStates:" + mLoadTableStates);
                        // A missing key means the load was cancelled or finished after this
                        // message was queued, so the stale message is dropped.
                        if (mLoadTableStates.containsKey(key)) {
                            LoadTableStatistics loadTableStatistics = mLoadTableStates.get(key);
                            if (loadTableStatistics == null) {
                                MyLogger.commLog().e("Don't load " + key + " data.loadTableStatistics: null");
                                return;
                            }

                            // Each load holds two distinct ids, so comparing what tells a
                            // data-loss check apart from the 60-second timeout.
                            if (loadTableStatistics.msgWhat == what) {
                                checkLoseDataSync(loadTarget);
                            } else if (loadTableStatistics.msgTimeoutWhat == what) {
                                MyLogger.commLog().e("Timeout to load " + loadTarget);
                                sendCallbackMsg(loadTarget, ErrorCode.TIMEOUT);
                            } else {
                                MyLogger.commLog().w("Other message action " + what + " from " + key);
                            }
                        } else {
                            MyLogger.commLog().w("Don't load " + key + " data because it has been " +
                                    "canceled.");
                        }
                    }
                }
            });
        }

    }

    private String getKey(LoadTarget loadTarget) {
        // A null target maps to the empty key; removeListener relies on this when it calls
        // cancel(null, listener).
        if (loadTarget == null) {
            return "";
        }
        return loadTarget.getUpdateTimeKey();
    }

    public volatile int maxWhat;

    /**
     * Incremented under LOCK so concurrent loads never share an id; the first load gets 11 and 12,
     * the next 13 and 14.
     */
    private int getWhat() {
        int what;
        synchronized (LOCK) {
            maxWhat = maxWhat + 1;
            what = maxWhat;
        }
        return what;
    }

    public void addLoadTableDataCallback(ICallbackTableData callback) {
        if (callback != null) {
            mICallbackTableData.add(callback);
        }
    }

    public void removeLoadTableDataCallback(ICallbackTableData callback) {
        if (callback != null) {
            mICallbackTableData.remove(callback);
        }
    }

    /**
     * 移除回调事件
     */
    public void removeListener(OnLoadTableListener listener) {
        // Besides removing the listener, this runs cancel on the empty key, which also stops
        // ReadData when no load is tracked.
        cancel(null, listener);
    }

    /**
     * 添加回调事件
     * 只是忽略调用次数
     */
    public final void addOnLoadTableListener(OnLoadTableListener listener) {
        synchronized (LOCK) {
            if (listener != null && !mLoadTableListeners.contains(listener)) {
                mLoadTableListeners.add(listener);
            }
        }
    }

    /**
     * 清除所有监听器
     */
    public void clearListeners() {
        MyLogger.kLog().e("Clear all load listeners " + mLoadTableListeners);
        // Only listeners are cleared; load states, data callbacks and pending messages stay.
        mLoadTableListeners.clear();
    }

    /**
     * 取消读表工作
     */
    public void cancelLoadTable() {
        if (mHandler != null) {
            // A null token removes every queued message: timeouts, data-loss checks and result or
            // data deliveries not yet handled. As a result, no listener hears about the loads that
            // are dropped here.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mReadData != null) {
            mReadData.stopRead();
        }
        synchronized (LOCK) {
            mLoadTableStates.clear();
            mLoadTableListeners.clear();
        }
    }

    /**
     * Ends a load without touching listeners; used by callback once listeners have been told.
     */
    private void cancel(LoadTarget loadTarget) {
        cancel(loadTarget, null);
    }

    /**
     * 取消某个读表任务。
     */
    public void cancel(LoadTarget loadTarget, OnLoadTableListener listener) {
        MyLogger.kLog().d("Cancel load data.loadTarget:" + loadTarget + ",listener:" + listener);
        String key = getKey(loadTarget);
        try {
            // Removing the state first makes any already-queued check for this key see a missing
            // key in handleMsg and return.
            LoadTableStatistics loadTableStatistics = mLoadTableStates.remove(key);
            MyLogger.commLog().d("Cancel load " + loadTableStatistics);
            if (loadTableStatistics != null) {
                cancelCheckTimeout(loadTableStatistics.msgTimeoutWhat);
                cancelCheckDataLose(loadTableStatistics.msgWhat);
            }
            // Reading stops only when no other key is loading, so loads of other tables continue.
            if (mLoadTableStates.isEmpty() && mReadData != null) {
                mReadData.stopRead();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        // The listener is removed whether or not the key had any state.
        if (listener != null) {
            try {
                synchronized (LOCK) {
                    mLoadTableListeners.remove(listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    private void cancelCheckDataLose(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    /**
     * Same removal as cancelCheckDataLose; the two names only mark which of the load's two ids is
     * meant.
     */
    private void cancelCheckTimeout(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    /**
     * 读表结果回调
     */
    private void callback(LoadTarget loadTarget, int result) {
        String key = getKey(loadTarget);
        // Defaults to true, so a success with no statistics found still posts the EventBus event.
        boolean readData = true;
        try {
            synchronized (LOCK) {
                LoadTableStatistics loadTableStatistics = mLoadTableStates.get(key);
                if (loadTableStatistics != null) {
                    readData = loadTableStatistics.isReadData();
                    // Measured from startLoadTime, which load sets when the key starts loading.
                    long cost = System.currentTimeMillis() - loadTableStatistics.startLoadTime;
                    MyLogger.commLog().i("Load " + loadTarget + " cost " + cost + " ms.");
                } else {
                    MyLogger.kLog().e("Could not found " + key + "'s loadTableStatistics from " + mLoadTableStates);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }

        /**
         * 返回结果0，切读到表里 的数据，才post
         */
        if (result == 0 && readData) {
            EventBus.getDefault().post(new ViewEvent(loadTarget.uid, 10, loadTarget.tableName, result));
        }

        synchronized (LOCK) {
            if (mLoadTableListeners != null && !mLoadTableListeners.isEmpty()) {
                // Listeners run on the main thread while LOCK is held, so a slow listener delays
                // load and processReadData on other threads.
                for (OnLoadTableListener loadTableListener : mLoadTableListeners) {
                    loadTableListener.onLoadTableFinish(loadTarget, readData, result);
                }
            }
            MyLogger.commLog().i("loadTarget:" + loadTarget + ",result:" + result + ",mLoadTableListeners:" + mLoadTableListeners);
        }
        // Cleanup comes after notification, removing the key's state, its pending timeout and
        // check, and stopping ReadData if nothing else loads.
        cancel(loadTarget);
    }

    /**
     * 因为由于消息的发送与响应某些情况会导致数据不一致，需要安排子线程处理消息
     */
    private void checkLoseDataSync(LoadTarget loadTarget) {
        // Called from the pool task in handleMsg while it holds LOCK.
        if (loadTarget == null) {
            MyLogger.commLog().e("loadTarget is empty");
            return;
        }
        String key = getKey(loadTarget);
        LoadTableStatistics statistics = mLoadTableStates.get(key);
        if (statistics == null) {
            MyLogger.kLog().e("Could not found " + key + "'s statistics " + mLoadTableStates);
            return;
        }

        int result = 0;
        boolean needCallback = true;
        // A finished table skips the retry branch and reaches the callback with result 0.
        if (!statistics.isTableFinish()) {
            // Each check counts one attempt; once isMaxCheckDataLose is true the load ends with
            // TIMEOUT instead of retrying.
            if (!statistics.isMaxCheckDataLose()) {
                statistics.addCheckDataLoseCount();
                List<Integer> needReadPages = statistics.getNoReadPages();
                int count = needReadPages.size();
                MyLogger.commLog().w("There are(" + count + ") " + needReadPages +
                        " datas still no read,start to try read these data." + "loadTarget:" + loadTarget);
                long updateTime = statistics.updateTime;
                // If no page has arrived at all, the whole table is requested again from page 0;
                // otherwise only the missing pages are requested.
                if (statistics.isReadNonePage()) {
                    LoadParam loadParam = mLoadParams.get(key);
                    if (loadParam != null) {
                        // The stored requestConfig is reused when load left params for the key;
                        // otherwise the overload without a config is used.
                        mReadData.read(loadTarget, 0, "all", updateTime, loadParam.requestConfig);
                    } else {
                        MyLogger.kLog().w("\u83b7\u53d6\u4e0d\u5230\u8bfb\u8868\u53c2\u6570 by " + loadTarget + ",allLoadParams:" + mLoadParams);
                        mReadData.read(loadTarget, 0, "all", updateTime);
                    }
                } else {
                    doReadLosePage(loadTarget, needReadPages, updateTime);
                }
                // No result yet: the next ReadData answer schedules another check via
                // processReadData, and the load's 60-second timeout message stays pending as a
                // bound.
                needCallback = false;
            } else {
                result = ErrorCode.TIMEOUT;
                MyLogger.commLog().e("Read loadTarget:" + loadTarget + " timeout.");
            }
        }
        if (needCallback) {
            sendCallbackMsg(loadTarget, result);
        }
    }

    private void doReadLosePage(LoadTarget loadTarget, List<Integer> needReadPages, long updateTime) {
        // At most five pages go out per check. With eight missing pages 1 to 8, pages 1 to 5 are
        // requested and 6 to 8 wait for a later check.
        final int maxReadLosePageCount = 5;

        if (needReadPages.size() > maxReadLosePageCount) {
            needReadPages = needReadPages.subList(0, maxReadLosePageCount);
        }
        String key = getKey(loadTarget);
        MyLogger.commLog().d("needReadPages:" + needReadPages);
        LoadParam loadParam = mLoadParams.get(key);
        for (int pageIndex : needReadPages) {
            // cancel removes keys without taking LOCK, so the key is rechecked before each page
            // and the loop stops once the load is gone.
            if (mLoadTableStates.containsKey(key)) {
                if (loadParam != null) {
                    mReadData.read(loadTarget, pageIndex, "all", updateTime,
                            loadParam.requestConfig);
                } else {
                    MyLogger.kLog().w("\u83b7\u53d6\u4e0d\u5230\u8bfb\u8868\u53c2\u6570 by " + loadTarget + ",allLoadParams:" + mLoadParams);
                    mReadData.read(loadTarget, pageIndex, "all", updateTime);
                }

                try {
                    // Spaces requests 50 ms apart; since LOCK is held, five pages keep it busy for
                    // at least 250 ms.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            } else {
                MyLogger.commLog().e("Ready to load " + key + " data " + needReadPages +
                        ".But user has been cancelLogin.");
                break;
            }
        }
    }

    /**
     * 读表参数
     * Key:{@link LoadTable#getKey(LoadTarget)}
     */
    public ConcurrentHashMap<String, LoadParam> mLoadParams = new ConcurrentHashMap<String, LoadParam>();

    /**
     * 执行智能表读取。
     *
     * @param loadParam 读表参数
     */
    public final void load(LoadParam loadParam) {
        if (loadParam == null) {
            // A missing parameter object fails at once rather than starting a read.
            throw new NullPointerException("\u8bfb\u8868\u53c2\u6570\u6ca1\u6709\u8bbe\u7f6e");
        }
        LoadTarget loadTarget = loadParam.loadTarget;
        String key = loadTarget.getUpdateTimeKey();

        long tableUpdateTime = loadParam.lastUpdateTime;

        // -1 means "look it up". The cache returns 0 when nothing is stored and -1 on error; both
        // become 0 below and are written back into loadParam.
        if (tableUpdateTime == -1) {
            tableUpdateTime = LoadTableCache.getTableLatestUpdateTime(mContext, key);
        }
        if (tableUpdateTime <= 0) {
            tableUpdateTime = 0;
            loadParam.lastUpdateTime = 0;
        }
        // Params are stored even when the key is already loading, so a repeated call swaps the
        // config used by later rereads without restarting the load.
        mLoadParams.put(key, loadParam);
        MyLogger.commLog().d("loadParam:" + loadParam);

        synchronized (LOCK) {
            // A key already in progress is not restarted; its running state, ids and timeout are
            // kept.
            if (mLoadTableStates.containsKey(key)) {
                MyLogger.commLog().w("Loading " + key);
            } else {
                LoadTableStatistics loadTableStatistics = new LoadTableStatistics(loadTarget, tableUpdateTime);
                loadTableStatistics.startLoadTime = System.currentTimeMillis();
                // Two ids per load: msgWhat for data-loss checks and msgTimeoutWhat for the
                // overall timeout.
                loadTableStatistics.msgWhat = getWhat();
                int timeoutWhat = getWhat();
                loadTableStatistics.msgTimeoutWhat = timeoutWhat;
                mLoadTableStates.put(key, loadTableStatistics);
                cancelCheckTimeout(timeoutWhat);
                sendCheckTimeoutMsg(loadTarget, timeoutWhat);
                // Every load starts at page 0, passing the update time so ReadData can limit the
                // request.
                mReadData.read(loadTarget, 0, "all", tableUpdateTime, loadParam.requestConfig);
            }
        }
    }

    /**
     * 智能表读取
     *
     * @param tableName         智能表名
     */
    public final void load(String uid, String tableName, String familyId) {
        // The cached time is resolved here and clamped to at least 0. Because it is never -1,
        // load(LoadParam) does not query the cache again.
        LoadParam loadParam = LoadParam.getLoadHubSingleTableParam(mContext, uid, tableName, familyId);
        String key = getKey(loadParam.loadTarget);
        long tableUpdateTime = LoadTableCache.getTableLatestUpdateTime(mContext, key);
        loadParam.lastUpdateTime = tableUpdateTime < 0 ? 0 : tableUpdateTime;
        load(loadParam);
    }

    private void sendCheckTimeoutMsg(LoadTarget loadTarget, int what) {
        Message message = getMsg(loadTarget, what);
        if (message != null) {
            // Removing first keeps at most one pending message per id.
            mHandler.removeMessages(what);
            mHandler.sendMessageDelayed(message, 60000L);
        }
    }

    private Message getMsg(LoadTarget loadTarget, int what) {
        if (mHandler == null) {
            MyLogger.commLog().e("Handler is " + mHandler);
            return null;
        }
        // obtainMessage sets what; the bundle adds the target that handleMsg needs to look up the
        // key's statistics.
        Message message = mHandler.obtainMessage(what);
        Bundle bundle = message.getData();
        bundle.putSerializable(KEY_INTENT_TARGET, loadTarget);
        message.setData(bundle);
        return message;
    }

    /**
     * 发送数据丢失检测时间消息。
     *
     * @param isPaged    1：分页读取，则根据页数在检测丢失包时设置延时检测
     *                   0：单页面，只是设置为12s后检测
     */
    private void sendCheckDataLoseMsg(LoadTarget loadTarget, int what, int isPaged) {
        // Replaces any pending check with the same id and arms a new one. Unpaged reads wait 12 s;
        // paged reads wait 6 s plus one second per (totalPage mod 10).
        String key = getKey(loadTarget);
        MyLogger.commLog().d("Start to check " + key + " data.what:" +
                what + ",type:" + isPaged);
        Message message = getMsg(loadTarget, what);
        if (message != null) {
            mHandler.removeMessages(what);
            if (isPaged == 0) {
                mHandler.sendMessageDelayed(message, 12000L);
            } else {
                int pages = 1;
                LoadTableStatistics statistics = mLoadTableStates.get(key);
                if (statistics != null) {
                    pages = statistics.totalPage;
                }
                // Example: 13 total pages gives 3 × 1000, so the check fires after 9000 ms; 20
                // pages gives 0, so it fires after 6000 ms.
                int second = (pages % 10) * 1000;
                mHandler.sendMessageDelayed(message, 6000 +
                        second);
            }
        }
    }

    /**
     * 发送读表结果消息
     */
    private void sendCallbackMsg(LoadTarget loadTarget, int result) {
        if (mHandler != null) {
            // Sent without delay, so the result reaches callback on the main thread after the
            // messages already queued.
            Message message = mHandler.obtainMessage(WHAT_CALLBACK);
            message.arg1 = result;
            Bundle bundle = message.getData();
            bundle.putSerializable(KEY_INTENT_TARGET, loadTarget);
            message.setData(bundle);
            mHandler.sendMessage(message);
        } else {
            MyLogger.commLog().e("Handler is " + mHandler);
        }
    }

    /**
     * Sent right after the finish message in processReadData, so with equal send times the handler
     * delivers the finish callback first.
     */
    private void sendCallbackDataMsg(LoadTarget loadTarget, List<?> datas) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(WHAT_CALLBACK_DATA);
            message.obj = datas;
            Bundle bundle = message.getData();
            bundle.putSerializable(KEY_INTENT_TARGET, loadTarget);
            message.setData(bundle);
            mHandler.sendMessage(message);
        } else {
            MyLogger.commLog().e("Handler is " + mHandler);
        }
    }

    /**
     * processvc读表返回的数据
     */
    private void processReadData(LoadTarget loadTarget, ReadDataResult readDataResult) {
        if (readDataResult != null) {
            MyLogger.kLog().d("loadTarget:" + loadTarget + ",readDataResult:" + readDataResult + ",datas:" + readDataResult.datas);
        }

        String key = getKey(loadTarget);
        // A null result counts as result 0 with no pages, so it takes the tPage branch below and
        // ends the load with result 0.
        int result = readDataResult != null ? readDataResult.result : 0;
        int tPage = readDataResult != null ? readDataResult.tPage : 0;
        int pageIndex = readDataResult != null ? readDataResult.pageIndex : 0;
        synchronized (LOCK) {
            if (mLoadTableStates.containsKey(key)) {
                LoadTableStatistics statistics = mLoadTableStates.get(key);
                if (statistics == null) {
                    MyLogger.commLog().e("Couldn't found loadTableStatistics by " + key);
                    return;
                }

                int what = statistics.msgWhat;
                // Every answer clears the pending check, so a check only fires after a quiet
                // period with no answers.
                cancelCheckDataLose(what);
                if (result == 0) {
                    if (tPage > 0) {
                        // A repeated page adds nothing; a paged check is rearmed and processing
                        // stops.
                        if (statistics.isReadPage(pageIndex)) {
                            MyLogger.commLog().w("loadTarget:" + loadTarget + ",pageIndex:" +
                                    pageIndex + " has been processed,don't process again.");
                            int allPage = 1;
                            sendCheckDataLoseMsg(loadTarget, what, allPage);
                            return;
                        }
                        statistics.setReadData(true);
                        statistics.addFinishPage(pageIndex);
                        if (tPage > 0) {
                            statistics.totalPage = tPage;
                        }
                        // Keeps the list from the latest received page under the key; the finish
                        // branch removes and delivers it.
                        mTableDatas.put(key, readDataResult.datas);
                        // The reported time is divided by 1000 before it is stored, so 1500
                        // becomes 1.
                        statistics.setLatestUpdateTime(readDataResult.latestTableUpdateTime / 1000);
                        // Once every page is in, the update time is saved for the next load,
                        // listeners are notified, and the data list is delivered if it is not
                        // empty.
                        if (statistics.isTableFinish()) {
                            result = 0;
                            MyLogger.commLog().i(loadTarget + " has been load finish.");
                            LoadTableCache.saveTableLatestUpdateTime(mContext,
                                    loadTarget.getUpdateTimeKey(), statistics.latestUpdateTime);
                            sendCallbackMsg(loadTarget, result);
                            List<?> datas = mTableDatas.remove(key);
                            if (CollectionUtils.isNotEmpty(datas)) {
                                sendCallbackDataMsg(loadTarget, datas);
                            } else {
                                MyLogger.kLog().d(key + "'s data is empty.");
                            }
                        } else {
                            // Pages are still missing, so a paged check is armed for this load.
                            sendCheckDataLoseMsg(loadTarget, what, 1);
                        }
                    } else {
                        // Without a page count the reply is treated as the whole answer; readData
                        // becomes true only if it carried rows.
                        if (readDataResult != null && CollectionUtils.isNotEmpty(readDataResult.datas)) {
                            statistics.setReadData(true);
                        }
                        MyLogger.kLog().w("tPage less than 0");
                        sendCallbackMsg(loadTarget, result);
                    }
                } else if (result == ErrorCode.TIMEOUT_QD
                        || result == ErrorCode.TIMEOUT) {
                    // 这两种结果码延时后检查丢失的数据并重读
                    sendCheckDataLoseMsg(loadTarget, what, statistics.totalPage > 0 ? 1 : 0);
                } else {
                    // Any other error code ends the load at once with that code.
                    sendCallbackMsg(loadTarget, result);
                }
            } else {
                // Answers for keys that were never loaded or were already cancelled are ignored.
                MyLogger.commLog().w(mLoadTableStates + " not containt "
                        + key);
            }
        }
    }

    /**
     * 接口对象接收到数据时的回调接口
     */

    public interface ICallbackTableData {
        /**
         * Called on the main thread from handleMsg with a finished load's non-empty data list.
         */
        void onLoadTableData(LoadTarget loadTarget, List<?> dataList);
    }

    /**
     * Called on the main thread by callback while LOCK is held, for successful, failed and
     * timed-out loads alike.
     */
    public interface OnLoadTableListener {
        /**
         * 完成读表或超时失败
         *
         * @param loadTarget  读表对象
         * @param isReadData  true表示读到表里面的数据
         * @param resultCode  请求读表的结果
         */
        void onLoadTableFinish(LoadTarget loadTarget, boolean isReadData, int resultCode);
    }

}
