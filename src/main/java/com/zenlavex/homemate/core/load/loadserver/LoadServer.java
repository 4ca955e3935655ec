/*
 * Runs a background, paged download of one family's wifi-device data through a single
 * QueryWifiDeviceData instance and reports the end of each pass to listeners. loadServer starts a
 * pass by creating a LoadServerStatistics record and arming a 100-second timeout message. Each
 * page reply goes through processReadData, which records the page and then either finishes the
 * pass or schedules a delayed missing-page check. That check and the timeout are Handler messages
 * on the main looper, but their work runs on the thread pool under LOCK and re-requests pages
 * until all are in. Completion, error and timeout all end in a WHAT_CALLBACK message that stops
 * the query, notifies the view layer and listeners, and may start one follow-up load.
 */
package com.zenlavex.homemate.core.load.loadserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.NetTimeoutHelper;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.QueryWifiDeviceDataEvent;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.QueryWifiDeviceData;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;
import com.zenlavex.homemate.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.mina.util.ConcurrentHashSet;

/**
 * @描述 后台加载数据
 */
public class LoadServer implements EventDataListener {

    /**
     * Created lazily by getInstance and keeps the Context passed on that first call.
     */
    public static LoadServer sLoadServer;
    public Context mContext;
    /**
     * Sends every page request; its replies come back through onResultReturn because the
     * constructor registers this object as its listener.
     */
    public QueryWifiDeviceData mQueryWifiDeviceData;
    public Handler mHandler;

    /**
     * 当前读表的统计信息
     */
    public LoadServerStatistics mLoadServerStatistics;
    /**
     * Captured at the start of a pass and reused by every retry query in it, so retries keep the
     * same user even if the cached current user changes meanwhile.
     */
    public String mUserId;

    public LoadServer(Context context) {
        this.mContext = context;
        mQueryWifiDeviceData = new QueryWifiDeviceData(mContext);
        mQueryWifiDeviceData.setEventDataListener(this);
        // Bound to the main looper, so timeout, reload-check and callback messages are dispatched
        // on the main thread whichever thread posted them.
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
        // Starting point for getWhat, whose first call returns 11.
        maxWhat = 10;
    }

    /**
     * Iterated by callback under LOCK; addOnLoadServerListener never adds null.
     */
    public ConcurrentHashSet<OnLoadServerListener> mLoadServerListeners = new ConcurrentHashSet<OnLoadServerListener>();

    public final void addOnLoadServerListener(OnLoadServerListener loadServerListener) {
        synchronized (LOCK) {
            if (loadServerListener != null) {
                mLoadServerListeners.add(loadServerListener);
            }
        }
    }

    /**
     * 获取LoadServer的实例
     *
     * @param context
     * @return
     */
    public static LoadServer getInstance(Context context) {
        // Double-checked under LOCK so that concurrent first calls build one instance.
        if (sLoadServer == null) {
            synchronized (LOCK) {
                if (sLoadServer == null) {
                    sLoadServer = new LoadServer(context);
                }
            }
        }
        return sLoadServer;
    }

