/*
 * Shows short toasts through the application context that AppManager took from the first opened
 * activity, so nothing shows before any activity has been added.
 */
package app.base.core.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the application context of the open screens.
 */
public class ToastUtils {

  private static Context context() {
    return AppManager.getInstance().getContext();
  }

  public static void show(String msg) {
    Context context = context();
    if (context == null || TextUtils.isEmpty(msg)) {
      return;
    }
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * The resource is resolved first and the text then goes through show(String), so an empty string
   * resource also shows nothing.
   */
  public static void show(int resId) {
    Context context = context();
    if (context == null) {
      return;
    }
    show(context.getString(resId));
  }

  public static void showToast(String msg) {
    show(msg);
  }

  public static void showToast(int resId) {
    show(resId);
  }
}
