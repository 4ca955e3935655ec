package com.zenlavex.homemate.util;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 计算耗时工具类
 *
 */
public class TimeConsumingHelper {

    /**
     * key: flag
     * value: start time
     */
    public static Map<String, Long> sStartTimes = new HashMap<String, Long>();

    /**
     * stop calculating and logger the time consumed.
     *
     * @param flag flag of current
     */
    public static void logConsumingTime(String flag) {
        long timeConsuming = getConsumingTime(flag);
        // An unknown flag is logged as a cost of -1 ms.
        MyLogger.kLog().d("flag:" + flag + " cost " + timeConsuming + " ms");
    }

    /**
     * start calculating
     *
     * @param flag flag of current code segment
     */
    public static void startTime(String flag) {
        // The map is not synchronized, and a second start with the same flag overwrites the first
        // time.
        sStartTimes.put(flag, System.currentTimeMillis());
    }

    /**
     * stop calculating
     *
     * @param flag flag of current
     * @return time consuming of current code segment if ture, else -1
     */
    public static long getConsumingTime(String flag) {
        long result = -1;
        if (sStartTimes.containsKey(flag)) {
            // Removing the entry makes each start good for only one measurement; a second call
            // returns -1.
            long startTime = sStartTimes.remove(flag);
            result = System.currentTimeMillis() - startTime;
        }
        return result;
    }

}
