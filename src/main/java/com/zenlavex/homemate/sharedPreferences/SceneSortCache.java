/*
 * Tracks, per family, whether the scene list has been sorted, in its own preferences file with
 * keys formed as sort_state plus the family id. getSortState also migrates an older single
 * sort_state entry. A true value there is copied to the current family and the old entry is
 * removed. Only then is the per-family flag read.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.model.family.FamilyManager;

/**
 * 记录每个家庭的情景的排序状态
 */
public class SceneSortCache {

    private static final String CACHE_SCENE_SORT_STATUS = "default_scene_alread_sort";
    private static final String SORT_STATE = "sort_state";

    public static void saveSortState(String familyId, boolean value) {
        Context context = ViHomeApplication.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(CACHE_SCENE_SORT_STATUS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SORT_STATE + familyId, value);
        // apply writes to disk asynchronously, but the in-memory value is visible to the next read
        // at once.
        editor.apply();
    }

    /**
     * 获取当前家庭情景列表的排序状态
     *
     * @return 当前家庭是否已做过排序
     */
    public static boolean getSortState() {
        Context context = ViHomeApplication.getContext();
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(CACHE_SCENE_SORT_STATUS, Context.MODE_PRIVATE);
        boolean isSort = false;
        synchronized ("ViHome_SPF") {
            // Migration runs only on a read that still finds the bare key; once that key is
            // removed, later reads skip this branch.
            if (sp.contains(SORT_STATE)) {
                if (sp.getBoolean(SORT_STATE, false)) {
                    markCurrentFamilySorted();
                }
                //移除之前的单例值
                SharedPreferences.Editor editor = sp.edit();
                editor.remove(SORT_STATE);
                editor.apply();
            }
            // For family id f1 the key is sort_statef1; a family with no entry reads false.
            isSort = sp.getBoolean(SORT_STATE + FamilyManager.getCurrentFamilyId(), false);
        }
        return isSort;
    }

    public static void markCurrentFamilySorted() {
        saveSortState(FamilyManager.getCurrentFamilyId(), true);
    }

}
