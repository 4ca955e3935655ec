/*
 * Tracks one table's paged download for one user: the total page count from the server, the
 * distinct pages already stored, and a load state that moves to DONE once every page is in.
 * Callers record each finished page through saveLoadFinishPage and query progress through the
 * is-methods. The page list is shared between threads, so reads and writes of it synchronize on
 * LOCK, and getLoadedPages hands out a copy rather than the live list.
 */
package com.zenlavex.homemate.core.load;

import java.io.Serializable;
import java.util.ArrayList;

public class TableLoadStatistics implements Serializable {

    /**
     * Monitor that guards mLoadedPages for the methods that lock on it.
     */
    public final Object LOCK = new Object();

    /**
     * 用户ID，即用户的UID
     */
    public String uid;

    /**
     * 需要同步的表
     */
    public String tableName;

    /**
     * 总页数
     */
    public int totalPage;

    /**
     * 保存的表的最大索引
     */
    public int totalIndex;

    /**
     * 已处理(加载)成功的页
     */
    public ArrayList<Integer> mLoadedPages = new ArrayList<>();

    /**
     * 当前加载状态
     */
    public volatile LoadState loadState;

    /**
     * 检查数据丢失时，需要更新丢失的页面
     */
    public volatile int checkLoseWhat = -1;

    /**
     * 创建表的同步信息，将已收到的页数初始化为空
     *
     * @param uid        表里，字段uid对应的值
     * @param tableName  表的名称
     * @param totalPage  总页数
     * @param totalIndex 保存的最大的totalIndex
     */
    public TableLoadStatistics(String uid, String tableName, int totalPage, int totalIndex) {
        this.uid = uid;
        this.tableName = tableName;
        this.totalPage = totalPage;
        this.totalIndex = totalIndex;
        synchronized (LOCK) {
            mLoadedPages.clear();
        }
        loadState = LoadState.IDLE;
    }

    /**
     * 返回已经加载的数据的页数
     *
     * @return mLoadedPages的副本
     */
    public ArrayList<Integer> getLoadedPages() {
        synchronized (LOCK) {
            // The clone is a shallow copy taken under the lock, so callers can iterate it while
            // other threads keep adding pages.
            return (ArrayList<Integer>) mLoadedPages.clone();
        }
    }

    /**
     * 是否所有页面丢失
     *
     * @return true:有数据需要更新，但没有任何页加载成功
     */
    public boolean isAllPagesLosed() {
        // For example, totalPage 3 with no pages saved gives true, while totalPage 0 gives false
        // because there was nothing to load.
        return isHaveDataToUpdate() && mLoadedPages.size() == 0;
    }

    /**
     * 云端是否有更新数据
     */
    public boolean isHaveDataToUpdate() {
        return totalPage > 0;
    }

    /**
     * 某一页是否处理过
     *
     * @param page 加载的页
     * @return true:已处理
     */
    public boolean isPageProcessed(int page) {
        synchronized (LOCK) {
            return mLoadedPages.contains(page);
        }
    }

    /**
     * 加载数据完成
     *
     * @return true:已全部完成
     */
    public boolean isTableLoadFinish() {
        synchronized (LOCK) {
            // With totalPage 3, three distinct saved pages give true, and totalPage 0 counts as
            // finished at once; page numbers are not range-checked, so any three distinct values
            // count.
            return totalPage == 0 || totalPage == mLoadedPages.size();
        }
    }

    /**
     * 保存加载后数据的页数
     *
     * @param page 加载的页数
     */
    public void saveLoadFinishPage(int page) {
        synchronized (LOCK) {
            // Skipping duplicates keeps the list size equal to the number of distinct pages, so a
            // page reported twice cannot push the count to totalPage early.
            if (!mLoadedPages.contains(page)) {
                mLoadedPages.add(page);
            }
        }
        // This check runs after the lock is released and takes it again; the state only moves to
        // DONE here and is never reset by this method.
        if (isTableLoadFinish()) {
            loadState = LoadState.DONE;
        }
    }

    @Override
    public String toString() {
        return "TableLoadStatistics{" +
                "uid='" + uid + '\'' +
                ", tableName='" + tableName + '\'' +
                ", totalPage=" + totalPage +
                ", totalIndex=" + totalIndex +
                ", mLoadedPages=" + mLoadedPages +
                ", loadState=" + loadState +
                ", checkLoseWhat=" + checkLoseWhat +
                '}';
    }
}
