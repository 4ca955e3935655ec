/*
 * Runs data loads for hubs or gateways. A load first asks the server, through QueryStatistics,
 * which tables changed since the stored update time. It then reads those tables page by page
 * through ReadData, saves the newest update time, and tells listeners on the main thread. Per-load
 * state lives in mLoadStatistics under the loading key, and its presence is all that isLoading
 * tests. Up to four loads run at once, and further uids wait in mWaittingUids until cancelLoad
 * starts the next one. Timeouts and lost-data checks are delayed Handler messages with unique what
 * values from getWhat, and finished, failed and timed-out loads all end in a queued callback that
 * then calls cancelLoad.
 */
package com.zenlavex.homemate.core.load.loadhub;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadState;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.ReadDataResult;
import com.zenlavex.homemate.core.load.TableLoadStatistics;
import com.zenlavex.homemate.core.load.loadtable.LoadDataHelper;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.QueryStatistics;
import com.zenlavex.homemate.model.ReadData;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.DeviceStatusCache;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.util.ConcurrentHashSet;

/**
 * 所有Hub或者网关的加载实现类。所有的加载都用{@link #load(LoadParam loadParam)}方法;
 * 取消加载用{@link #cancel()}，或{@link #cancelLoad(String)}。
 */
public class MultiLoad implements ILoad {
    /**
     * 只加载更新的数据表的回调
     */
    public static final int CALLBACK_WHAT_CHANGED_TABLES = 1;
    /**
     * Marker put in arg1 of a lost-data check message. Load timeouts also use what values of 10
     * and above, so onHandleMessage tells the two apart by arg1 alone.
     */
    private static final int CHECK_DATA_LOSE_MESSAGE = 1;
    /**
     * Set on every getInstance call. The first call's context is also the one given to
     * QueryStatistics and ReadData, because the holder class, and with it the constructor, is
     * initialised only when getInstance first reads it.
     */
    public static Context sContext;
    /**
     * Shared monitor for listener changes, callback dispatch, the waiting queue and the what
     * counter; onReadResult also uses it as the lock for an empty uid.
     */
    public static final Object LOCK = new Object();

    /**
     * Active loads keyed by loading key, so "server" becomes "". An entry exists from doLoad until
     * cancelLoad removes it.
     */
    public ConcurrentHashMap<String, LoadStatistics> mLoadStatistics;
    /**
     * 当前正在等待加载更新的uid集合。
     */
    public static volatile LinkedList<String> mWaittingUids = new LinkedList<>();
    /**
     * Listeners told when a whole load ends; adding, removing and dispatching happen under LOCK.
     */
    public ConcurrentHashSet<OnMultiLoadListener> mOnMultiLoadListeners;
    /**
     * Server query for per-table change statistics; its result handler filters the tables and
     * starts the first reads.
     */
    public QueryStatistics mQueryStatistics;
    /**
     * Main-looper handler created on the first doLoad; noticeCallback and the timer methods post
     * to it, so they need a prior doLoad.
     */
    public Handler mHandler;
    /**
     * Load parameters keyed by the raw uid as given, not the loading key; read for request
     * configs, single-table filtering and restarting queued uids.
     */
    public ConcurrentHashMap<String, LoadParam> mLoadParams;
    /**
     * Counter behind getWhat. Starting at 10 makes generated values begin at 11, so they never
     * fall into the callback range below 10 that onHandleMessage checks.
     */
    public int mWhat = 10;

    /**
     * Table page reader; the request serials it returns are kept per load so cancelLoad can cancel
     * them.
     */
    public ReadData mReadData;

    /**
     * Builds the shared maps and both server helpers once; the helpers take sContext as it is at
     * this moment.
     */
    private MultiLoad() {
        mLoadStatistics = new ConcurrentHashMap<>();
        mOnMultiLoadListeners = new ConcurrentHashSet<>();
        mLoadParams = new ConcurrentHashMap<>();
        initLoadStatistics();
        initQueryData();
    }

    /**
     * A later context replaces sContext for cache and network checks, but not inside the helpers
     * already built.
     */
    public static MultiLoad getInstance(Context context) {
        sContext = context;
        return MultiLoadHolder.sMultiLoad;
    }