    /**
     * 取消查询
     */
    public void cancelQueryData() {
        MyLogger.commLog().d("Cancel load " + mLoadServerStatistics);
        try {
            stopQuery();
            // With the statistics cleared, late replies and pooled message work find null and do
            // nothing.
            if (mLoadServerStatistics != null) {
                mLoadServerStatistics = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    public boolean isLoading() {
        // A pass counts as running only while its timeout message is still queued; stopQuery
        // removes that message, so replies arriving after a pass ends are dropped by
        // onResultReturn.
        if (mHandler != null && mLoadServerStatistics != null) {
            return mHandler.hasMessages(mLoadServerStatistics.msgTimeoutWhat);
        }
        return false;
    }

    /**
     * 加载app所需要的服务器数据
     */
    public final void loadServer() {
        loadServer(LoadParam.getLoadServerParam(mContext,
                UserCache.getCurrentUserId(mContext), FamilyManager
                        .getCurrentFamilyId()));
    }

    /**
     * Raised when loadServer is called during a running pass; the WHAT_CALLBACK handling reads it
     * to start one follow-up load.
     */
    public volatile boolean isDataUpdatedWhenLoadingData;
    /**
     * 加载服务器最后更细的时间
     */
    public volatile long mLastUpdateTime;

    public final void loadServer(LoadParam loadParam) {
        // A second request during a pass is not queued; it only raises the flag, so when the
        // running pass calls back handleMsg starts one more load from this pass's starting update
        // time.
        if (mLoadServerStatistics != null && mHandler.hasMessages(WHAT_LOAD_TIMEOUT)) {
            MyLogger.commLog().w("已经有操作在读表，等待此读表结束\n" + loadParam + "\n"
                    + "mLoadServerStatistics:" + mLoadServerStatistics);
            // 重新刷新数据，但要在读完此次读的表后，需要立即马上去刷数据
            isDataUpdatedWhenLoadingData = true;
            return;
        }
        // 获取当前用户Id
        String currentUserId = UserCache.getCurrentUserId(mContext);

        // A null parameter falls back to the default LoadParam for the context.
        if (loadParam == null) {
            loadParam = LoadParam.getLoadServerParam(mContext);
        }

        MyLogger.commLog().d("start to load " + loadParam);
        mUserId = currentUserId;

        isDataUpdatedWhenLoadingData = false;
        // Each pass gets fresh statistics, so page and table bookkeeping never leaks between
        // passes; msgWhat (2) names the reload check and msgTimeoutWhat (3) the overall timeout.
        mLoadServerStatistics = new LoadServerStatistics(loadParam.lastUpdateTime);
        mLoadServerStatistics.msgWhat = WHAT_RELOAD;
        mLoadServerStatistics.msgTimeoutWhat = WHAT_LOAD_TIMEOUT;
        mLoadServerStatistics.startLoadTime = System.currentTimeMillis();
        mLoadServerStatistics.familyId = loadParam.loadTarget.familyId;
        // Kept so a follow-up load can reuse this pass's starting update time; a value of 0
        // suppresses the follow-up, because handleMsg reloads only when it is above 0.
        mLastUpdateTime = loadParam.lastUpdateTime;
        // 取消检测超时
        cancelCheckTimeout(WHAT_LOAD_TIMEOUT);

        // 发送超时检测消息
        sendCheckTimeoutMsg(WHAT_LOAD_TIMEOUT);
        // The opening request uses page argument 0; pages re-requested later are numbered 1 up to
        // the reply's tPage.
        mQueryWifiDeviceData.queryData(mUserId, loadParam.loadTarget.familyId, loadParam.lastUpdateTime, 0, "all");
    }

    /**
     * 加载全部后台数据
     */
    public final void loadServerAllData() {
        LoadParam loadParam = LoadParam.getLoadServerParam(mContext,
                UserCache.getCurrentUserId(mContext), FamilyManager
                        .getCurrentFamilyId());
        // Forcing 0 also means a request arriving during this pass triggers no follow-up load
        // afterwards.
        loadParam.lastUpdateTime = 0;
        loadServer(loadParam);
    }

    /**
     * 重新读表
     */
    public static final int WHAT_RELOAD = 2;
    /**
     * 加载超时
     */
    public static final int WHAT_LOAD_TIMEOUT = 3;
    /**
     * Only changed through getWhat under LOCK.
     */
    public volatile int maxWhat;
    /**
     * 回调
     */
    public static final int WHAT_CALLBACK = 1;
    /**
     * Shared monitor for listener changes, singleton creation, the what counter and the pooled
     * message work.
     */
    public static final String LOCK = "loadServerDataLock";

    @Override
    public void onResultReturn(BaseEvent baseEvent) {
        if (baseEvent instanceof QueryWifiDeviceDataEvent) {
            // Replies that arrive after the pass stopped or timed out are ignored.
            if (isLoading()) {
                processReadData((QueryWifiDeviceDataEvent) baseEvent);
            } else {
                MyLogger.commLog().e("已不再进行读表操作");
            }
        }
    }

    /**
     * Returns null only when there is no handler; callers skip sending in that case.
     */
    private Message getMsg(int what) {
        Message msg = null;
        if (mHandler != null) {
            msg = mHandler.obtainMessage(what);
        } else {
            MyLogger.commLog().e("Handler is " + mHandler);
        }
        return msg;
    }

    private void handleMsg(Message msg) {
        final int what = msg.what;
        switch (what) {
            case WHAT_CALLBACK:
                int result = msg.arg1;
                MyLogger.commLog().d("Ready to callback.result:" + result);
                // stopQuery runs before listeners are called, so the timeout message is gone and a
                // listener may start a new load without it being rejected as busy.
                stopQuery();
                callback(result);
                // 处理读表期间，数据更新表时间，此处需要重新读表
                if (isDataUpdatedWhenLoadingData && mLastUpdateTime > 0) {
                    MyLogger.kLog().w("Data updated when loading data,reload data base on updateTime:" + mLastUpdateTime);
                    Context context = mContext;
                    LoadParam loadParam = LoadParam.getLoadServerParam(context,
                            UserCache.getCurrentUserId(context), FamilyManager.getCurrentFamilyId());
                    // Example: a pass started from update time 1000 and another loadServer call
                    // arrived during it, so a new pass starts again from 1000.
                    loadParam.lastUpdateTime = mLastUpdateTime;
                    loadServer(loadParam);
                }
                break;
            default:
                // Reload-check and timeout messages are handled on the pool under LOCK, so only
                // one such task touches the statistics at a time and the sleeps in doReadLosePage
                // never block the main thread.
                ZenlavexThreadPool.getInstance().submitTask(new Runnable() {

                    @Override
                    public void run() {
                        synchronized (LOCK) {
                            MyLogger.commLog().w("what:" + what + ",mLoadServerStatistics:" + mLoadServerStatistics);
                            if (mLoadServerStatistics != null) {
                                // The statistics may have been replaced or cleared since the
                                // message was posted, hence the null check and the comparison
                                // against the current record's what values.
                                if (mLoadServerStatistics.msgWhat == what) {
                                    // 检测数据是否丢失
                                    checkLoseDataSync();
                                } else if (mLoadServerStatistics.msgTimeoutWhat == what) {
                                    MyLogger.commLog().e("Timeout to load wifi device data");
                                    stopQuery();
                                    // 322 is the result that callback and listeners receive for a
                                    // pass that reached the 100-second limit.
                                    sendCallbackMsg(322);
                                } else {
                                    MyLogger.commLog().w("Unknown message action " + what);
                                }
                            } else {
                                MyLogger.commLog().e("mLoadServerStatistics is null");
                            }
                        }
                    }
                });
                break;
        }
    }

    private void cancelCheckDataLose(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    private void cancelCheckTimeout(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    /**
     * Hands out increasing ids under LOCK; with maxWhat starting at 10 the first call returns 11.
     */
    private int getWhat() {
        synchronized (LOCK) {
            return ++maxWhat;
        }
    }

    /**
     * Joins the two parts with an underscore, e.g. "f1" and "all" give "f1_all".
     */
    private String getKey(String familyId, String action) {
        return familyId + "_" + action;
    }

    private void stopQuery() {
        if (mHandler != null) {
            // Passing null clears every pending message and callback, timeout and reload check
            // alike, which is what makes isLoading false.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mQueryWifiDeviceData != null) {
            // 停止查询
            mQueryWifiDeviceData.stopQueryData();
        }
    }

    private void sendCheckDataLoseMsg(int what, int type) {
        MyLogger.commLog().w("Start to check data is lose.what:" + what + ",type:" + type);
        Message msg = getMsg(what);
        if (msg != null) {
            // Replaces any pending check, so at most one reload check is queued.
            mHandler.removeMessages(what);
            long delayMillis;
            // Type 0 is used after a timeout while no page count is known and waits longer (6000
            // ms before adjustment) than the 4000 ms used otherwise.
            if (type == 0) {
                delayMillis = NetTimeoutHelper.adjustTimeout(mContext, 6000);
            } else {
                delayMillis = NetTimeoutHelper.adjustTimeout(mContext, 4000);
            }
            mHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    private void sendCheckTimeoutMsg(int what) {
        Message msg = getMsg(what);
        if (msg != null) {
            mHandler.removeMessages(what);
            // 100 * 1000 ms bounds a whole pass, retries included, because replies never remove
            // this message; only stopQuery or a new pass does.
            mHandler.sendMessageDelayed(msg, 100 * 1000);
        }
    }

    /**
     * 检测获取数据失败时， 进行重新读表
     */
    private void checkLoseDataSync() {
        if (mLoadServerStatistics == null) {
            MyLogger.commLog().e("mLoadServerStatistics is null");
            return;
        }
        // All pages are in, so the pass ends and reports success (0).
        if (mLoadServerStatistics.isTableFinish()) {
            if (mQueryWifiDeviceData != null) {
                mQueryWifiDeviceData.stopQueryData();
            }
            stopQuery();
            sendCallbackMsg(0);
        } else {
            // Counted on the record, which isMaxCheckDataLose compares against 4.
            mLoadServerStatistics.addCheckDataLoseCount();
            List<Integer> noReadPages = mLoadServerStatistics.getNoReadPages();
            int noReadPageCount = noReadPages.size();
            MyLogger.commLog().w("There are(" + noReadPageCount + ") " + noReadPages + " datas still no read,start to try read again.");
            // 补读数据，使用本次读表的updateTime
            long updateTime = mLoadServerStatistics.updateTime;
            // 上一次没回数据，重用上一次发送。
            if (mLoadServerStatistics.isReadNonePage()) {
                // Nothing has arrived yet, so the opening page-0 request is repeated with this
                // pass's family and update time instead of naming pages.
                mQueryWifiDeviceData.queryData(mUserId, mLoadServerStatistics.familyId, updateTime, 0, "all");
            } else {
                // Otherwise only the missing pages are requested, by number.
                doReadLosePage(noReadPages);
            }
        }
    }

    /**
     * 读取丢失的包
     *
     * @param lostPages
     */
    private void doReadLosePage(List<Integer> lostPages) {

        // 一次最多读取5页
        List<Integer> needReadPages = lostPages;
        // Caps a round at 5 pages: with pages 1 to 12 missing, this round requests 1 to 5 and
        // later checks pick up the rest.
        int count = 5;
        if (needReadPages.size() > count) {
            needReadPages = needReadPages.subList(0, count);
        }
        MyLogger.commLog().d("needReadPages:" + needReadPages);
        if (mLoadServerStatistics != null) {
            for (Integer lostPage : needReadPages) {
                int page = lostPage;
                mQueryWifiDeviceData.queryData(mUserId, mLoadServerStatistics.familyId, mLoadServerStatistics.updateTime, page, "all");
                try {
                    // Leaves a 50 ms gap between requests; this runs on the pool thread that
                    // handles the reload check.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }
        } else {
            MyLogger.commLog().e("mLoadServerStatistics is null");
        }
    }

    /**
     * 处理获取的服务器的数据
     */
    private void processReadData(QueryWifiDeviceDataEvent event) {
        MyLogger.commLog().d("event:" + event);
        if (mLoadServerStatistics != null) {
            int result = event.getResult();
            int tPage = event.gettPage();
            int pageIndex = event.getPageIndex();
            int dataWhat = mLoadServerStatistics.msgWhat;
            // Any reply cancels the pending reload check; every branch below either ends the pass
            // or schedules a new check.
            cancelCheckDataLose(dataWhat);
            if (result == 0) {
                mLoadServerStatistics.setLatestUpdateTime(event.getLastUpdateTime());
                mLoadServerStatistics.addTables(event.getTableNames());
                // A successful reply with tPage 0 or less leaves no pages to wait for, so the pass
                // ends with the success result and the page is not recorded.
                if (tPage <= 0) {
                    MyLogger.commLog().e("tPage:" + tPage);
                    stopQuery();
                    sendCallbackMsg(result);
                    return;
                }
                // A page already recorded is not processed again, but a fresh check is still
                // scheduled so the remaining pages are followed up.
                if (mLoadServerStatistics.isReadPage(pageIndex)) {
                    MyLogger.commLog().w("pageIndex:" + pageIndex + " has been processed,don't process again.");
                    sendCheckDataLoseMsg(dataWhat, 1);
                    return;
                } else {
                    mLoadServerStatistics.addFinishPage(pageIndex);
                }
                // The page total is taken from the latest reply, after the page itself is
                // recorded.
                mLoadServerStatistics.totalPage = tPage;
                // 所有页已读取完
                if (mLoadServerStatistics.isTableFinish()) {
                    stopQuery();
                    MyLogger.commLog().i("Wifi devices have been load finish.");
                    // The newest update time is saved under the family's update-time key only if a
                    // reply carried one above 0.
                    if (mLoadServerStatistics.latestUpdateTime > 0) {
                        String updateTimeKey = LoadTarget.getServerTarget(mLoadServerStatistics.familyId).getUpdateTimeKey();
                        UpdateTimeCache.saveUpdateTime(mContext, updateTimeKey, mLoadServerStatistics.latestUpdateTime);
                    }
                    sendCallbackMsg(result);
                } else {
                    sendCheckDataLoseMsg(dataWhat, 1);
                }
            } else if (result == ErrorCode.TIMEOUT_QD || result == ErrorCode.TIMEOUT) {
                // After a timeout, the shorter check delay is used once the page count is known
                // and the longer one before any page has arrived.
                if (mLoadServerStatistics.totalPage > 0) {
                    // 超时并且至少连续读了一次以上
                    sendCheckDataLoseMsg(dataWhat, 1);
                } else {
                    sendCheckDataLoseMsg(dataWhat, 0);
                }
            } else {
                // Any other result code ends the pass at once and is passed unchanged to
                // listeners.
                stopQuery();
                sendCallbackMsg(result);
            }
        } else {
            MyLogger.commLog().w("mLoadServerStatistics is null");
        }
    }

    private void sendCallbackMsg(int result) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(WHAT_CALLBACK);
            // The result rides in arg1 and is read back in handleMsg.
            msg.arg1 = result;
            mHandler.sendMessage(msg);
        } else {
            MyLogger.commLog().e("Handler is " + mHandler);
        }
    }

    private void callback(int result) {
        // Uses the current family from FamilyManager at callback time, not the statistics'
        // familyId.
        String familyId = FamilyManager.getCurrentFamilyId();
        List<String> tableNames = null;
        if (mLoadServerStatistics != null) {
            long costTime = System.currentTimeMillis() - mLoadServerStatistics.startLoadTime;
            tableNames = mLoadServerStatistics.getTableNames();
            MyLogger.commLog().i("Load wifi datas cost " + costTime + " ms."
                    + "tableNames:" + tableNames);

            // 通过EventBus通知ViewLayer，服务器数据获取结束
            if (CollectionUtils.isNotEmpty(tableNames)) {
                ViewEvent viewEvent = new ViewEvent(familyId, 3, tableNames, result);
                EventBus.getDefault().post(viewEvent);
            }
        } else {
            MyLogger.commLog().e("mLoadServerStatistics is null");
        }
        synchronized (LOCK) {
            MyLogger.kLog().d(mLoadServerListeners);
            // Iterating under LOCK makes add and remove calls from other threads wait until every
            // listener has been called.
            if (CollectionUtils.isNotEmpty(mLoadServerListeners)) {
                for (OnLoadServerListener loadServerListener : mLoadServerListeners) {
                    if (loadServerListener != null) {
                        loadServerListener.onLoadServerFinish(familyId, tableNames, result);
                    }
                }
            }
        }
    }

    public void removeListener(OnLoadServerListener loadServerListener) {
        if (loadServerListener != null) {
            synchronized (LOCK) {
                mLoadServerListeners.remove(loadServerListener);
            }
        }
    }
}
