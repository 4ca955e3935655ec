/*
 * Tracks the pending add, modify and delete lists for one sync of bind items, together with the
 * items that already succeeded, and reports whether the pending lists differ from an earlier
 * snapshot. A caller fills the pending lists, as BindStatistics.resetListWithLocal does through
 * getAdd, getModify and getDelete. After a round it calls resetSources, so the pending lists keep
 * only the failed items. resetBindList snapshots the pending lists into the mLast lists, and the
 * isXChanged methods later compare the current pending lists against those snapshots using the
 * subclass's isBindChanged. Counting and per-item comparison are left to subclasses.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BindProxy<T> {

    /**
     * 需要从网关或后台绑定的数据
     */
    public List<T> mBindLists = new ArrayList<>(DEFAULT_SIZE);

    /**
     * 需要新增的数据
     */
    public List<T> mAddBinds = new ArrayList<>(DEFAULT_SIZE);
    /**
     * Items whose add already succeeded. resetSources appends to this list and nothing in this
     * class clears it, so it keeps growing over repeated rounds; the same holds for the other
     * success lists.
     */
    public List<T> mAddSuccessBinds = new ArrayList<>(DEFAULT_SIZE);

    /**
     * 需要修改的数据
     */
    public List<T> mModifyBinds = new ArrayList<>(DEFAULT_SIZE);
    public List<T> mModifySuccessBinds = new ArrayList<>(DEFAULT_SIZE);

    /**
     * 需要删除的数据
     */
    public List<T> mDeleteBinds = new ArrayList<>(DEFAULT_SIZE);

    public List<T> mDeleteSuccessBinds = new ArrayList<>(DEFAULT_SIZE);


    public static final int DEFAULT_SIZE = 4;

    /**
     * Snapshots of the pending lists, taken by resetBindList. They stay null until initLastBinds
     * first runs, and they are the old side of the comparison when an isXChanged flag is true.
     */
    public List<T> mLastAddBinds;
    public List<T> mLastModifyBinds;
    public List<T> mLastDeleteBinds;

    public int successCount;


    /**
     * Replaces each pending list with the failed items from a round, so a retry resends only
     * those, and appends the succeeded items to the success lists. The pending lists are cleared
     * first because the failures replace them, not add to them. Every argument must be non-null,
     * since addAll is called on each.
     */
    public void resetSources(List<T> addSuccessBinds, List<T> addFailBinds,
                             List<T> modifySuccessBinds, List<T> modifyFailBinds,
                             List<T> deleteSuccessBinds, List<T> deleteFailBinds) {
        mAddBinds.clear();
        mModifyBinds.clear();
        mDeleteBinds.clear();
        mAddBinds.addAll(addFailBinds);
        mAddSuccessBinds.addAll(addSuccessBinds);
        mModifyBinds.addAll(modifyFailBinds);
        mModifySuccessBinds.addAll(modifySuccessBinds);
        mDeleteBinds.addAll(deleteFailBinds);
        mDeleteSuccessBinds.addAll(deleteSuccessBinds);
        // Runs the counting hook only after every list is updated, so an override sees the new
        // state.
        resetSuccessCount(addSuccessBinds, modifySuccessBinds, deleteSuccessBinds);

        printn("待添加", mAddBinds);
        printn("成功添加", mAddSuccessBinds);
        printn("待修改", mModifyBinds);
        printn("成功修改", mModifySuccessBinds);
        printn("待删除", mDeleteBinds);
        printn("成功删除", mDeleteSuccessBinds);
    }

    /**
     * Hook for subclasses to update counts from the succeeded items; it does nothing here.
     */
    public void resetSuccessCount(List<T> addSuccessBinds, List<T> modifySuccessBinds, List<T> deleteSuccessBinds) {

    }

    public abstract int getSuccessCount();

    public abstract int getFailCount();

    public List<T> getAdd() {
        return mAddBinds;
    }

    public List<T> getModify() {
        return mModifyBinds;
    }

    public List<T> getDelete() {
        return mDeleteBinds;
    }

    /**
     * Builds a new list of everything still pending, in add, modify, delete order; after
     * resetSources these are the failures. An empty result is an empty list, never null.
     */
    public List<T> getFailList() {
        List<T> failed = new ArrayList<>(1);
        List<T> list = mAddBinds;
        if (!CollectionUtils.isEmpty(list)) {
            failed.addAll(list);
        }
        list = mModifyBinds;
        if (!CollectionUtils.isEmpty(list)) {
            failed.addAll(list);
        }
        list = mDeleteBinds;
        if (!CollectionUtils.isEmpty(list)) {
            failed.addAll(list);
        }
        return failed;
    }

    public List<T> getBindLists() {
        return mBindLists;
    }

    /**
     * Empties only the pending lists; success lists, snapshots and mBindLists are kept.
     */
    public void clear() {
        mAddBinds.clear();
        mModifyBinds.clear();
        mDeleteBinds.clear();
    }

    /**
     * Creates the snapshot lists on first use and empties them, so resetBindList can refill them
     * from scratch.
     */
    public void initLastBinds() {
        if (mLastAddBinds == null) {
            mLastAddBinds = new ArrayList<>(DEFAULT_SIZE);
        }
        if (mLastModifyBinds == null) {
            mLastModifyBinds = new ArrayList<>(DEFAULT_SIZE);
        }
        if (mLastDeleteBinds == null) {
            mLastDeleteBinds = new ArrayList<>(DEFAULT_SIZE);
        }
        mLastAddBinds.clear();
        mLastModifyBinds.clear();
        mLastDeleteBinds.clear();
    }

    /**
     * Description ： 是否新增项改变了
     */
    public boolean isAddChanged(boolean addBeforeRun) {
        // With no earlier run there is nothing to compare against, so any pending add counts as a
        // change.
        if (!addBeforeRun) {
            return mAddBinds != null && !mAddBinds.isEmpty();
        }
        return isChanged(mAddBinds, mLastAddBinds);
    }

    /**
     * Description ： 新列表比旧列表多，或任一旧项在新列表中有变化时视为改变
     */
    public boolean isChanged(List<T> newBinds, List<T> oldBinds) {
        boolean changed;
        // An empty new list never counts as a change, even when the old list had items.
        if (CollectionUtils.isEmpty(newBinds)) {
            changed = false;
        } else if (CollectionUtils.isEmpty(oldBinds)) {
            changed = true;
        } else {
            // Example: 3 new items against 2 old must include something new, so it is a change.
            // With 2 new against 3 old, each old item is checked with isBindChanged and the first
            // hit ends the loop.
            if (newBinds.size() > oldBinds.size()) {
                changed = true;
            } else {
                changed = false;
            }
            if (!changed) {
                for (T oldBind : oldBinds) {
                    if (isBindChanged(oldBind, newBinds)) {
                        changed = true;
                        break;
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Subclass decides whether oldBind is missing from, or different in, newBinds.
     */
    public abstract boolean isBindChanged(T oldBind, List<T> newBinds);


    /**
     * Description ： 是否修改项改变了
     */
    public boolean isModifyChanged(boolean modifyBeforeRun) {
        if (!modifyBeforeRun) {
            return mModifyBinds != null && !mModifyBinds.isEmpty();
        }
        return isChanged(mModifyBinds, mLastModifyBinds);
    }


    /**
     * Description ： 是否需要删除项改变了
     */
    public boolean isDeleteChanged(boolean deleteBeforeRun) {
        if (!deleteBeforeRun) {
            return mDeleteBinds != null && !mDeleteBinds.isEmpty();
        }
        return isChanged(mDeleteBinds, mLastDeleteBinds);
    }

    public abstract int getCurrentCount(List<T> binds, boolean success);

    public <T> void printn(String prefix, List<T> binds) {
        if (!CollectionUtils.isEmpty(binds)) {
            for (int i = 0; i < binds.size(); i++) {
                MyLogger.hlog().d(prefix + ":" + binds.get(i));
            }
        }
    }

    /**
     * initLastBinds must run first because the snapshot lists may still be null and must lose the
     * previous snapshot before they are refilled from the pending lists.
     */
    public void resetBindList() {
        MyLogger.commLog().w("resetSceneBind()");
        initLastBinds();
        mLastAddBinds.addAll(CollectionUtils.clone(mAddBinds));
        mLastModifyBinds.addAll(CollectionUtils.clone(mModifyBinds));
        mLastDeleteBinds.addAll(CollectionUtils.clone(mDeleteBinds));
    }
}
