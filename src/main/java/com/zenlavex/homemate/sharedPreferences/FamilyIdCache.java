/*
 * Stores family ids encrypted with PbeDesCipher in the ViHome_SPF preferences file, under the
 * caller's key plus a fixed suffix. saveFamilyId encrypts before writing and getFamilyId decrypts
 * after reading. Both build the entry name through buildFamilyIdKey, so they always address the
 * same entry.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.PbeDesCipher;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 加密保存在本地的值
 */
public class FamilyIdCache {

    public static Context appContext =
            ViHomeApplication.getAppContext();

    public static String getFamilyId(String key) {
        // An empty key returns an empty string without touching storage.
        if(StringUtil.isEmpty(key)){
            MyLogger.commLog().e("familyId is null");
            return "";
        }
        SharedPreferences perferences = appContext.getSharedPreferences(
                "ViHome_SPF", Context.MODE_PRIVATE);
        String familyId = perferences.getString(buildFamilyIdKey(key), "");
        // Only a non-empty stored value is decrypted; an absent entry yields the empty default
        // unchanged.
        if(!StringUtil.isEmpty(familyId)){
            familyId = PbeDesCipher.decrypt(appContext, familyId);
        }
        return familyId;
    }

    public static void saveFamilyId(String key, String familyId) {
        SharedPreferences perferences = appContext.getSharedPreferences(
                "ViHome_SPF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = perferences.edit();
        editor.putString(buildFamilyIdKey(key), PbeDesCipher.encrypt(appContext, familyId));
        editor.commit();
    }

    public static String buildFamilyIdKey(String key){
        // For example, key abc is stored under abcViHomePro_UDP.
        return key + "ViHomePro_UDP";
    }

}
