/*
 * Translates raw key ids into the numbers shown on two kinds of remote, and tests whether an
 * action name is one of four security actions.
 */
package com.zenlavex.homemate.util;

public class KeySetTool {
    /**
     * MixPad,特殊处理要显示的按钮键值
     */
    public static String getMixPadKeyText(int keyId) {
        int key = keyId;
        // The six ids from 0x84 to 0x89 map to labels 1 to 6 in the order shown; any other id is
        // shown as its own decimal value.
        if (keyId == 0x87) {    //135
            key = 1;
        } else if (keyId == 0x84) { //132
            key = 2;
        } else if (keyId == 0x88) {     //136
            key = 3;
        } else if (keyId == 0x85) {     //133
            key = 4;
        } else if (keyId == 0x89) {     //137
            key = 5;
        } else if (keyId == 0x86) {     //134
            key = 6;
        }

        return key + "";
    }

    /**
     * 机悦遥控器,特殊处理要显示的按钮键值
     */
    public static String getJiYueKeyText(int keyId) {
        int key;
        // Ids 3, 11, 7 and 15 map to labels 1 to 4; any other id is returned unchanged as text.
        if (keyId == 3) {
            key = 1;
        } else if (keyId == 11) {
            key = 2;
        } else if (keyId == 7) {
            key = 3;
        } else if (keyId == 15) {
            key = 4;
        } else {
            key = keyId;
        }

        return key + "";
    }

    public static boolean isBindSecurityAction(String actionName) {
        // The match is exact and case-sensitive against four fixed names, and an empty or null
        // name gives false.
        return !StringUtil.isEmpty(actionName) &&
                ("outside security".equals(actionName)
                || "inside security".equals(actionName)
                || "cancel security".equals(actionName)
                || "security card".equals(actionName));
    }
}
