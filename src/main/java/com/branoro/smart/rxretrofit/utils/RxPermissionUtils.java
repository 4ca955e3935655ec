/*
 * Asks for one Android runtime permission and reports the outcome through PermissionCallback.
 * requestPermission answers at once when the permission is held, and answers false when the
 * context is not a FragmentActivity. Otherwise it attaches one tagged PermissionFragment, which
 * calls requestPermissions and keeps the callback until onRequestPermissionsResult arrives. The
 * two tip variants wrap requestPermission: one shows a settings dialog after a refusal, the other
 * shows custom text before asking.
 */
package com.branoro.smart.rxretrofit.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;

/**
 * Runtime permissions: answers at once when the permission is held, otherwise asks the user
 * through a headless fragment of the activity and answers with the user's choice.
 */
public class RxPermissionUtils {
    public static final String FRAGMENT_TAG = "RxPermissionUtils";
    /**
     * Request code the fragment sends with requestPermissions; results carrying any other code are
     * ignored.
     */
    public static final int REQUEST_CODE = 0x5F0;

    /**
     * The answer: true when the permission is granted.
     */
    public interface PermissionCallback {
        void onResult(boolean isGranted);
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Context context, String permission, PermissionCallback callback) {
        // When the permission is already held, the callback runs synchronously, before this method
        // returns, and no dialog appears.
        if (isGranted(context, permission)) {
            callback.onResult(true);
            return;
        }
        // The fragment needs a support FragmentManager, so any other context is answered false
        // without asking the user.
        if (!(context instanceof FragmentActivity)) {
            callback.onResult(false);
            return;
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        // The tag lets repeated calls on the same activity reuse one fragment instead of adding a
        // new one each time.
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitNow adds the fragment synchronously, so it is already attached when request
            // calls requestPermissions below; an asynchronous commit would leave it unattached at
            // that point.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        fragment.request(permission, callback);
    }

    /**
     * As {@link #requestPermission}; when refused and showTips is set, a dialog offers the app's
     * settings page.
     */
    public static void requestPermissionWithTips(Context context, String permission, boolean showTips,
                                                 PermissionCallback callback) {
        requestPermission(context, permission, isGranted -> {
            if (!isGranted && showTips) {
                // The settings dialog opens before the caller's callback runs with false.
                showSettingsTips(context, "The app needs this permission. You can grant it in Settings.");
            }
            callback.onResult(isGranted);
        });
    }

    /**
     * When showAlert is set and the permission is not held yet, the custom text is shown first;
     * the system request follows only if the user agrees.
     */
    public static void requestPermissionWithCustomTips(Context context, String permission, boolean showAlert,
                                                       String alertContent, PermissionCallback callback) {
        // With the alert turned off, or the permission already held, the custom text is skipped
        // and the plain flow runs.
        if (!showAlert || isGranted(context, permission)) {
            requestPermission(context, permission, callback);
            return;
        }
        new RxDialogSimple(context)
                .setTitle("Permission")
                .setContent(alertContent)
                .setCancel("Cancel")
                .setSure("OK")
                .setCancelListener((v, dialog) -> callback.onResult(false))
                .setSureListener((v, dialog) -> requestPermission(context, permission, callback))
                .show();
    }

    private static void showSettingsTips(Context context, String content) {
        new RxDialogSimple(context)
                .setTitle("Permission")
                .setContent(content)
                .setCancel("Cancel")
                .setSure("Settings")
                .setSureListener((v, dialog) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    // The context need not be an Activity, and starting an activity from a
                    // non-Activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .show();
    }

    /**
     * Headless fragment that asks for one permission at a time and hands the answer back.
     */
    public static class PermissionFragment extends Fragment {
        public PermissionCallback pendingCallback;

        void request(String permission, PermissionCallback callback) {
            // Only one callback is kept: a request made before the previous answer arrives
            // replaces it, and only the newer caller is answered.
            pendingCallback = callback;
            requestPermissions(new String[]{permission}, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || pendingCallback == null) {
                return;
            }
            PermissionCallback callback = pendingCallback;
            // The field is cleared before the callback runs, so a callback that starts another
            // request keeps its new callback instead of having it wiped afterwards.
            pendingCallback = null;
            // Empty results, which Android returns when the request is interrupted, count as
            // refused. For example, [GRANTED] gives true, [] gives false and [GRANTED, DENIED]
            // gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            callback.onResult(granted);
        }
    }
}
