/*
 * Waits SPLASH_DELAY on the main thread, then routes by the saved refresh token. An empty token
 * goes to login; otherwise the presenter signs in and calls back one of the two View methods. On
 * success the security mode chooses gesture or fingerprint verification, or else the main screen;
 * on failure the user goes to login. Every route finishes the splash.
 */
package com.branoro.smart.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.branoro.smart.home.presenter.SplashContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;

import app.base.utils.SharedPrefs;
import app.device.status.SecurityHelper;
import app.splash.SplashPresenter;
import com.branoro.smart.R;
import timber.log.Timber;

/**
 * Launcher: shows the splash for a moment, then signs in again with the saved refresh token
 * (through {@link SplashPresenter}) or, without one, opens the login screen.
 */
public class SplashActivity extends AppBaseActivity<SplashPresenter> implements SplashContract.View {
    /**
     * 1500 ms, so the splash shows for one and a half seconds.
     */
    public static final long SPLASH_DELAY = 1500L;
    /**
     * The next screens, named so the launcher does not need their classes to start (they come
     * with the rest of the app).
     */
    public static final String LOGIN_ACTIVITY = "com.branoro.smart.smarthomelib.view.activity.LoginActivity";
    public static final String MAIN_ACTIVITY = "com.branoro.smart.smarthomelib.view.activity.MainActivity";
    public static final String GESTURE_LOGIN_ACTIVITY = "com.branoro.smart.smarthomelib.view.activity.GestureLoginActivity";
    public static final String FINGER_LOGIN_ACTIVITY = "com.branoro.smart.smarthomelib.view.activity.FingerLoginActivity";

    /**
     * The handler is bound to the main looper, so startApp runs on the UI thread. The runnable is
     * kept in a field so onDestroy can remove that same instance.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public Runnable mStartTask = this::startApp;

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mHandler.postDelayed(mStartTask, SPLASH_DELAY);
    }

    @Override
    public void onDestroy() {
        // Removing the pending task keeps startApp from running after the screen is gone, for
        // example when back is pressed within the delay.
        mHandler.removeCallbacks(mStartTask);
        super.onDestroy();
    }

    public void startApp() {
        // A missing key returns the "" default, so an absent token and an empty one are treated
        // the same.
        String refreshToken = (String) SharedPrefs.get(this, "refreshToken", "");
        if (TextUtils.isEmpty(refreshToken)) {
            toLogin();
        } else {
            mBasePresenter.autoLogin(refreshToken);
        }
    }

    @Override
    public void onAutoLoginSuccess() {
        String mode = SecurityHelper.getSecurityMode();
        // Gesture is checked before fingerprint. Any other mode gives null, which leads to the
        // main screen.
        String verify = TextUtils.equals(mode, SecurityHelper.SECURITY_GESTURE_MODE) ? GESTURE_LOGIN_ACTIVITY
                : TextUtils.equals(mode, SecurityHelper.SECURITY_FINGERPRINT_MODE) ? FINGER_LOGIN_ACTIVITY : null;
        if (verify != null) {
            Intent intent = new Intent().setClassName(this, verify);
            intent.putExtra("KEY_VERIFY_FROM_WELCOME", true);
            startActivity(intent);
        } else {
            startActivity(new Intent().setClassName(this, MAIN_ACTIVITY));
        }
        // The splash finishes, so pressing back on the next screen does not return to it.
        finish();
    }

    @Override
    public void onAutoLoginFailed(Throwable throwable) {
        // The failure is only logged, and the user falls back to the login screen.
        Timber.w("auto login failed: " + throwable);
        toLogin();
    }

    public void toLogin() {
        startActivity(new Intent().setClassName(this, LOGIN_ACTIVITY));
        finish();
    }
}
