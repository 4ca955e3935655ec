/*
 * Holds the server base address, the ad-click upload address built from it, and the separators and
 * query keys that request code concatenates into URLs.
 */
package com.zenlavex.homemate.model;

public class Url {

    public static final String DOMAIN = "http://smarthome.example/";

    /**
     * 上传广告位点击量的地址
     */
    public static String getUploadAdvClick() {
        return DOMAIN + "uploadAdvClick";
    }

    public static final class PARAMS {

        /**
         * A query is formed as address, then "?", then key=value pairs joined by "&".
         */
        public static final String CONCACT = "?";
        public static final String EQUATE= "=";
        public static final String AND = "&";

        public static final String USER_ID = "userId";
        public static final String ADV_ID = "advId";
        public static final String VIEW_ID = "viewId";
        public static final String CLICK_TIME = "clickTime";


        public static final String TOKEN = "token";
        public static final String PROVINCE = "province";
        public static final String CITY = "city";
        public static final String SESSION_ID = "sessionId";
    }

}
