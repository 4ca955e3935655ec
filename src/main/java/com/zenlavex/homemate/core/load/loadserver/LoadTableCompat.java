/*
 * Runs when the app version changes. When the new version code is at most 30900304, every key that
 * UpdateTimeCache.getUpdatedKeys returns is treated as a family id. Each of those families is then
 * flagged for a full reload in LoadServerCache.
 */
package com.zenlavex.homemate.core.load.loadserver;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

public class LoadTableCompat {

    /**
     * @param context
     * @param newVersionCodec 不大于30900304时，记录需要重新加载全部数据的家庭
     */
    public static void tableCompat(Context context, int oldVersionCodec, int newVersionCodec) {
        if (newVersionCodec <= 30900304) {
            List<String> updatedKeys = UpdateTimeCache.getUpdatedKeys(context);
            if (CollectionUtils.isNotEmpty(updatedKeys)) {
                MyLogger.kLog().d("Need reload all data families are " + updatedKeys);
                for (String familyId : updatedKeys) {
                    LoadServerCache.saveReloadServerAllDataRecord(familyId);
                }
            }
        }
    }
}
