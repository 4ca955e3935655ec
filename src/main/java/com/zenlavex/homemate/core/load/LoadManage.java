/*
 * Process-wide singleton holding load bookkeeping in concurrent collections. It keeps attempt
 * counts per serial, the serials waiting for a load result, and the family ids allowed to load
 * besides the current one. LoadHelper adds serials and reads them back to broadcast results, and
 * the count methods compare against LoadConstant.LOAD_MAX_COUNT.
 */
package com.zenlavex.homemate.core.load;

import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.family.FamilyManager;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.util.ConcurrentHashSet;

/**
 * 加载器管理类 用于管理加载次数以及加载设备时的序列号
 *
 */
public class LoadManage {

    public ConcurrentHashMap<Long, Integer> mLoadedCounts;

    public ConcurrentHashSet<Long> mSerials;

    public ConcurrentHashSet<String> loadFamilyIds;

    public LoadManage() {
        mLoadedCounts = new ConcurrentHashMap<>();
        mSerials = new ConcurrentHashSet<>();
        loadFamilyIds = new ConcurrentHashSet<>();
    }

    public static LoadManage getInstance() {
        return LoadManageHolder.sLoadManage;
    }

    /**
     * 使用静态内部类 实现单例模式
     */
    private static class LoadManageHolder {
        /**
         * The holder's field is created when the holder class is first initialized, on the first
         * getInstance call, and the JVM runs class initialization once.
         */
        public static LoadManage sLoadManage = new LoadManage();

    }


    /**
     * loadParam是否是最后一个需要加载的参数
     */
    public boolean isCanLoadAllData(long serial) {
        //已经加载的次数
        int loadedCount = getLoadedCount(serial);
        MyLogger.kLog().d("loadedCount:"+loadedCount+",serial:"+serial);
        loadedCount++;
        // True only when one more load makes the count exactly LOAD_MAX_COUNT (3): a stored count
        // of 2 gives 3 and true, while 0 or 3 give false.
        return loadedCount == LoadConstant.LOAD_MAX_COUNT;
    }

    /**
     * 加载次数 +1
     */
    public void addLoadCount(long serial) {
        int loadedCount = getLoadedCount(serial);
        loadedCount++;
        mLoadedCounts.put(serial, loadedCount);
    }

    /**
     * 设置加载次数
     */
    public void addLoadCount(long serial, int count) {
        // Overwrites the count instead of adding to it.
        mLoadedCounts.put(serial, count);
    }

    /**
     * 清空某个序列号的加载次数
     */
    public void clearLoadedCount(long serial) {
        mLoadedCounts.remove(serial);

    }

    public void addLoadFamilyId(String familyId) {
        if (!TextUtils.isEmpty(familyId)) {
            loadFamilyIds.add(familyId);
        }
    }

    public void removeLoadFamilyId(String familyId) {
        // The current family's id is never removed, and canLoadFamily accepts it even if it was
        // never added.
        if (!TextUtils.isEmpty(familyId) && !familyId.equals(FamilyManager.getCurrentFamilyId())) {
            loadFamilyIds.remove(familyId);
        }
    }

    public boolean canLoadFamily(String familyId) {
        return (!TextUtils.isEmpty(familyId) && familyId.equals(FamilyManager.getCurrentFamilyId())) || loadFamilyIds.contains(familyId);
    }

    /**
     * 获取某个序列号已经加载的次数
     */
    public int getLoadedCount(long serial) {
        if (mLoadedCounts.containsKey(serial)) {
            Integer count = mLoadedCounts.get(serial);
            if (count != null) {
                return count;
            }
        }
        // Serials with no stored count read as 0.
        return 0;
    }

    /**
     * 是否达到了最大的加载次数
     */
    public boolean isMaxLoad(long serial) {
        int loadedCount = getLoadedCount(serial);
        // Uses >=, so a count set past the limit through addLoadCount(serial, count) also counts
        // as maxed.
        boolean isMaxLoad = loadedCount >= LoadConstant.LOAD_MAX_COUNT;
        if (isMaxLoad) {
            MyLogger.commLog().e(serial + " has been loaded " + loadedCount + " counts");
        }
        return isMaxLoad;
    }

    /**
     * 清空所有加载次数
     */
    public void clearAllLoadedCount() {
        mLoadedCounts.clear();
    }

    /**
     * 添加某个序列号
     */
    public void addSerial(long serial) {
        mSerials.add(serial);
    }

    /**
     * 是否含有某个序列号
     */
    public boolean hasSerial(long serial) {
        return mSerials.contains(serial);
    }

    /**
     * 移除某个序列号
     */
    public void removeSerial(long serial) {
        mSerials.remove(serial);
    }

    /**
     * 获取所有序列号
     */
    public ConcurrentHashSet<Long> getAllSerials() {
        // Returns the live set, so callers see later adds and removes, and any change they make is
        // shared.
        return mSerials;
    }

    /**
     * 清空序列号集合
     */
    public void clearSerials() {
        mSerials.clear();
    }

}
