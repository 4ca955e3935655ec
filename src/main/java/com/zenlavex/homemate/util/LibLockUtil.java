/*
 * Computes the seconds left on a temporary door-lock grant.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.AuthUnlockData;

public class LibLockUtil {

    /**
     * 获取门锁临时授权的剩余时间
     */
    public static int getAuthTimeLeft(AuthUnlockData authUnlockData) {
        int time = authUnlockData.getTime() * 60;
        int startTime = authUnlockData.getStartTime();
        int currentTime = DateUtil.getUTCTime();
        // E.g. 5 minutes started 100 seconds ago leaves 300 − 100 = 200; an expired grant gives a
        // negative value.
        return time - (currentTime - startTime);
    }
}
