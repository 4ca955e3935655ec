/*
 * Tracks open activities in the order they were pushed, so code without a view can reach the
 * newest screen or close screens. AppManager is a lazily built singleton. addActivity and
 * removeActivity must be called as screens open and close. The first activity added also supplies
 * the application context that ToastUtils reads.
 */
package app.base.core.common.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps the stack of open activities (pushed by the lifecycle callbacks) so that code without a view can
 * reach the current screen, finish screens, or go back to one.
 */
public class AppManager {

  /**
   * volatile so that the double-checked getInstance never hands another thread a half-built
   * instance.
   */
  private static volatile AppManager instance;

  private final Stack<Activity> activityStack = new Stack<>();

  private Context context;

  public static AppManager getInstance() {
    if (instance == null) {
      synchronized (AppManager.class) {
        if (instance == null) {
          instance = new AppManager();
        }
      }
    }
    return instance;
  }

  public void addActivity(Activity activity) {
    // Set once, from the first activity added; it stays null until then.
    if (context == null) {
      context = activity.getApplicationContext();
    }
    activityStack.add(activity);
  }

  public void removeActivity(Activity activity) {
    activityStack.remove(activity);
  }

  public Activity currentActivity() {
    return activityStack.isEmpty() ? null : activityStack.lastElement();
  }

  public Activity getCurrentActivity() {
    return currentActivity();
  }

  public Context getContext() {
    return context;
  }

  public void finishActivity(Class<?> cls) {
    Iterator<Activity> it = activityStack.iterator();
    while (it.hasNext()) {
      Activity activity = it.next();
      if (activity.getClass().equals(cls)) {
        // Removing through the iterator keeps the loop free of ConcurrentModificationException,
        // and every matching activity is finished, not just the first.
        it.remove();
        activity.finish();
      }
    }
  }

  /** Finishes every activity above the newest one of the given class. */
  public void returnToActivity(Class<?> cls) {
    // If no activity of cls is on the stack, this loop finishes every activity.
    while (!activityStack.isEmpty() && !activityStack.lastElement().getClass().equals(cls)) {
      activityStack.pop().finish();
    }
  }

  public void finishAllExcept(Class<?> cls) {
    Iterator<Activity> it = activityStack.iterator();
    while (it.hasNext()) {
      Activity activity = it.next();
      if (!activity.getClass().equals(cls)) {
        it.remove();
        activity.finish();
      }
    }
  }

  public void finishAll() {
    while (!activityStack.isEmpty()) {
      activityStack.pop().finish();
    }
  }
}
