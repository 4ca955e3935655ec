/*
 * Keeps process-wide registries of live activities and provides static helpers that start new
 * ones. pushActivity and popActivity feed the main stack. Named path stacks group the screens of a
 * multi-step flow, and a tag map holds activities registered by hand. A started counter drives
 * foreground detection. A path must be opened with beginActivityPath before pushActivityInPath
 * will record into it. Lookups and finish-by-name compare fully qualified class names. Most finish
 * methods leave the finished activities in the stack, so popActivity or popAllActivity has to
 * remove them.
 */
package com.zenlavex.homemate.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * activity管理栈
 */
public class ActivityManager {

    /**
     * Created lazily on the first getInstance call and then reused.
     */
    public volatile static ActivityManager instance;

    public volatile Stack<Activity> activityStack;             //启动的activity都放在这个栈
    public volatile Map<String, Stack<Activity>> pathActivityStackMap;  //路径路径-->activity栈  eg:xx闹钟设置流程  创建 beginActivityPath -->pushActivityInPath  ....  --> endActivityPath
    public volatile Map<String, Activity> tagActivityMap;     //不是由activityStack压栈的，需要主动添加到此map中
    public volatile int activityStartedCount;//正在显示的Activity个数：由onStart()进行增加和onStop()的减少


    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Being public, this also allows instances apart from the cached singleton, each with its own
     * empty registries.
     */
    public ActivityManager() {
        activityStack = new Stack<Activity>();
        pathActivityStackMap = new HashMap<>();
        tagActivityMap = new HashMap<String, Activity>();
        activityStartedCount = 0;
    }


    /**
     * Only this overload catches failures from startActivity and logs them; the other helpers let
     * them propagate.
     */
    public static void jumpAct(Activity activity, Class<?> clazz) {
        try {
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("toMainSource", activity.getClass().getName());
            activity.startActivity(intent);
        } catch (Exception e) {
            MyLogger.kLog().e(e);
        }
    }

