/*
 * Groups shared constants. COMMAND holds string command names from "mode" to "lrWindMode". IPTV
 * holds three set-top box type codes, 0x01 to 0x03. SAVE_AC_STATE and UNSAVE_AC_STATE are the flag
 * values 1 and 0. All of them are compile-time constants, so changing a value requires recompiling
 * every class that uses it.
 */
package com.seldeno.config;

public class SeldeNoConst {
    /**
     * 命令值
     */
    public static final class COMMAND {
        public static final String MODE = "mode";
        public static final String POWER = "power";
        public static final String TEMPERATURE = "temperature";
        public static final String TEMPERATUREUP = "temperatureUp";
        public static final String TEMPERATUREDOWN = "temperatureDown";
        public static final String WINDSPEED = "windSpeed";
        public static final String SWING = "swing";
        public static final String UDWINDMODE = "udWindMode";
        public static final String IRWINDMODE = "lrWindMode";
    }

    /**
     * 机顶盒类型
     */
    public static final class IPTV {
        public static final int TELECOM = 0x01;
        public static final int UNICOM = 0x02;
        public static final int MOBILE = 0x03;
    }

    /**
     *save ac state
     */
    public static final int SAVE_AC_STATE = 1;
    /**
     *
     * unSave ac state
     */
    public static final int UNSAVE_AC_STATE = 0;
}
