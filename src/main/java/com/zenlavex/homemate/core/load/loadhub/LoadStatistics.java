/*
 * Holds one user's load session across all tables: a map from table name to its
 * TableLoadStatistics, request serial numbers, and the newest server update time. It picks which
 * table to load next, first by the fixed priority order in TableName.SORT_TABLES and then any
 * other idle table. It answers whether important tables or all tables are done by asking each
 * table's own statistics. Serials are guarded by mLock, while the table map relies on
 * ConcurrentHashMap.
 */
package com.zenlavex.homemate.core.load.loadhub;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.LoadState;
import com.zenlavex.homemate.core.load.TableLoadStatistics;
import com.zenlavex.homemate.data.TableName;
import com.zenlavex.homemate.util.TableUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LoadStatistics {
    /**
     * Guards only mSerials; the table map is not covered by this lock.
     */
    public final Object mLock = new Object();

    public long startLoadTime;
    /**
     * 需要从服务端加载数据的表信息，键是表名，值是该表的加载信息
     */
    public ConcurrentHashMap<String, TableLoadStatistics> mTableLoadStatistics=new ConcurrentHashMap<>();
    public ArrayList<Long> mSerials=new ArrayList<>();
    public Set<String> mLoadingTables=new HashSet<>();
    /**
     * 服务端返回的最新修改时间
     */
    public volatile long mLatestUpdateTime = 0L;
    public volatile long appLatestUpdateTime = 0L;

    public volatile int timeoutWhat=-1;

    public void clearAllRequestSerials() {
        synchronized (mLock){
            mSerials.clear();
        }

    }

    public ArrayList<String> getAllNeedLoadImportantTables() {
        ArrayList<String> list = new ArrayList<>();
        for (String table : TableName.IMPORTANT_TABLES) {
            if (mTableLoadStatistics.containsKey(table)) {
                list.add(table);
            }
        }
        return list;
    }

    /**
     * With firstLoadCount 1, this returns only the highest-priority table after sorting, or null
     * rather than an empty list when no table needs loading.
     */
    public List<String> getFirstLoadTables() {
        List<String> findFirstLoadList = null;
        List<String> needLoadTables = getNeedLoadTables();
        if (needLoadTables != null && !needLoadTables.isEmpty()) {
            findFirstLoadList = new ArrayList<>();
            List<String> sortTables = TableUtil.sortTables(needLoadTables);
            int size = sortTables.size();

            int firstLoadCount = 1;//全量加载中第一次加载全量时，返回的条数
            for (int i = 0; i < firstLoadCount && size > i; i++) {
                findFirstLoadList.add(sortTables.get(i));
            }
        }
        return findFirstLoadList;
    }

    public long getLatestUpdateTime() {
        return mLatestUpdateTime;
    }

    /**
     * Two passes: SORT_TABLES order wins first, so if a listed table is LOADING and an unlisted
     * one is IDLE, the unlisted one is returned from the second pass. The second pass follows
     * ConcurrentHashMap iteration order, which is unspecified. Returns null when no table is IDLE.
     */
    public String getNeedLoadIdelTable(){
        if (mTableLoadStatistics != null && !mTableLoadStatistics.isEmpty()) {
            for (String sortTable : TableName.SORT_TABLES) {
                if (mTableLoadStatistics.containsKey(sortTable)) {
                    TableLoadStatistics tableLoadStatistics = mTableLoadStatistics.get(sortTable);
                    if (tableLoadStatistics != null) {
                        LoadState loadState = tableLoadStatistics.loadState;
                        if (loadState == LoadState.IDLE) {
                            return sortTable;
                        }
                    }
                }
            }

            for (Map.Entry<String, TableLoadStatistics> entry : mTableLoadStatistics.entrySet()) {
                TableLoadStatistics tableLoadStatistics = entry.getValue();
                if (tableLoadStatistics != null) {
                    LoadState loadState = tableLoadStatistics.loadState;
                    if (loadState == LoadState.IDLE) {
                        return entry.getKey();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when the map is empty, and keys come in map iteration
     * order.
     */
    public List<String> getNeedLoadTables() {
        List<String> findNeedLoadList = null;
        if (mTableLoadStatistics != null && !mTableLoadStatistics.isEmpty()) {
            findNeedLoadList = new ArrayList<>();
            for (Map.Entry<String, TableLoadStatistics> stringTableSyncStatisticsEntry : mTableLoadStatistics.entrySet()) {
                findNeedLoadList.add(stringTableSyncStatisticsEntry.getKey());
            }
        }
        return findNeedLoadList;
    }

    public ArrayList<Long> getRequestSerials() {
        synchronized (mLock) {
            // Returns a copy taken under mLock so callers never hold the live list.
            return (ArrayList<Long>) mSerials.clone();
        }
    }

    public TableLoadStatistics getTableLoadStatistics(String tableName) {
        // The early return is needed because ConcurrentHashMap.get throws on a null key.
        if (tableName == null) {
            return null;
        }
        return mTableLoadStatistics.get(tableName);
    }

    /**
     * Returns true when no important table is in the map, since the loop then has nothing to
     * check.
     */
    public boolean isImportantTablesLoadFinish() {
        List<String> allNeedLoadImportantTables = getAllNeedLoadImportantTables();
        for (String tableName : allNeedLoadImportantTables) {
            if (!isTableLoadFinish(tableName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty map counts as finished, and the map contents are logged only on the finished path.
     */
    public boolean isLoadFinish() {
        boolean allFinish = true;
        for (Map.Entry<String, TableLoadStatistics> tableLoadStatistics : mTableLoadStatistics.entrySet()) {
            TableLoadStatistics loadStatistics = tableLoadStatistics.getValue();
            if (loadStatistics != null && !loadStatistics.isTableLoadFinish()) {
                allFinish = false;
                break;
            }
        }

        if (allFinish) {
            MyLogger.commLog().i("mTableLoadStatistics:" + mTableLoadStatistics);
        }

        return allFinish;
    }

    /**
     * 表是否加载完成
     * @param tableName 表名称
     * @return true:该表已加载完成
     */
    public boolean isTableLoadFinish(String tableName) {
        // A table absent from the map has nothing to load and counts as finished; tableName must
        // not be null, as ConcurrentHashMap.containsKey throws on null.
        if (!mTableLoadStatistics.containsKey(tableName)) {
            return true;
        } else {
            TableLoadStatistics tableLoadStatistics = mTableLoadStatistics.get(tableName);
            if (tableLoadStatistics != null) {
                return tableLoadStatistics.isTableLoadFinish();
            } else {
                return true;
            }
        }
    }

    /**
     * 保存当前表加载成功的页面数
     *
     * @param tableName 表名
     * @param page      加载成功的页面
     * @return true:保存或更新成功
     */
    public boolean saveLoadFinishPage(String tableName, int page) {
        // Returns false for a table with no entry; otherwise the table's statistics record the
        // page and may switch its state to DONE.
        if (!mTableLoadStatistics.containsKey(tableName)) {
            return false;
        } else {
            TableLoadStatistics tableLoadStatistics = mTableLoadStatistics.get(tableName);
            if (tableLoadStatistics != null) {
                tableLoadStatistics.saveLoadFinishPage(page);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 保存本次请求操作的流水号
     * @param serial 请求服务端加载数据校验时的流水号
     */
    public void saveRequestSerial(long serial) {
        synchronized (mLock) {
            mSerials.add(serial);
        }
    }

    /**
     * 保存服务端最新的更新时间，只有比当前保存的时间更新时才保存
     * @param latestUpdateTime 服务端最新的更新时间
     */
    public void setLatestUpdateTime(long latestUpdateTime) {
        // Keeps the largest value seen: with 100 stored, 90 is ignored and 120 replaces it.
        if (latestUpdateTime > mLatestUpdateTime) {
            mLatestUpdateTime = latestUpdateTime;
        }
    }

    /**
     * 保存所有表的加载信息,包括表的总量，总页数，当前状态等
     * @param tableStatistics 需要加载的表的数据,包括：表的总量，总页数等信息，
     */
    public void setLoadStatistics(ConcurrentHashMap<String, TableLoadStatistics> tableStatistics) {
        // The caller's map object is kept as is, so later changes the caller makes to it show up
        // here.
        mTableLoadStatistics = tableStatistics;
    }

    @Override
    public String toString() {
        return "LoadStatistics{" +
                "mTableLoadStatistics=" + mTableLoadStatistics +
                ", mLoadingTables=" + mLoadingTables +
                ", mLatestUpdateTime=" + mLatestUpdateTime +
                ", appLatestUpdateTime=" + appLatestUpdateTime +
                ", timeoutWhat=" + timeoutWhat +
                '}';
    }
}
