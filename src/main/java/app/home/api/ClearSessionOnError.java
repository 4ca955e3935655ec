/*
 * Resets the login session whenever an RxJava error reaches this consumer, ignoring the error
 * itself: the SDK context is marked logged out and its user fields are blanked.
 */
package app.home.api;

import com.branoro.smarthomesdk.base.SDKContext;

import app.base.utils.SharedPrefs;

import io.reactivex.functions.Consumer;

public final class ClearSessionOnError
        implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        SDKContext.getInstance().setLogined(false);
        SDKContext.getInstance().setUserID("");
        SDKContext.getInstance().setNickName("");
        SDKContext.getInstance().setAuthToken("");
        SDKContext.getInstance().setSalt("");
        // Persisted credentials are overwritten with empty strings rather than removed, through
        // the SDK context's Android context.
        SharedPrefs.putString(SDKContext.getInstance().getContext(), "access_token", "");
        SharedPrefs.putString(SDKContext.getInstance().getContext(), "refreshToken", "");
        SharedPrefs.putString(SDKContext.getInstance().getContext(), "login_acount_password", "");
    }
}
