/*
 * Hides or shows the soft keyboard, debounces clicks app-wide through one shared timestamp, and
 * checks a phone number's two-digit prefix.
 */
package com.zenlavex.homemate.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtil {

    /**
     * 上次点击的时间
     */
    public static long lastClickTime;

    /**
     * 判断是否是快速点击
     *
     * @return true为快速点击
     */
    public synchronized static boolean isFastClick() {
        // One timestamp is shared by every caller. A rejected click does not move it, so the 500
        // ms window is measured from the last accepted click. For example, a click accepted at
        // 1000 makes a click at 1300 true and one at 1600 false.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {//500毫秒内按钮无效
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 关闭输入键盘
     *
     * @param context
     */
    public static void closeInput(Context context) {
        if (context == null)
            return;
        // The context must be an Activity or the cast throws. If peekDecorView returns null, the
        // overload below does nothing.
        closeInput(context, ((Activity) context).getWindow().peekDecorView());
    }

    /**
     * 关闭输入键盘
     *
     * @param context
     * @param view
     */
    public static void closeInput(Context context, View view) {
        if (context == null)
            return;
        if (view != null) {          // 先隐藏键盘
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示键盘
     *
     * @param context
     * @param view
     */
    public static void showInput(Context context, View view) {
        // No null check is made, so a null context throws; SHOW_IMPLICIT asks for the keyboard
        // without forcing it.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 验证手机号是否正确
     *
     * @param phone
     * @return
     */
    public static boolean isCorrectPhone(String phone) {
        // Only the first two characters are checked, so "13" alone passes, while "16123" and "1"
        // fail.
        if (StringUtil.isEmpty(phone) || phone.length() < 2) {
            return false;
        }
        String startPhone = phone.substring(0, 2);
        if (startPhone.equals("13")
                || startPhone.equals("14")
                || startPhone.equals("15")
                || startPhone.equals("17")
                || startPhone.equals("18")) {
            return true;
        }
        return false;
    }
}
