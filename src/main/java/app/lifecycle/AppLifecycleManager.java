/*
 * Eagerly built singleton. bringToFront starts the app's own launch intent from the context
 * AppManager holds, and returns quietly when that context or intent is missing.
 */
package app.lifecycle;

import android.content.Context;
import android.content.Intent;

import app.base.core.common.utils.AppManager;

/**
 * Takes the user from the web/plugin pages back to the app's own screens ("backToApp"): the app's
 * launch activity is brought to the front of its task without making a new one.
 */
public class AppLifecycleManager {

    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void bringToFront() {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        // NEW_TASK is required when the context may not be an activity, and with it an already
        // running task of the app is brought forward. RESET_TASK_IF_NEEDED lets the system reset
        // that task as it does for a launcher start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /** Leaves the web pages for the app; the callers then finish the web activity stack. */
    public void exit() {
        bringToFront();
    }
}
