// Stand-in for the door-lock SDK's shrunk logger f.u.c.d.e.LogUtil (outside code under a
// shrinker's name, not served): writes to android.util.Log under one tag.
package f.u.c.d.e;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "DoorLock";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
