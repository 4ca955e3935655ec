/*
 * Builds the common argument payload and the request signature for API calls. getCommentArguments
 * snapshots device, app and session data into a JSON object, and getSign hashes a request path and
 * its argument string with the configured secret. Both read the shared Config, so its values must
 * be set before either is called.
 */
package com.h.s;

import android.os.Build;
import android.text.TextUtils;

import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.MD5Utils;
import com.sdk.orion.utils.PublicMethod;

import com.google.gson.Gson;

public class ServiceApiInvokeTool {

    public static final String TAG = "NEW_ServiceApiInvokeTool";

    public static Gson sGson = new Gson();

    public static String getCommentArguments() {
        return sGson.toJson(new CommentArguments());
    }

    /**
     * Joins uri, args and the secret with no separator and returns their 32-character MD5 string.
     */
    public static String getSign(String uri, String args) {
        String sign = uri + args + Config.getInstance().getSecret();
        return MD5Utils.md5Str32(sign);
    }

    private static class CommentArguments {
        public String client_id = Config.getInstance().getClient_id();
        public String os_type = "1";
        public String source = "1";
        public String device_id;
        public String lat = "";
        public String lng = "";
        public String mobile_type;
        public String channel;
        public String os_version;
        public String app_version = PublicMethod.getVersion(OrionClient.getOrionContext());
        public String open_id = Constant.getOpenID();
        public String speaker_sn = Constant.getSpeakerDeviceId();
        public String dt;
        public String access_token = Constant.getAccessToken();
        public String user_id = Config.getInstance().getUser_id();

        /**
         * Field initializers run before this body, so speaker_sn already holds the stored value
         * when it is tested. An empty device id or speaker serial falls back to a fixed
         * placeholder, and dt is taken at construction time.
         */
        public CommentArguments() {
            String deviceId = PublicMethod.getDeviceId();
            this.device_id = TextUtils.isEmpty(deviceId) ? "mobile_device_id" : deviceId;
            if (TextUtils.isEmpty(speaker_sn)) {
                this.speaker_sn = "def_speaker_sn";
            }
            this.channel = "10";
            this.os_version = Build.VERSION.RELEASE;
            this.mobile_type = Build.MODEL;
            this.dt = PublicMethod.getSystemTimeString();
        }
    }
}
