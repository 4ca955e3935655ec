/*
 * Hooks into every activity's lifecycle through the shared application object. Each created
 * activity is registered with AppManager and removed again on destroy. appStatus acts as a restart
 * guard: the splash screen sets it to 0, and any activity created while it is still -1 is finished
 * and replaced by a new splash task. startedActivityCount rises on resume and falls on pause.
 * Reaching zero records the time and posts a SignOutEvent, and rising to one posts an UpdateEvent
 * and may start security verification.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.smart.home.application.SmartHomeApplication;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.home.view.activity.SplashActivity;

import app.base.core.common.utils.AppManager;
import app.device.status.SecurityHelper;
import app.event.RxEventBus;
import app.event2.SignOutEvent;
import app.event2.UpdateEvent;

/**
 * 自定义Activity生命周期回调
 */

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  public final SmartHomeBaseApplication baseApplication;

  public LifecycleCallbacks(SmartHomeBaseApplication baseApplication) {
    this.baseApplication = baseApplication;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    AppManager.getInstance().addActivity(activity);
    final String clsName = activity.getClass().getName();
    if (TextUtils.equals(clsName, SplashActivity.class.getName())) {
      baseApplication.appStatus = 0;
    }
    // This runs after the splash check, so the splash activity, which has just set appStatus to 0,
    // is never redirected.
    if (baseApplication.appStatus == -1) {
      Intent intent = new Intent(SmartHomeApplication.getInstance(), SplashActivity.class);
      // NEW_TASK is required because the start goes through the application context rather than an
      // activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      baseApplication.startActivity(intent);
      activity.finish();
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
    baseApplication.startedActivityCount++;
    if (baseApplication.startedActivityCount == 1) {
      RxEventBus.getInstance().post(new UpdateEvent());
      long mCurrentTime = System.currentTimeMillis();
      long intervalTime = mCurrentTime - baseApplication.mEnterBackgroundTime;
      String securityMode = SecurityHelper.getSecurityMode();
      // Verification starts only after at least 5 minutes (300000 ms) away. It never starts when
      // no background time has been recorded (0), or when the security mode is empty or
      // SECURITY_NONE.
      if (baseApplication.mEnterBackgroundTime != 0L && intervalTime >= 5 * 60 * 1000L &&
	      !TextUtils.isEmpty(securityMode) && !TextUtils.equals(securityMode, "SECURITY_NONE")) {
        baseApplication.startSecurityVerify();
      }
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    baseApplication.startedActivityCount--;
    // Using <= 0 treats an unbalanced negative count the same as zero.
    if (baseApplication.startedActivityCount <= 0) {
      baseApplication.mEnterBackgroundTime = System.currentTimeMillis();
      SignOutEvent event = new SignOutEvent();
      RxEventBus.getInstance().post(event);
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    AppManager.getInstance().removeActivity(activity);
  }
}
