package com.zenlavex.homemate.core.load.loadtable;

import android.content.Context;

import com.zenlavex.homemate.core.NetTimeoutHelper;

/**
 * 读表时检查丢包的等待时间
 */
public class LoadDataHelper {

    /**
     * 第一页（type 0，还没收到数据）等6s，之后每页等4s，页数多时每多10页再加1s，再按网络调整。
     */
    public static long getCheckLoseDataTime(Context context, String uid, int checkDataLoseType, int totalPage) {
        int base = checkDataLoseType == 0 ? 6000 : 4000;
        if (totalPage > 10) {
            base += (totalPage / 10) * 1000;
        }
        return NetTimeoutHelper.adjustTimeout(context, base);
    }
}
