/*
 * Holds process-wide state for the LifecycleCallbacks registered in onCreate, which is handed this
 * instance. That state is appStatus, a count of started activities and the time the app went to
 * the background, all kept in public fields. startSecurityVerify opens the gesture or fingerprint
 * verify screen by class name in a new task.
 */
package com.branoro.smart.home.application;

import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;


import app.device.status.SecurityHelper;
import app.push.LifecycleCallbacks;

/**
 * Base of the app's Application: follows the activities (see {@link LifecycleCallbacks}) to know
 * whether the process was started through the splash screen and how long the app was in the
 * background.
 */
public class SmartHomeBaseApplication extends MultiDexApplication {
    /**
     * -1 until the splash screen has been created in this process; any other screen created
     * while it is -1 (the process was restored by the system) sends the user back to the splash.
     */
    public int appStatus = -1;
    public static final String GESTURE_VERIFY_ACTIVITY = "com.branoro.smart.smarthomelib.view.activity.GestureVerifyActivity";
    public static final String FINGER_VERIFY_ACTIVITY = "com.branoro.smart.smarthomelib.view.activity.FingerVerifyActivity";
    /**
     * Both values start at 0 and are public, so the lifecycle callbacks can read and set them.
     */
    public int startedActivityCount = 0;
    public long mEnterBackgroundTime = 0L;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
    }

    /**
     * Back from a long stay in the background with a security mode set: the user proves who he is
     * again, by the gesture pattern or the fingerprint.
     */
    public void startSecurityVerify() {
        String securityMode = SecurityHelper.getSecurityMode();
        // Fingerprint is checked first. Any mode that is neither fingerprint nor gesture,
        // including none, opens nothing.
        boolean finger = TextUtils.equals(securityMode, SecurityHelper.SECURITY_FINGERPRINT_MODE);
        if (finger || TextUtils.equals(securityMode, SecurityHelper.SECURITY_GESTURE_MODE)) {
            Intent intent = new Intent().setClassName(this, finger ? FINGER_VERIFY_ACTIVITY : GESTURE_VERIFY_ACTIVITY);
            // NEW_TASK is required because this startActivity call is made from the Application
            // context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
