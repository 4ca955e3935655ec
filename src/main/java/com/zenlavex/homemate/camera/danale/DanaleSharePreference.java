/*
 * Stores Danale camera settings in the private "ViHome_SPF" SharedPreferences file. These are
 * per-family account fields, per-family video quality and record tab, a global audio flag, and
 * per-type picture frame values. Every method opens the same file itself and every setter writes
 * with commit, so values are written by the time a setter returns. A null Context makes getters
 * return their default and setters do nothing. Keys are built by string concatenation, so a null
 * familyId still yields a key containing "null".
 */
package com.zenlavex.homemate.camera.danale;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.model.danale.DanaleGetTokenBean;
import com.zenlavex.homemate.util.StringUtil;

public class DanaleSharePreference {
    public static final String DANALE_UID = "danaUID";//大拿UID
    public static final String DANALE_USERNAME = "danaUserName";//大拿username
    public static final String ACCESSTOKEN = "accessToken";//大拿AccessToken
    public static final String TOKENSECRET = "tokenSecret";//大拿TokenSecret
    /**
     * WIFI and GPRS are appended to familyId to form the two video quality keys, with no
     * separator, unlike the account keys, which use "-".
     */
    public static String WIFI = "wifi";
    public static String GPRS = "gprs";
    public static final String DANALE_CAMERA_AUDIO_KEY = "DANALE_CAMERA_AUDIO_KEY";
    /**
     * Prefix for the per-family record tab key; for example, family "f1" gives "tabf1".
     */
    public static String VIDEO_RECORD_TAB_KEY = "tab";

    // 设置大拿对象
    public static void setDanaleAccessTokenByFamilyId(Context context, DanaleGetTokenBean danaleGetTokenBean, String familyId){
        // Writes only when no access token is stored for the family, so this method never replaces
        // an existing record. All four fields are written together under keys such as
        // "f1-accessToken".
        String token = getDanaleAccessTokenByFamilyId(context, familyId);
        if (TextUtils.isEmpty(token)) {
            if (context == null){
                return;
            }
            if (danaleGetTokenBean == null){
                return;
            }
            // A null Context reaches this point because the lookup treats it as no token, so it is
            // checked here before the file is opened.
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putString(familyId+"-"+DANALE_USERNAME, danaleGetTokenBean.getDanaUserName());
            editor.putString(familyId+"-"+DANALE_UID, danaleGetTokenBean.getDanaUID());
            editor.putString(familyId+"-"+ACCESSTOKEN, danaleGetTokenBean.getAccessToken());
            editor.putString(familyId+"-"+TOKENSECRET, danaleGetTokenBean.getTokenSecret());
            editor.commit();
        }
    }

    // 获取大拿对象
    public static String getDanaleAccessTokenByFamilyId(Context context, String familyId){
        if (context == null){
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        // Returns "" when nothing is stored for the family.
        return sp.getString(familyId+"-"+ACCESSTOKEN, "");
    }

    // 获取大拿ID
    public static String getDanaleUid(Context context, String familyId) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return sp.getString(familyId+"-"+ DANALE_UID,"");
    }


    /**
     * 获取是否开启摄像头的音频状态
     *
     * @param context
     */
    public static boolean getDanaleCameraAudioState(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        // Audio state is one global flag, not per family, and it defaults to off.
        return sp.getBoolean(DANALE_CAMERA_AUDIO_KEY, false);
    }

    /**
     * 保存摄像头音频状态
     *
     * @param context
     * @param audioState
     */
    public static void saveDanaleCameraAudioState(Context context, boolean audioState) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        editor.putBoolean(DANALE_CAMERA_AUDIO_KEY, audioState);
        editor.commit();
    }

    /**
     * 设置视频画面质量
     *
     * @param context
     */
    public static void setVideoQuality(Context context, String familyId, int videoQuantity, boolean sd) {
        // sd selects the "wifi" key and otherwise the "gprs" key; for example, family "f1" with sd
        // true gives "f1wifi".
        String type = (sd ? familyId + WIFI : familyId + GPRS);
        // Only positive qualities are stored; 0 or a negative value leaves the saved value
        // unchanged.
        if (context != null && !StringUtil.isEmpty(type) && videoQuantity > 0) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putInt(type, videoQuantity);
            editor.commit();
        }
    }

    /**
     * 获取视频画面质量
     *
     * @param context
     */
    public static int getVideoQuality(Context context, String familyId, boolean sd) {
        String type = (sd ? familyId + WIFI : familyId + GPRS);
        // With nothing stored, the result is 90 when sd is true and 60 otherwise; a value saved by
        // setVideoQuality takes precedence.
        int videoQuality = 60;//default video quality when not on wifi
        if (sd) {
            videoQuality = 90;//default video quality of SD
        }
        if (context == null || StringUtil.isEmpty(type)) {
            return videoQuality;
        }
        SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return sp.getInt(type, videoQuality);
    }

    public static void setRecordFragmentTab(Context context,String familyId, int tab) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
        // The tab index is stored as given, with no range check; the getter falls back to 0.
        editor.putInt(VIDEO_RECORD_TAB_KEY + familyId, tab);
        editor.commit();
    }

    public static int getRecordFragmentTab(Context context, String familyId) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return sp.getInt(VIDEO_RECORD_TAB_KEY + familyId, 0);
    }

    public static void setPictureFrame(Context context, String type, int pictureQuality) {
        // The key is type plus "_PictureFrame", so type "main" gives "main_PictureFrame"; only
        // positive values are stored.
        String key = type + "_PictureFrame";
        if (context != null && !StringUtil.isEmpty(key) && pictureQuality > 0) {
            SharedPreferences.Editor editor = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit();
            editor.putInt(key, pictureQuality);
            editor.commit();
        }
    }

    public static int getPictureFrame(Context context, String type) {
        // An unset key and a null Context both give 60.
        int pictureQuality = 60;//default picture frame
        String key = type + "_PictureFrame";
        if (context == null || StringUtil.isEmpty(key)) {
            return pictureQuality;
        }
        SharedPreferences sp = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
        return sp.getInt(key, pictureQuality);
    }

}
