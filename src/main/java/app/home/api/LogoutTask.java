/*
 * Clears the local login session when subscribed: the SDK context's login flag, user id, nickname,
 * token and salt are reset. The stored token, refresh-token, account-password and gateway-key
 * preferences are blanked, engineer mode is switched off, and the QR code info is cleared.
 */
package app.home.api;

import com.branoro.smarthomesdk.base.SDKContext;

import app.base.utils.SharedPrefs;

import app.device.status.SetupQrCodeManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 注销
 */
public final class LogoutTask implements ObservableOnSubscribe<String> {

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        SDKContext.getInstance().setLogined(false);
        SDKContext.getInstance().setUserID("");
        SDKContext.getInstance().setNickName("");
        SDKContext.getInstance().setAuthToken("");
        SDKContext.getInstance().setSalt("");
        SharedPrefs.put(SDKContext.getInstance().getContext(), "access_token", "");
        SharedPrefs.put(SDKContext.getInstance().getContext(), "refreshToken", "");
        SharedPrefs.put(SDKContext.getInstance().getContext(), "login_acount_password", "");
        SharedPrefs.put(SDKContext.getInstance().getContext(), "GATEWAY2_ENCRYPT_KEY", "");

        SetupQrCodeManager.getInstance().setEngineerMode(false);
        SetupQrCodeManager.getInstance().setQrCodeInfo("");

        // Runs synchronously on the subscribing thread, so the single empty string is emitted only
        // after every value above is cleared.
        emitter.onNext("");
        emitter.onComplete();
    }
}
