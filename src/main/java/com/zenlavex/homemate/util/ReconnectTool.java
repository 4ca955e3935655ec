/*
 * Decides from a numeric result code whether a retry is allowed. Ordinary reconnects use a
 * blacklist, and reconnecting a key request uses a separate whitelist.
 */
package com.zenlavex.homemate.util;

/**
 * 重连工具类，根据返回码判断是否可以重连
 */
public class ReconnectTool {

    /**
     * 返回码不在下列值之中时可以重连
     */
    public static boolean canReconnect(int errorCode) {
        // Codes 49, 50, 51, 68 and 69 block this check but pass canReconnectRequestKey, so for
        // them a caller may retry only the key request.
        if (errorCode != 0 && errorCode != 2 && errorCode != 56 &&
                errorCode != 42 && errorCode != 68 &&
                errorCode != 53 && errorCode != 69 && errorCode != 82 &&
                errorCode != 22 && errorCode != 83 && errorCode != 49
                && errorCode != 50 && errorCode != 51) {
            return true;
        }
        return false;
    }
    public static boolean canReconnectRequestKey(int errorCode) {
        if (errorCode==69||errorCode==68
                ||errorCode==51||errorCode==123
                ||errorCode==50||errorCode==49
                ||errorCode==252){
            return true;
        }
        return false;
    }
}
