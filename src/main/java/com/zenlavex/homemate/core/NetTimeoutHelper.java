/*
 * Lengthens a timeout for slower mobile network types and leaves it unchanged otherwise, or when
 * there is no context to check the network.
 */
package com.zenlavex.homemate.core;

import android.content.Context;

import com.zenlavex.homemate.data.NetType;
import com.zenlavex.homemate.util.NetUtil;

/**
 * 按当前网络调整超时时间：2G网络加倍，3G网络1.5倍，其它网络不变。
 */
public class NetTimeoutHelper {

    public static int adjustTimeout(Context context, int timeout) {
        if (context == null) {
            return timeout;
        }
        // judgeNet: 1 WIFI, 3 ETHERNET, 4/5/6 mobile 2G/3G/4G, 2 other mobile
        int netType = NetUtil.judgeNet(context);
        if (netType == NetType.GPRS_2) {
            return timeout * 2;
        } else if (netType == NetType.GPRS_3) {
            // Multiplying before dividing keeps integer precision: 5000 becomes 7500, and 3
            // becomes 4 (9 / 2).
            return timeout * 3 / 2;
        }
        return timeout;
    }
}