    public static void jumpAct(Activity activity, Class<?> clazz, Device device) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("device", device);
        intent.putExtra("toMainSource", activity.getClass().getName());
        activity.startActivity(intent);
    }

    /**
     * The caller's intent is changed in place: its target is overwritten and the source extra
     * added, while its other extras are kept.
     */
    public static void jumpAct(Activity activity, Class<?> clazz, Intent pIntent) {
        pIntent.setClass(activity, clazz);
        pIntent.putExtra("toMainSource", activity.getClass().getName());
        activity.startActivity(pIntent);
    }


    public static void jumpActFinish(Activity activity, Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("toMainSource", activity.getClass().getName());
        activity.startActivity(intent);
        // The caller is finished only after the new activity has been requested. This does not
        // remove it from activityStack.
        activity.finish();
    }

    public static void jumpActFinish(Activity activity, Class<?> clazz, Intent pIntent) {
        pIntent.setClass(activity, clazz);
        pIntent.putExtra("toMainSource", activity.getClass().getName());
        activity.startActivity(pIntent);
        activity.finish();
    }

    public static void jumpActForResult(Activity activity, Class<?> clazz, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("toMainSource", activity.getClass().getName());
        // The requestCode comes back to this activity's onActivityResult with the result.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void jumpActForResult(Activity activity, Class<?> clazz, Device device, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("device", device);
        intent.putExtra("toMainSource", activity.getClass().getName());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转activity，带切换动画
     *
     * @param enterAnim 进入动画
     * @param exitAnim  退出动画
     */
    public static void jumpActWithAnim(Activity activity, Class<?> clazz, int enterAnim, int exitAnim) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("toMainSource", activity.getClass().getName());
        activity.startActivity(intent);
        // Android applies this transition only when it is called right after startActivity.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * open the activity in a new task
     *
     * @param context application.getApplicationContext
     * @param clazz   activity.class
     */
    public static void jumpActOnNewTask(Context context, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClassName(context, clazz.getName());
        // The flag is required to start an activity from a non-activity context. These helpers add
        // no toMainSource extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * open the activity in a new task
     *
     * @param context application.getApplicationContext
     * @param clazz   activity.class
     */
    public static void jumpActOnNewTask(Context context, Class<?> clazz, Intent intent) {
        // A null intent is only logged, and nothing is started.
        if (intent != null) {
            MyLogger.kLog().d(context + " request go to " + clazz.getName());
            intent.setClassName(context, clazz.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            MyLogger.kLog().e("intent is null.");
        }
    }

    /**
     * 开始一个activityPath（不是由activityStack压栈的，需要主动添加到此map中）
     *
     * @param pathName 路径名称
     * @param activity 当前activity
     */
    public void beginActivityPath(String pathName, Activity activity) {
        MyLogger.aLog().d("beginActivityPath: pathName:" + pathName + " activity:" + activity);
        // Reusing a path name empties the old stack without finishing its activities. A null
        // activity leaves the new path empty.
        Stack<Activity> stack = pathActivityStackMap.get(pathName);
        if (stack == null) {
            stack = new Stack<>();
            pathActivityStackMap.put(pathName, stack);
        } else {
            stack.clear();  //新建路径时初始化清除栈的历史信息
        }

        if (activity != null) {
            stack.add(activity);
        }
    }

    /**
     * 结束activityTag中指定的activity
     *
     * @param activityTag activity的标签
     */
    public void endActivityByTag(String activityTag, int animId, int exitId) {
        MyLogger.wlog().i("end activity from tagActivityMap tag :" + activityTag);
        // The entry stays in tagActivityMap after finish. The transition is applied only when both
        // resource ids are positive, so passing 0 skips it.
        Activity activity = tagActivityMap.get(activityTag);
        if (activity != null) {
            MyLogger.aLog().d("endActivity  activity:" + activity);
            activity.finish();
            if (animId > 0 && exitId > 0) {
                activity.overridePendingTransition(animId, exitId);
            }
        }
    }

    /**
     * 结束pathName中的所有activity，就是finish掉所有的activity
     *
     * @param pathName 路径名称
     */
    public void endActivityPath(String pathName) {
        MyLogger.aLog().d("endActivityPath pathName:" + pathName);
        // Activities are finished from the bottom of the stack upward. The empty stack stays in
        // the map, so pushActivityInPath still records into the path afterwards.
        Stack<Activity> stack = pathActivityStackMap.get(pathName);
        if (stack != null) {
            for (Activity activity : stack) {
                MyLogger.aLog().d("endActivityPath activity:" + activity);
                activity.finish();
            }
            stack.clear();
        }
    }

    /**
     * 压入路径中的activity
     *
     * @param pathName 路径名称
     * @param activity activity
     */
    public void pushActivityInPath(String pathName, Activity activity) {
        MyLogger.aLog().d("pushActivityInPath:" + activity);
        if (activity != null) {
            // Without an earlier beginActivityPath for this name, the activity is silently not
            // recorded. Duplicates are allowed.
            Stack<Activity> stack = pathActivityStackMap.get(pathName);
            if (stack != null) {
                stack.add(activity);
            }
        }
    }

    /**
     * 弹出路径中的activity
     *
     * @param pathName 路径名称
     * @param activity activity
     */
    public void popActivityFromPath(String pathName, Activity activity) {
        MyLogger.aLog().d("popActivityFromPath:" + activity);
        if (activity != null) {
            Stack<Activity> stack = pathActivityStackMap.get(pathName);
            if (stack != null) {
                // Vector.remove removes only the first occurrence of this instance.
                stack.remove(activity);
            }
        }
    }

    /**
     * 压入tagActivityMap map中的activity
     *
     * @param pathname 启动活动时的类名
     * @param activity activity
     */
    public void pushActivityByTag(String pathname, Activity activity) {
        MyLogger.wlog().i("push activity to tagActivityMap :" + activity);
        if (activity != null) {
            // Registering a second activity under the same tag replaces the first one.
            tagActivityMap.put(pathname, activity);
        }
    }

    /**
     * 获取栈中倒数第二个Activity
     */
    public Activity getActivityLastButOne() {
        Activity activity = null;
        int count = activityStack.size();
        // With stack [A, B, C], count is 3 and index 1 gives B. It returns null with fewer than
        // two entries.
        if (count >= 2) {
            activity = activityStack.get(count - 2);
        }
        return activity;
    }


    /**
     * Push an Activity to the stack
     */
    public void pushActivity(Activity activity) {
        MyLogger.aLog().d("pushActivity:" + activity);
        if (activity != null) {
            // The same instance may be pushed twice, and getActivityCountByName counts each entry.
            activityStack.add(activity);
        }
    }

    /**
     * Pop an Activity from the stack
     */
    public void popActivity(Activity activity) {
        MyLogger.aLog().d("popActivity:" + activity);
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * Pop the other activity from the stack
     */
    public void popOtherActivity(Activity currentActivity) {
        MyLogger.aLog().d("currentActivity:" + currentActivity);
        if (currentActivity == null) {
            return;
        }
        // Matching is by identity, so other instances of the current class are finished too.
        // Finished activities stay in the stack.
        for (Activity activity : activityStack) {
            MyLogger.aLog().d("popOtherActivity activity:" + activity);
            if (activity != null && activity != currentActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Pop the other activity from the stack
     */
    public void popOtherActivity(String activityName) {
        if (activityName == null) {
            return;
        }
        // Every instance whose class name equals activityName is kept, and nothing is removed from
        // the stack.
        for (Activity activity : activityStack) {
            if (!activity.getClass().getName().equals(activityName)) {
                MyLogger.kLog().w("Finish " + activity);
                activity.finish();
            }
        }
    }

    /**
     * Pop all activity from the stack
     */
    public void popAllActivity() {
        for (Activity activity : activityStack) {
            MyLogger.aLog().d("popAllActivity activity:" + activity);
            activity.finish();
        }
        // Clearing after finishing means getTopActivity returns null afterwards.
        activityStack.clear();
    }

    /**
     * Get the number of the same activity in the stack
     */
    public int getActivityCountByName(String activityName) {
        int count = 0;
        // An empty or null name gives 0 without scanning.
        if (!TextUtils.isEmpty(activityName)) {
            for (Activity activity : activityStack) {
                if (activity.getClass().getName().equals(activityName)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 获得当前的activity(也就是最后一个压入栈的activity)
     */
    public Activity getTopActivity() {
        Activity activity = null;
        int count = activityStack.size();
        if (count > 0) {
            // The most recently pushed entry; null when the stack is empty.
            activity = activityStack.get(count - 1);
        }
        return activity;
    }

    /**
     * 绑定activity堆栈的activityName，若和栈中的activityName名称相同，则认为该activity为打开状态
     */
    public boolean isActivityRunning(String activityName) {
        MyLogger.aLog().d("isActivityRunning activityName:" + activityName);
        boolean result = false;
        // This checks presence in the stack, not lifecycle state. A null name never matches, so it
        // gives false.
        for (Activity activity : activityStack) {
            MyLogger.aLog().d("isActivityRunning activity:" + activity.getClass().getName());
            if (activity.getClass().getName().equals(activityName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean isAppOnForeground() {
        // True while more onStart than onStop calls have been recorded.
        return activityStartedCount > 0;
    }

    public void onStart() {
        activityStartedCount++;
    }

    public void onStop() {
        activityStartedCount--;
    }

    //finish by class name
    public void finishActivity(String activityName) {
        if (!TextUtils.isEmpty(activityName)) {
            for (Activity activity : activityStack) {
                // Only the oldest matching instance is finished. The break right after remove
                // keeps the fail-fast iterator from advancing past the structural change.
                if (activity.getClass().getName().equals(activityName)) {
                    MyLogger.kLog().w("Finish " + activity);
                    activity.finish();
                    activityStack.remove(activity);
                    break;
                }
            }
        }
    }

    /**
     * Finish all the activity in the stack
     */
    public void finishAllActivity() {
        MyLogger.kLog().d("Finish all activitys.");
        // Unlike popAllActivity, this leaves every entry in the stack.
        for (Activity activity : activityStack) {
            activity.finish();
        }
    }


    public Activity getActivity(String activityName) {
        if (!TextUtils.isEmpty(activityName)) {
            // Scans from the bottom, so the oldest instance with that class name is returned.
            for (Activity activity : activityStack) {
                if (activity.getClass().getName().equals(activityName)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public void logActivitys() {
        // Only the path stacks are logged, not activityStack or the tag map.
        MyLogger.kLog().d(pathActivityStackMap);
    }

    /**
     * finish all the activitys except param activitys.
     *
     * @param classNames activity's class name.
     */
    public void finishActivitysWithout(String... classNames) {
        if (!CollectionUtils.isEmpty(classNames)) {
            try {
                // With names [Main] and stack [Main, Settings, Detail], Settings and Detail are
                // finished. An exception ends the sweep and is logged instead of thrown.
                List<String> names = Arrays.asList(classNames);
                for (Activity activity : activityStack) {
                    if (!names.contains(activity.getClass().getName())) {
                        MyLogger.hlog().w("finish activty:" + activity.getClass().getName());
                        activity.finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.hlog().e(e);
            }
        }

    }

    /**
     * finish all the activities if the activities has the param's class name;
     */
    public void finishActivitys(String... classNames) {
        if (classNames != null) {
            // Each activity whose class matches any given name is finished, and all of them stay
            // in the stack.
            for (Activity activity : activityStack) {
                String name;
                for (String className : classNames) {
                    name = activity.getClass().getName();
                    if (name.equals(className)) {
                        MyLogger.kLog().w("Finish " + activity);
                        activity.finish();
                    }
                }
            }
        }
    }
}