    /**
     * All messages on this handler run onHandleMessage on the main thread; it is made once and
     * then reused.
     */
    private void initHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    onHandleMessage(msg);
                }
            };
        }
    }

    /**
     * Query result handler. A result for a uid cancelled meanwhile is dropped, and a non-zero
     * result ends the load through a callback carrying that code.
     */
    private void initLoadStatistics() {
        mQueryStatistics = new QueryStatistics(sContext) {
            @Override
            public void onStatisticsResult(String uid, String tableSeq, ConcurrentHashMap<String, TableLoadStatistics>
                    tableLoadStatisticses, int result) {
                MyLogger.kLog().d("uid:" + uid + ",result:" + result + ",tableLoadStatisticses:" + tableLoadStatisticses);
                if (isLoading(uid)) {
                    if (result == 0) {
                        // Table setup and the first reads run as a pool task rather than inside
                        // the query callback.
                        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
                            @Override
                            public void run() {
                                String loadingKey = getLoadingKey(uid);
                                LoadStatistics loadStatistics = mLoadStatistics.get(loadingKey);
                                if (loadStatistics != null) {
                                    // Keeps only the table named in the uid's LoadParam, when one
                                    // is set.
                                    ConcurrentHashMap<String, TableLoadStatistics> tableStatisticses = getLoadTableStatistics(uid, tableLoadStatisticses);
                                    MyLogger.kLog().d("uid:" + uid + ",tableStatisticses:" + tableStatisticses);
                                    loadStatistics.setLoadStatistics(tableStatisticses);
                                    // Finished right after setup means no table needs reading, so
                                    // the load ends at once with result 0 and no read is sent.
                                    if (loadStatistics.isLoadFinish()) {
                                        MyLogger.kLog().i(loadingKey + " don't have any data to update.");
                                        cancelCheckLoadTimeout(loadStatistics.timeoutWhat);
                                        noticeCallback(uid, null, result, false, CallBackType.ALL);
                                    } else {
                                        // Each first table gets its own fresh what for lost-data
                                        // checks before its page 0 read, and page 0 asks for every
                                        // page of the table.
                                        List<String> firstLoadTables = loadStatistics.getFirstLoadTables();
                                        MyLogger.kLog().d("Start to load " + uid + "'s " + firstLoadTables);
                                        for (String tableName : firstLoadTables) {
                                            TableLoadStatistics tableLoadStatistics = loadStatistics.getTableLoadStatistics(tableName);
                                            tableLoadStatistics.loadState = LoadState.LOADING;
                                            tableLoadStatistics.checkLoseWhat = getWhat();
                                            readTable(loadingKey, tableName, 0, loadStatistics);
                                        }
                                    }
                                } else {
                                    MyLogger.kLog().e("Could not found " + loadingKey + "'s loadStatistics。All loadStatisticsed " + String
                                            .valueOf(mLoadStatistics));
                                }

                            }
                        });
                    } else {
                        noticeCallback(uid, null, result, false, CallBackType.ALL);
                    }
                } else {
                    MyLogger.kLog().e(uid + " has been canceled load.");
                }

            }
        };
    }

    private void initQueryData() {
        mReadData = new ReadData(sContext) {
            @Override
            public void onReadResult(LoadTarget loadTarget, ReadDataResult readDataResult) {
                MyLogger.kLog().d("loadTarget:" + loadTarget + ",readDataResult:" + readDataResult);
                String uid = loadTarget.uid;
                String tableName = loadTarget.tableName;
                // Uses the interned uid string as the lock object, so results for the same uid are
                // processed one at a time. An empty uid falls back to the shared LOCK.
                Object lock = TextUtils.isEmpty(uid) ? LOCK : uid.intern();
                // A result of 0 is success. ErrorCode.TIMEOUT_QD is treated as lost data and
                // rechecked later, with check type 0 when every page was lost and 1 otherwise,
                // instead of failing the load.
                int result = readDataResult.result;
                synchronized (lock) {
                    if (isLoading(uid)) {
                        String loadingKey = getLoadingKey(uid);
                        LoadStatistics loadStatistics = mLoadStatistics.get(loadingKey);
                        if (loadStatistics == null) {
                            MyLogger.kLog().e("Could not get " + loadingKey + "'s loadStatistics." + String.valueOf(mLoadStatistics));
                        } else {
                            TableLoadStatistics tableLoadStatistics = loadStatistics.getTableLoadStatistics(tableName);
                            if (tableLoadStatistics == null) {
                                MyLogger.kLog().e("Could not get " + loadingKey + "'s tableLoadStatistics." + "loadStatistics:" +
                                        loadStatistics);
                            } else {
                                if (result == 0) {
                                    // 数据处理成功
                                    processData(readDataResult, loadStatistics, tableLoadStatistics);
                                } else {
                                    // 数据处理失败
                                    if (result == ErrorCode.TIMEOUT_QD) {
                                        // 数据丢失
                                        noticeCheckDataLose(loadingKey, tableName, tableLoadStatistics, tableLoadStatistics
                                                .isAllPagesLosed() ? 0 : 1);
                                    } else {
                                        // Any other read error ends the whole load, not just this
                                        // table, because the callback handler then cancels the
                                        // uid.
                                        noticeCallback(loadingKey, null, result, false, CallBackType.ALL);
                                    }
                                }
                            }
                        }
                    } else {
                        MyLogger.kLog().e(uid + " has been canceled load.");
                    }
                }
            }
        }
        ;
    }

    /**
     * 更新接口有回调时再根据加载状态通知回调给界面.
     *
     * @param tableName        加载完成的表名
     * @param callBackType     回调类型
     * @param needNoticeNoData 服务器是否没有数据更新
     */
    private void callback(String uid, final String tableName, int result, boolean needNoticeNoData, CallBackType callBackType) {
        // Runs on the main thread from onHandleMessage before cancelLoad, so the load's statistics
        // and table list are still in the map when listeners read them.
        synchronized (LOCK) {
            MyLogger.kLog().d("uid:" + uid + ",tableName:" + tableName + ",noneUpdate:" + needNoticeNoData + ",callBackType:" +
                    callBackType + "。" + mOnMultiLoadListeners);
            if (CollectionUtils.isNotEmpty(mOnMultiLoadListeners)) {
                // The load may already have been cancelled, in which case no listener is told,
                // except for the no-network result, which is sent before any load is registered.
                if (!mLoadStatistics.containsKey(getLoadingKey(uid)) && result != ErrorCode.NET_DISCONNECT) {
                    MyLogger.kLog().e("mLoadStatistics is empty");
                    return;
                }
                // needLoadTables is null when the load was never registered; listeners then
                // receive null and no ViewEvent is posted.
                LoadStatistics loadStatistics = mLoadStatistics.get(getLoadingKey(uid));
                List<String> needLoadTables = loadStatistics == null ? null : loadStatistics.getNeedLoadTables();
                for (OnMultiLoadListener onLoadListener : mOnMultiLoadListeners) {
                    // Only the ALL type reaches listeners or the event bus.
                    if (onLoadListener != null && callBackType == CallBackType.ALL) {
                        onLoadListener.onMultiLoadFinish(uid, result, needLoadTables);
                    }
                }

                if (callBackType == CallBackType.ALL) {
                    if (CollectionUtils.isNotEmpty(needLoadTables)) {
                        // Also broadcasts the loaded tables on EventBus with the value 10, but
                        // only when at least one table was listed.
                        EventBus.getDefault().post(new ViewEvent(uid, 10, needLoadTables, result));
                    }
                }
            } else {
                MyLogger.kLog().e("mOnMultiLoadListeners is empty");
            }

        }
    }

    /**
     * Packs the result into a Bundle on message what 1 so that callback runs on the main thread.
     * Callers pass either a raw uid or a loading key.
     */
    private void noticeCallback(String uid, String tableName, int result, boolean noneUpdate, CallBackType callBackType) {
        Message message = mHandler.obtainMessage(CALLBACK_WHAT_CHANGED_TABLES);
        Bundle data = message.getData();
        data.putString("uid", uid);
        data.putString("tableName", tableName);
        data.putInt("result", result);
        data.putBoolean("noneUpdate", noneUpdate);
        data.putSerializable("callBackType", callBackType);
        mHandler.sendMessage(message);
    }

    /**
     * Keeps one pending lost-data check per table: any message with the table's checkLoseWhat is
     * removed first, so repeated calls push the check back instead of stacking them.
     * LoadDataHelper derives the delay from the check type and the table's totalPage.
     */
    private void noticeCheckDataLose(String uid, String tableName, TableLoadStatistics loadStatistics, int
            checkDataLoseType) {
        int what = loadStatistics.checkLoseWhat;
        cancelCheckDataLose(what);
        Message message = mHandler.obtainMessage(what);
        message.arg1 = CHECK_DATA_LOSE_MESSAGE;
        Bundle data = message.getData();
        data.putString("uid", uid);
        data.putString("tableName", tableName);
        int totalPage = loadStatistics.totalPage;
        long checkLoseDataTime = LoadDataHelper.getCheckLoseDataTime(sContext, uid, checkDataLoseType, totalPage);
        mHandler.sendMessageDelayed(message, checkLoseDataTime);
    }


    /**
     * Watchdog for a whole load: after 90 seconds the message, carrying the loading key in obj,
     * ends the load unless it was removed by a finish or a cancel.
     */
    private void checkLoadTimeout(String uid, int what) {
        cancelCheckLoadTimeout(what);
        Message message = mHandler.obtainMessage(what);
        message.arg1 = ErrorCode.TIMEOUT;
        message.obj = uid;
        mHandler.sendMessageDelayed(message, 90000L);
    }

    /**
     * Both cancel helpers remove by what alone. This works because each what comes from getWhat
     * and belongs to only one load or one table.
     */
    private void cancelCheckLoadTimeout(int what) {
        mHandler.removeMessages(what);
    }

    private void cancelCheckDataLose(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * Initialised by the JVM on first access from getInstance, which yields one instance without
     * explicit locking.
     */
    private static class MultiLoadHolder {
        public static MultiLoad sMultiLoad = new MultiLoad();
    }

    @Override
    public void setOnMultiLoadListener(OnMultiLoadListener onMultiLoadListener) {
        MyLogger.kLog().d("Set listener " + onMultiLoadListener);
        if (onMultiLoadListener != null) {
            synchronized (LOCK) {
                mOnMultiLoadListeners.add(onMultiLoadListener);
            }
        }
    }

    /**
     * Empties the set without taking LOCK; later callbacks then only log that no listener exists.
     */
    public void clearListeners() {
        MyLogger.kLog().e("Clear all load listeners " + mOnMultiLoadListeners);
        mOnMultiLoadListeners.clear();
    }

    public void removeOnMultiLoadListener(OnMultiLoadListener onMultiLoadListener) {
        MyLogger.kLog().w("Remove listener " + onMultiLoadListener);
        if (onMultiLoadListener != null) {
            synchronized (LOCK) {
                mOnMultiLoadListeners.remove(onMultiLoadListener);
            }
        }
    }

    /**
     * A null param or uid throws. The param is stored under the raw uid before doLoad, so a queued
     * load keeps it for loadNextDevice, and an already running load picks up its request config
     * for later reads.
     */
    public void load(LoadParam loadParam) {
        MyLogger.kLog().d("param:" + loadParam);
        if (loadParam == null) {
            throw new NullPointerException("LoadParam is null.");
        }
        LoadTarget loadTarget = loadParam.loadTarget;
        String uid = loadTarget.uid;
        if (uid == null) {
            throw new NullPointerException("uid is null.");
        }
        mLoadParams.put(uid, loadParam);
        long lastUpdateTime = loadParam.lastUpdateTime;
        // Only -1 switches to the cached update time; any other negative value is passed on and
        // clamped in doLoad.
        if (lastUpdateTime == -1) {
            lastUpdateTime = UpdateTimeCache.getUpdateTime(sContext, uid);
        }
        doLoad(uid, lastUpdateTime);
    }

    /**
     * @see ILoad#load(String)
     */
    @Override
    public void load(String uid) {
        // Loads with the cached update time and no LoadParam. The param is removed only after
        // doLoad returns, so any param stored earlier for this uid is still used by the statistics
        // request that doLoad sends. It is kept when the uid is already loading.
        MyLogger.kLog().d("uid:" + uid);
        long lastUpdateTime = UpdateTimeCache.getUpdateTime(sContext, uid);
        // Checked before doLoad, because doLoad registers the uid and would make it look busy.
        boolean loading = isLoading(uid);
        doLoad(uid, lastUpdateTime);
        if (!loading) {
            mLoadParams.remove(uid);
        }
    }

    /**
     * The order matters: with no network it reports at once without registering, an active uid is
     * ignored, a uid beyond the limit is queued, and only then is state registered and the query
     * sent.
     */
    private void doLoad(String uid, long lastUpdateTime) {
        MyLogger.kLog().d("uid:" + uid + ",lastUpdateTime:" + lastUpdateTime);
        initHandler();
        if (!NetUtil.isNetworkEnable(sContext)) {
            noticeCallback(uid, null, 319, true, CallBackType.ALL);
            return;
        }

        if (isLoading(uid)) {
            MyLogger.kLog().e(uid + " is loading...");
            return;
        }

        // With 3 active loads a fourth still starts; with 4 active the next uid waits. The queue
        // does not check for duplicates.
        if (mLoadStatistics.size() > 3) {
            mWaittingUids.add(uid);
            MyLogger.kLog().e("There are " + mWaittingUids + " devices waitting to load.");
            return;
        }

        // Negative times are sent to the server as 0.
        if (lastUpdateTime < 0) {
            lastUpdateTime = 0;
        }

        LoadStatistics loadStatistics = new LoadStatistics();
        loadStatistics.appLatestUpdateTime = lastUpdateTime;
        loadStatistics.timeoutWhat = getWhat();
        loadStatistics.startLoadTime = System.currentTimeMillis();
        // Registered before the query is sent, so isLoading is already true when
        // onStatisticsResult checks it.
        mLoadStatistics.put(getLoadingKey(uid), loadStatistics);
        RequestConfig requestConfig = getRequestConfig(uid);
        if (requestConfig != null) {
            mQueryStatistics.statistics(uid, lastUpdateTime, requestConfig);
        } else {
            mQueryStatistics.statistics(uid, lastUpdateTime);
        }

        // If the load is still registered after 90 seconds, the timeout message reports 322 and
        // the callback handler cancels it.
        checkLoadTimeout(getLoadingKey(uid), loadStatistics.timeoutWhat);
    }

    /**
     * Increments under LOCK and returns the counter, so the first call gives 11, the next 12, and
     * so on.
     */
    private int getWhat() {
        synchronized (LOCK) {
            mWhat += 1;
        }
        return mWhat;
    }

    /**
     * Looks up the uid exactly as given, without the server-to-empty mapping; returns null when
     * absent.
     */
    private final LoadStatistics getLoadStatisticsExist(String uid) {
        if (!mLoadStatistics.containsKey(uid)) {
            return null;
        }
        return mLoadStatistics.get(uid);
    }

    private final boolean isCanceled(String uid) {
        if (uid == null) {
            return true;
        }
        return !mLoadStatistics.containsKey(uid);
    }

    /**
     * Returns the LoadParam's request config, or null, in which case the query and the reads use
     * their overloads without a config.
     */
    private RequestConfig getRequestConfig(String uid) {
        RequestConfig requestConfig = null;
        if (mLoadParams.containsKey(uid)) {
            LoadParam loadParam = mLoadParams.get(uid);
            if (loadParam != null) {
                requestConfig = loadParam.requestConfig;
            }
        }
        return requestConfig;
    }

    /**
     * "server" and an empty uid map to the same key "", so they share one load entry. Every other
     * uid, null included, is its own key.
     */
    private String getLoadingKey(String uid) {
        if ("server".equals(uid)) {
            uid = "";
        }
        return uid;
    }

    /**
     * Removes the entry first, so late results already see isLoading as false. It then cancels the
     * load timeout, every table's pending lost-data check and every outstanding read request. It
     * tries to start the next waiting uid even when nothing was removed.
     */
    @Override
    public void cancelLoad(String uid) {
        MyLogger.kLog().w("uid:" + uid);
        LoadStatistics loadStatistics = mLoadStatistics.remove(getLoadingKey(uid));
        if (loadStatistics != null) {
            cancelCheckLoadTimeout(loadStatistics.timeoutWhat);
            List<String> needLoadTables = loadStatistics.getNeedLoadTables();
            if (needLoadTables != null && !needLoadTables.isEmpty()) {
                for (String tableName : needLoadTables) {
                    TableLoadStatistics tableLoadStatistics = loadStatistics.getTableLoadStatistics(tableName);
                    if (tableLoadStatistics != null) {
                        cancelCheckDataLose(tableLoadStatistics.checkLoseWhat);
                    }
                }
            }
            // Params are keyed by raw uid, and a param under an empty uid is left in place.
            if (!TextUtils.isEmpty(uid) && mLoadParams.containsKey(uid)) {
                mLoadParams.remove(uid);
            }
            if (mReadData != null) {
                List<Long> requestSerials = loadStatistics.getRequestSerials();
                MyLogger.kLog().d("Cancel read data request by " + requestSerials);
                if (requestSerials != null && !requestSerials.isEmpty()) {
                    for (long requestSerial : requestSerials) {
                        mReadData.cancel(requestSerial);
                    }
                }
            }
            loadStatistics.clearAllRequestSerials();
        }

        // A freed slot goes to the next queued uid.
        String next = loadNextDevice();
        // When no waiting uid started and no load remains, the query and the reader are stopped as
        // a whole.
        if (TextUtils.isEmpty(next) && (mLoadStatistics == null || mLoadStatistics.isEmpty())) {
            MyLogger.kLog().d("当前没有设备在读表或者等待读表");
            mQueryStatistics.cancal();
            mReadData.stopRead();
        }
    }

    /**
     * 加载下一个设备的数据
     *
     * @return uid, 开始加载的设备uid，没有等待加载的设备时返回null
     */
    private String loadNextDevice() {
        // Holding LOCK while calling load is allowed because Java monitors are re-entrant. Uids
        // are taken from the front, so waiting uids start in arrival order.
        synchronized (LOCK) {
            if (!mWaittingUids.isEmpty()) {
                String uid = mWaittingUids.removeFirst();
                if (uid == null) {
                    MyLogger.kLog().i("All devices are load finish.");
                } else {
                    MyLogger.kLog().d("Start to load next uid:" + uid + ",mWaittingUids:" + mWaittingUids);
                    // A uid queued by load(LoadParam) still has its param and restarts with it.
                    // One queued by load(String) had its param removed at queueing and restarts
                    // with the cached time.
                    LoadParam queuedParam = mLoadParams.get(uid);
                    if (queuedParam != null) {
                        load(queuedParam);
                    } else {
                        load(uid);
                    }
                }
                return uid;
            } else {
                MyLogger.kLog().i("None devices waitting to load.");
            }
        }
        return null;
    }

    /**
     * 取消所有设备的加载
     */
    @Override
    public void cancel() {
        MyLogger.kLog().e("Cancel load ");
        // The queue is cleared first, so the cancelLoad calls below start no waiting uid.
        synchronized (LOCK) {
            mWaittingUids.clear();
        }
        // Removing entries while iterating is allowed on a ConcurrentHashMap. The keys are loading
        // keys, and mapping them again leaves "" unchanged.
        for (Map.Entry<String, LoadStatistics> entry : mLoadStatistics.entrySet()) {
            String uid = entry.getKey();
            cancelLoad(uid);
        }
        if (mReadData != null) {
            mReadData.stopRead();
        }
        // Clears params last, including any that cancelLoad skipped for an empty uid.
        mLoadParams.clear();
    }


    /**
     * Routes by what: values below 10 are callbacks, and only what 1 is handled. Values of 10 and
     * above are timers from getWhat, told apart by arg1, with 1 meaning a lost-data check and 322
     * a load timeout.
     */
    private void onHandleMessage(Message msg) {
        int what = msg.what;
        if (what < 10) {
            // 回调
            if (what == CALLBACK_WHAT_CHANGED_TABLES) {
                Bundle data = msg.getData();
                String uid = data.getString("uid");
                String tableName = data.getString("tableName");
                int result = data.getInt("result");
                boolean noneUpdate = data.getBoolean("noneUpdate", true);
                CallBackType callBackType = (CallBackType) data.getSerializable("callBackType");
                callback(uid, tableName, result, noneUpdate, callBackType);
                // 更新请求完成
                if (callBackType == CallBackType.ALL) {
                    LoadStatistics loadStatistics = mLoadStatistics.get(uid);
                    if (loadStatistics != null) {
                        // Cost runs from the startLoadTime set in doLoad.
                        long startLoadTime = loadStatistics.startLoadTime;
                        long endLoadTime = System.currentTimeMillis();
                        long cost = endLoadTime - startLoadTime;
                        MyLogger.kLog().i("Load " + uid + " cost " + cost + "ms");
                    }
                    // An ALL callback ends the load here, after listeners have run, which frees
                    // its slot and starts the next waiting uid.
                    cancelLoad(uid);
                }
            }
        } else {
            int arg = msg.arg1;
            if (arg == CHECK_DATA_LOSE_MESSAGE) {
                Bundle data = msg.getData();
                String uid = data.getString("uid");
                String tableName = data.getString("tableName");
                String loadingKey = getLoadingKey(uid);
                // The check is dropped if the load was cancelled while the message waited.
                if (isLoading(loadingKey)) {
                    checkDataLose(loadingKey, tableName);
                } else {
                    MyLogger.kLog().e(loadingKey + " has been canceled load." + mLoadStatistics);
                }
            } else if (arg == 322) {
                onLoadTimeout((String) msg.obj);
            }
        }
    }

    /**
     * 数据加载超时了，通知更新界面。
     */
    @Override
    public void onLoadTimeout(String uid) {
        // Reports 322 through the normal callback path, which then cancels the load and its
        // pending reads.
        MyLogger.kLog().e("uid:" + uid + ".mLoadStatistics:" + mLoadStatistics);
        noticeCallback(uid, null, 322, true, CallBackType.ALL);
    }

    /**
     * 数据丢失的处理。
     *
     * @param tableName 数据丢失的表名
     */
    private void checkDataLose(String uid, String tableName) {
        // Re-requests what is missing for a table whose lost-data timer fired; a table that is
        // already finished is left alone.
        LoadStatistics loadStatistics = mLoadStatistics.get(uid);
        TableLoadStatistics tableLoadStatistics = loadStatistics.getTableLoadStatistics(tableName);
        MyLogger.kLog().w("uid:" + uid + ",tableName:" + tableName + " data has been lose," + tableLoadStatistics);
        if (tableLoadStatistics == null) {
            MyLogger.kLog().w("Could not found " + uid + " -> " + tableName + " 's loadStatistics:" + loadStatistics);
            return;
        }
        if (!tableLoadStatistics.isTableLoadFinish()) {
            ArrayList<Integer> loadedPages = tableLoadStatistics.getLoadedPages();
            MyLogger.kLog().i("uid:" + uid + ",tableName:" + tableName + " has been loaded pages " + loadedPages + ",totalPage:" +
                    tableLoadStatistics.totalPage);
            // With no page received yet, the whole table is asked for again with page 0.
            if (loadedPages.isEmpty()) {
                readTable(uid, tableName, 0, loadStatistics);
            } else {
                int totalPage = tableLoadStatistics.totalPage;
                // Reads missing pages in order and stops once readCount exceeds maxLoadPage, so a
                // check asks for at most two pages. Example: with totalPage 5 and loaded [1, 3],
                // it reads page 2, then page 4, then breaks. When those arrive, processData
                // schedules another check for the rest.
                int maxLoadPage = 1;
                int readCount = 0;
                for (int i = 1; i <= totalPage; ++i) {
                    if (!loadedPages.contains(i)) {
                        readTable(uid, tableName, i, loadStatistics);
                        ++readCount;
                        if (readCount > maxLoadPage) {
                            break;
                        }
                    }
                }
                if (readCount > maxLoadPage) {
                    MyLogger.kLog().w("uid:" + uid + ",tableName:" + tableName + " 一次最多能读取" + maxLoadPage + "页数据。" +
                            "tableLoadStatistics:" + tableLoadStatistics);
                }
            }
        } else {
            MyLogger.kLog().e("uid:" + uid + ",tableName:" + tableName + " has been load finish.Do not need to " +
                    "load again.loadStatistics:" + loadStatistics);
        }
    }

    private void saveLatestUpdateTime(LoadStatistics loadStatistics, String uid) {
        // Saves the newest table update time that processData gathered into UpdateTimeCache; a
        // value of zero or less saves nothing.
        long latestUpdateTime = loadStatistics.getLatestUpdateTime();
        long appLatestUpdateTime = loadStatistics.appLatestUpdateTime;
        MyLogger.kLog().d("appLatestUpdateTime:" + appLatestUpdateTime + "[" + DateUtil.millisecondToDateString(appLatestUpdateTime *
                1000) + "]," + "latestUpdateTime:" + latestUpdateTime + "[" + DateUtil.millisecondToDateString(latestUpdateTime) + "]");
        // A time older than the load's start time is only logged, and it is still saved if
        // positive.
        if (latestUpdateTime < loadStatistics.appLatestUpdateTime) {
            MyLogger.kLog().e(uid + " latestUpdateTime error.");
        }
        if (latestUpdateTime > 0) {
            String updateTimeKey;
            // Empty and server uids store their time under the current user id instead of the uid.
            if (StringUtil.isEmpty(uid) || "".equals(uid) || "server".equals(uid)) {//服务器的更新时间却为用户ID
                updateTimeKey = UserCache.getCurrentUserId(sContext);
            } else {
                updateTimeKey = uid;
            }
            UpdateTimeCache.saveUpdateTime(sContext, updateTimeKey, latestUpdateTime);
        }
    }

    @Override
    public boolean isLoading(String uid) {
        return mLoadStatistics.containsKey(getLoadingKey(uid));
    }

    private void readTable(String uid, String tableName, int page, LoadStatistics loadStatistics) {
        // Sends one read for a page of one table in the current family, where page 0 asks for all
        // pages, and passes the load's start update time. The request serial is recorded so that
        // cancelLoad can cancel it. Nothing is sent when loadStatistics is null.
        if (page == 0) {
            MyLogger.kLog().d("开始读取[" + uid + "]的[" + tableName + "]表的所有页.loadStatistics:" + loadStatistics);
            // A full deviceStatus read also records the gateway status time in DeviceStatusCache.
            if ("deviceStatus".equals(tableName)) {
                DeviceStatusCache.saveGatewayStatusTime(uid);
            }
        } else {
            MyLogger.kLog().d("开始读取[" + uid + "]的[" + tableName + "]表的第[" + page + "]页.loadStatistics:" + loadStatistics);
        }
        if (loadStatistics != null) {
            RequestConfig requestConfig = getRequestConfig(uid);
            LoadTarget loadTarget = LoadTarget.getHubSingleTableTarget(FamilyManager.getCurrentFamilyId(), uid, tableName);
            Command command = null;
            if (requestConfig != null) {
                command = mReadData.read(loadTarget, page, "all", loadStatistics.appLatestUpdateTime, requestConfig);
            } else {
                command = mReadData.read(loadTarget, page, "all", loadStatistics.appLatestUpdateTime);
            }
            if (command != null) {
                loadStatistics.saveRequestSerial(command.getSerial());
            }
        } else {
            MyLogger.kLog().e("Could not found " + uid + "'s loadStatistics." + "mLoadStatistics：" + mLoadStatistics);
        }
    }

    /**
     * 处理读取成功的表数据
     */
    private void processData(ReadDataResult readDataResult, LoadStatistics loadStatistics, TableLoadStatistics tableLoadStatistics) {
        // Runs under the per-uid lock taken in onReadResult.
        int page = readDataResult.pageIndex;
        String uid = readDataResult.uid;
        String tableName = readDataResult.tableName;
        // Any received page cancels the table's pending lost-data check; it is rescheduled below
        // while pages are still missing.
        cancelCheckDataLose(tableLoadStatistics.checkLoseWhat);
        // A page already recorded is ignored, so a duplicate delivery neither counts twice nor
        // starts the next table again.
        if (!tableLoadStatistics.isPageProcessed(page)) {
            boolean needSaveLatestUpdateTime = false;// 是否要保存最新数据更新时间
            // Pages above totalPage are not recorded and do not move the update time. deviceStatus
            // pages count as loaded but never set the time.
            if (page <= tableLoadStatistics.totalPage) {
                tableLoadStatistics.saveLoadFinishPage(page);
                // 有效更新时间
                if (!"deviceStatus".equals(tableName)) {
                    needSaveLatestUpdateTime = true;
                }
            }
            if (needSaveLatestUpdateTime) {
                loadStatistics.setLatestUpdateTime(readDataResult.latestTableUpdateTime);
            }
            // A completed table either ends the whole load or starts one idle table, so after the
            // first batch each finished table hands on to one more.
            if (tableLoadStatistics.isTableLoadFinish()) {
                MyLogger.kLog().i(uid + "'s " + tableName + " has been load finish.");
                if (loadStatistics.isLoadFinish()) {
                    MyLogger.kLog().i(uid + " has been load finish.");
                    cancelCheckLoadTimeout(loadStatistics.timeoutWhat);
                    // The update time is stored and compatLocalHub runs before the success
                    // callback is posted, so both are done before listeners are told.
                    saveLatestUpdateTime(loadStatistics, uid);
                    FamilyManager.compatLocalHub(UserCache.getCurrentUserId(sContext), FamilyManager.getCurrentFamilyId(), uid);
                    noticeCallback(uid, tableName, 0, false, CallBackType.ALL);
                } else {
                    // 加载下一张表
                    String needLoadIdelTable = loadStatistics.getNeedLoadIdelTable();
                    MyLogger.kLog().d("Ready to load next table:" + needLoadIdelTable + ",uid:" + uid);
                    // A null table name starts nothing here, and the load then finishes through
                    // the tables still loading.
                    if (needLoadIdelTable == null) {
                        MyLogger.kLog().w(uid + "的所有表已经读完数据或者正在读取数据，没有未开始读的表。\nloadStatistics:" + loadStatistics);
                    } else {
                        TableLoadStatistics nextTableLoadStatistics = loadStatistics.getTableLoadStatistics(needLoadIdelTable);
                        nextTableLoadStatistics.loadState = LoadState.LOADING;
                        nextTableLoadStatistics.checkLoseWhat = getWhat();
                        readTable(uid, needLoadIdelTable, 0, loadStatistics);
                    }
                }
            } else {
                MyLogger.kLog().d(uid + "'s " + tableName + " not load finish");
                // Pages are still missing, so the lost-data timer restarts with type 1 and fires
                // checkDataLose if no further page arrives in time.
                noticeCheckDataLose(uid, tableName, tableLoadStatistics, 1);
            }
        } else {
            MyLogger.kLog().e(uid + "的" + tableName + "表的第" + page + "页数据已经读取过");
        }
    }

    /**
     * 所有Hub下的数据是否加载完毕。
     *
     * @return true 数据加载完成
     */
    public boolean isAllHubLoadFinish() {
        MyLogger.kLog().d("mLoadStatistics:" + mLoadStatistics);
        MyLogger.kLog().d("mWaittingUids:" + mWaittingUids);
        // True only when there is no active load and no waiting uid.
        return mLoadStatistics.isEmpty() && mWaittingUids.isEmpty();
    }

    @Override
    public boolean isLoadFinish(String uid) {
        // A uid with no entry, whether cancelled, finished or never started, counts as finished.
        // The lookup uses the uid as given.
        LoadStatistics loadStatistics = getLoadStatisticsExist(uid);
        if (loadStatistics != null) {
            return loadStatistics.isLoadFinish();
        }
        return true;
    }

    /**
     * 某张表是否加载完成
     *
     * @param tableName 需要检查的表名
     * @return true 表搜索完成(忽略结果)
     */
    @Override
    public final boolean isTableLoadFinish(String uid, String tableName) {
        // Same rule as isLoadFinish: no entry for the uid means the table counts as finished.
        LoadStatistics loadStatistics = getLoadStatisticsExist(uid);
        if (loadStatistics != null) {
            return loadStatistics.isTableLoadFinish(tableName);
        }
        return true;
    }


    /**
     * 过滤只加载指定表
     */
    private ConcurrentHashMap<String, TableLoadStatistics> getLoadTableStatistics(String uid, ConcurrentHashMap<String,
            TableLoadStatistics> allTableLoadStatisticses) {
        // Uses the LoadParam stored under the raw uid. With a target table name the result holds
        // only that table, or nothing if the server sent no entry for it. Otherwise the server's
        // map is returned unchanged.
        LoadParam loadParam = mLoadParams.get(uid);
        if (loadParam != null) {
            LoadTarget loadTarget = loadParam.loadTarget;
            if (loadTarget != null) {
                String tableName = loadTarget.tableName;
                if (!TextUtils.isEmpty(tableName)) {
                    ConcurrentHashMap<String, TableLoadStatistics> map = new ConcurrentHashMap<>();
                    Set<Map.Entry<String, TableLoadStatistics>> entrySet = allTableLoadStatisticses.entrySet();
                    for (Map.Entry<String, TableLoadStatistics> entry : entrySet) {
                        if (tableName.equals(entry.getKey())) {// 找到对应的表
                            map.put(tableName, entry.getValue());
                            break;
                        }
                    }
                    return map;
                }
            }
        }
        return allTableLoadStatisticses;
    }


    /**
     * Only ALL triggers listeners, the event bus and cancelLoad here, and every noticeCallback
     * call in this class passes ALL.
     */
    enum CallBackType {
        ALL, // 所有类型
        IMPORTANT_TABLES,// 重要的表
        TABLE// 单个表
    }
}
