/*
 * Pieces for building query strings: separators and parameter names.
 */
package com.zenlavex.common.client;

public class Url {

    /**
     * The separators join key=value pairs after '?'. For example, CONCACT + TOKEN + EQUATE + t +
     * AND + USER_ID + EQUATE + u gives "?token=t&userId=u".
     */
    public static final class PARAMS {

        public static final String CONCACT = "?";

        public static final String AND = "&";

        public static final String EQUATE = "=";

        public static final String TOKEN = "token";

        public static final String USER_ID = "userId";

        public static final String SESSION_ID = "sessionId";

        public static final String PROVINCE = "province";

        public static final String CITY = "city";

        public static final String VIEW_ID = "viewId";

        public static final String ADV_ID = "advId";

        public static final String CLICK_TIME = "clickTime";


    }

}
