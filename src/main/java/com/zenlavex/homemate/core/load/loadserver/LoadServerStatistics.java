/*
 * Bookkeeping for one paged load pass: which page numbers have arrived, the page total, the table
 * names seen and the newest server update time. LoadServer creates one per pass and decides
 * completion and retries from isTableFinish, isReadNonePage and getNoReadPages. Changes to the
 * page set, the table list and the check counter are guarded by this class's own LOCK.
 */
package com.zenlavex.homemate.core.load.loadserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoadServerStatistics {

    /**
     * 重新读表检测消息
     */
    public int msgWhat;
    /**
     * 超时消息
     */
    public int msgTimeoutWhat;
    /**
     * 总页数
     */
    public int totalPage = -1;
    /**
     * 本次读表使用的更新时间
     */
    public long updateTime;
    /**
     * 获取服务器上最后更新时间
     */
    public long latestUpdateTime;
    /**
     * 获取app需要的服务器数据的起始时间
     */
    public long startLoadTime;
    /**
     * 检测数据丢失的次数
     */
    public int checkedDataLoseCount;
    /**
     * 需要读取的服务器数据的familyId
     */
    public String familyId;

    /**
     * Page numbers received, counted from 1 to totalPage; adding a page twice has no effect.
     */
    public Set<Integer> readPages = new HashSet<Integer>();

    public LoadServerStatistics() {
    }

    public LoadServerStatistics(long updateTime) {
        this.updateTime = updateTime;
        totalPage = -1;
        checkedDataLoseCount = 0;
        synchronized (LOCK) {
            readPages.clear();
            mTableNames.clear();
        }
    }

    public List<String> mTableNames = new ArrayList<>();

    public void addCheckDataLoseCount() {
        synchronized (LOCK) {
            checkedDataLoseCount++;
        }
    }

    public final static String LOCK = "LoadTableStateLOCK";


    public final void addFinishPage(int pageIndex) {
        synchronized (LOCK) {
            readPages.add(pageIndex);
        }
    }

    public void setLatestUpdateTime(long latestUpdateTime) {
        // Keeps the largest value seen, so replies arriving out of order cannot lower it; e.g. 500
        // then 300 leaves 500.
        this.latestUpdateTime = Math.max(this.latestUpdateTime, latestUpdateTime);
    }

    /**
     * Merges names without duplicates, keeping the order in which they were first seen.
     */
    public void addTables(List<String> tableNames) {
        if (tableNames != null) {
            synchronized (LOCK) {
                for (String tableName : tableNames) {
                    if (!mTableNames.contains(tableName)) {
                        mTableNames.add(tableName);
                    }
                }
            }
        }
    }

    public List<String> getTableNames() {
        synchronized (LOCK) {
            // Returns the live list itself, not a copy.
            return mTableNames;
        }
    }

    /**
     * 判断wifi设备表是否读取结束，如何totalPage==0，也表示读取结束
     *
     * @return
     */
    public boolean isTableFinish() {
        // A totalPage of -1 means no count is known yet, so the table is unfinished; e.g.
        // totalPage 3 with pages {1, 3} leaves [2] and is unfinished.
        return totalPage == 0 || (totalPage > 0 && getNoReadPages().isEmpty());
    }

    /**
     * 如果没有读取到任何一个包
     *
     * @return
     */
    public boolean isReadNonePage() {
        // Also true when the count is known but every page is missing, e.g. totalPage 3 with no
        // pages read gives 3 == 3.
        return totalPage == -1 || totalPage == getNoReadPages().size();
    }

    public boolean isMaxCheckDataLose() {
        synchronized (LOCK) {
            // True from the fourth counted check onwards.
            return checkedDataLoseCount >= 4;
        }
    }

    public boolean isReadPage(int pageIndex) {
        synchronized (LOCK) {
            return readPages.contains(pageIndex);
        }
    }

    /**
     * 获取还未读取到的包
     *
     * @return
     */
    public List<Integer> getNoReadPages() {
        List<Integer> noReadPages = new ArrayList<>();
        // The list stays empty while the count is unknown (-1) or zero.
        if (totalPage > 0) {
            synchronized (LOCK) {
                for (int i = 1; i < totalPage + 1; i++) {
                    // 还未处理页消息
                    if (!readPages.contains(i)) {
                        noReadPages.add(i);
                    }
                }
            }
        }
        return noReadPages;
    }

    @Override
    public String toString() {
        return "LoadTableStatistics{" +
                ", totalPage=" + totalPage +
                ", updateTime=" + updateTime +
                ", latestUpdateTime=" + latestUpdateTime +
                ", checkedDataLoseCount=" + checkedDataLoseCount +
                ", msgWhat=" + msgWhat +
                ", msgTimeoutWhat=" + msgTimeoutWhat +
                ", readPages=" + readPages +
                '}';
    }
}
