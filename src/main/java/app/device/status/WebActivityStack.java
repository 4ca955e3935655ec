/*
 * Tracks open SmartHomeWebActivity screens in one shared list so they can all be closed together.
 * Screens are appended with addActivity and dropped with removeActivity. finishAll calls finish on
 * each remaining screen and then empties the list, and getInstance lazily creates the single
 * shared holder.
 */
package app.device.status;

import android.app.Activity;

import com.branoro.smart.smarthomelib.view.activity.SmartHomeWebActivity;

import java.util.ArrayList;
import java.util.List;

public class WebActivityStack {
    public static WebActivityStack instance;

    /******** 记录activity堆栈的集合********/
    public List<SmartHomeWebActivity> activities = new ArrayList<>();

    /******
     * 获得堆栈管理实例单例
     ******/
    public static WebActivityStack getInstance() {
        if (instance == null) {
            synchronized (WebActivityStack.class) {
                if (instance == null) {
                    instance = new WebActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到stack
     */
    public void addActivity(SmartHomeWebActivity activity) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(activity);
    }

    /***
     * 从stack中移除Activity
     */
    public void removeActivity(Activity activity) {
        // List.remove removes only the first equal entry, so an activity added twice stays listed
        // once; a null argument is ignored.
        if (activity != null) {
            activities.remove(activity);
        }
    }

    /*****
     * 结束所有activity
     *****/
    public void finishAll() {
        if (activities == null) {
            return;
        }
        int size = activities.size();
        // The size is read once before the loop, and clear afterwards drops every entry even if a
        // screen has not yet removed itself.
        for (int i = 0; i < size; i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }
}
