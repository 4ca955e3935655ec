/*
 * Resolves a country code for a gateway uid. It prefers the code on the gateway's database row and
 * falls back to a shared default kept in preferences. It also manages per-uid "all_one" entries: a
 * JSON list of languages plus one key per language, which clearAllOneCache removes together.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家码缓存
 */

public class CountryCodeCache extends BaseCache {

    public static String getDefaultCountryCode() {
        return getString(getKey("all_one_country_code"),null);
    }

    /**
     * 清除 all_one_key、各语言的 all_one_key 以及 all_one_language 缓存
     */
    public static void clearAllOneCache(String uid){
        clear(getKey(uid, "all_one_key"));
        // Languages must be read before the "all_one_language" entry is cleared below, because
        // getLanguages reads that entry.
        List<String> languages = getLanguages(uid);
        if(!CollectionUtils.isEmpty(languages)) {
            for(int i=0;i<languages.size();i++) {
                clear(getKey(uid, "all_one_key", languages.get(i)));
            }
        }
        clear(getKey(uid, "all_one_language"));
    }

    public static String getGatewayCountryCode(String uid){
        // Stays empty when no gateway matches the uid; a gateway whose code is null returns null.
        String countryCode ="";
        Gateway gateway = GatewayDao.getInstance().selGatewayByUid(uid);
        if(gateway!=null){
            countryCode = gateway.getCountryCode();
            if("中国".equals(countryCode)){
                MyLogger.hlog().d("默认将中国转化为CN");
                countryCode = "CN";
            }
        }
        return countryCode;
    }

    public static String getCountryCode(String uid){
        String countryCode = getGatewayCountryCode(uid);
        // Covers both null and empty codes, so a gateway without a code also falls back to the
        // default, which may itself be null.
        if(TextUtils.isEmpty(countryCode)){
            countryCode = getDefaultCountryCode();
        }
        return countryCode;
    }

    public static List<String> getLanguages(String uid){
        final String empty = "";
        String sd = getString(getKey(uid, "all_one_language"), empty);
        List<String> result = new ArrayList<>();
        // When no list is stored, the result is an empty list.
        if (!TextUtils.isEmpty(sd)) {
            result.addAll(Json.get().toList(sd,String[].class));
        }
        return result;
    }




}
