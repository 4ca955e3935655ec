/*
 * Resets the SDKContext session flag and token, the AppConfig authorization and the two stored
 * tokens, all without any request.
 */
package app.core.main.common.utils;

import android.content.Context;

import com.branoro.smarthomesdk.base.SDKContext;

import app.base.utils.SharedPrefs;
import app.network.api.AppConfig;

/**
 * Forgets the previous sign-in before a new one: the session the SDK holds, the cloud token the requests carry
 * and the stored tokens, as signing out does locally.
 */
public class LoginUtils {

    public static void clearLoginState(Context context) {
        SDKContext.getInstance().setLogined(false);
        SDKContext.getInstance().setAuthToken("");
        AppConfig.getInstance().setAuthorization("");
        // The tokens are overwritten with "" rather than removed, so later reads get an empty
        // string, not their default.
        SharedPrefs.put(context, "access_token", "");
        SharedPrefs.put(context, "refreshToken", "");
    }
}
