/*
 * Tracks how far the loading of one table for one device has got, page by page. The constructor
 * copies the identity from a LoadTarget and resets the counters. Callers then mark pages with
 * addFinishPage, and getNoReadPages works out which pages in 1..totalPage are still missing;
 * isTableFinish and isReadNonePage both build on that list. readPages and checkedDataLoseCount are
 * guarded by the static LOCK, while totalPage stays -1 until the page count is known.
 */
package com.zenlavex.homemate.core.load.loadtable;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.LoadTarget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 加载表格的状态，主要记录总页数和已读页数
 */
public class LoadTableStatistics {
    /**
     * A static String constant, so every instance locks the same monitor and updates for different
     * tables contend with each other.
     */
    public static final String LOCK = "LoadTableStateLOCK";
    public String uid;//所属设备UID
    public String deviceId;
    public String tableName;
    public int totalPage = -1;//数据表总页数 -1 为还未读到
    public Set<Integer> readPages = new HashSet<>();//已读页数
    public boolean isReadData;//该页是否有处理过数据
    public long updateTime; //本次请求对应的更新时间
    public long latestUpdateTime; //当前数据库中最新的更新时间
    public int checkedDataLoseCount;//已检测数据缺失的次数
    public LoadTarget loadTarget;
    public int msgWhat;
    public int msgTimeoutWhat;
    public long startLoadTime;//某设备某张表加载的最初时间

    public LoadTableStatistics() {
    }

    /**
     * loadTarget must be non-null; the loadTarget field, msgWhat, msgTimeoutWhat and startLoadTime
     * are not set here and keep their defaults.
     */
    public LoadTableStatistics(LoadTarget loadTarget, long updateTime) {
        this.uid = loadTarget.uid;
        this.deviceId = loadTarget.deviceId;
        this.tableName = loadTarget.tableName;
        this.updateTime = updateTime;
        totalPage = -1;
        checkedDataLoseCount = 0;
        synchronized (LOCK) {
            readPages.clear();
        }
    }

    public void addCheckDataLoseCount() {
        synchronized (LOCK) {
            checkedDataLoseCount++;
        }
    }

    /**
     * True while the page count is unknown (-1) or no page in 1..totalPage has been read. Example:
     * totalPage 3 with readPages {} gives 3 unread pages, so true; totalPage 0 gives an empty list
     * whose size 0 equals 0, so also true.
     */
    public boolean isReadNonePage() {
        return totalPage == -1 || totalPage == getNoReadPages().size();
    }

    /**
     * Turns true once addCheckDataLoseCount has been called four times since construction.
     */
    public boolean isMaxCheckDataLose() {
        synchronized (LOCK) {
            return checkedDataLoseCount >= 4;
        }
    }

    /**
     * The Set ignores duplicates, and pages outside 1..totalPage are stored but never change
     * getNoReadPages.
     */
    public final void addFinishPage(int page) {
        synchronized (LOCK) {
            readPages.add(page);
        }
    }

    public void setLatestUpdateTime(long latestUpdateTime) {
        // Keeps the largest value seen, so a smaller or older time never lowers it; starting from
        // 0, a negative value is never stored.
        this.latestUpdateTime = Math.max(this.latestUpdateTime, latestUpdateTime);
    }

    public boolean isReadPage(int page) {
        synchronized (LOCK) {
            return readPages.contains(page);
        }
    }

    public void setReadData(boolean readData) {
        isReadData = readData;
    }

    public boolean isReadData() {
        return isReadData;
    }

    /**
     * Pages are numbered from 1 to totalPage inclusive, and the list is empty when totalPage is 0
     * or -1. Example: totalPage 4 with readPages {1,3} returns [2,4].
     */
    public List<Integer> getNoReadPages() {
        List<Integer> noReadPages = new ArrayList<>();
        if (totalPage > 0) {
            synchronized (LOCK) {
                for (int index = 1; index < totalPage + 1; index++) {
                    if (!readPages.contains(index)) {
                        noReadPages.add(index);
                    }
                }
            }
        }
        return noReadPages;
    }

    public boolean isTableFinish() {
        // The list logged as hasReadPages holds the unread pages.
        List<Integer> pages = getNoReadPages();
        MyLogger.kLog().d("totalPage:" + totalPage + ",hasReadPages:" + pages);
        // Finished when the table has zero pages, or has a positive count with nothing unread; an
        // unknown count (-1) is never finished.
        return totalPage == 0 || totalPage > 0 && pages.isEmpty();
    }

    @Override
    public String toString() {
        return "LoadTableStatistics{" +
                "uid='" + uid +
                "'" + "deviceId='" + deviceId + '\'' +
                ", tableName='" + tableName + '\'' +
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
