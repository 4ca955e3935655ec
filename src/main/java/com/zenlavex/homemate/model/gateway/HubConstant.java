package com.zenlavex.homemate.model.gateway;

/**
 * Hub相关常量。
 */
public class HubConstant {

    /**
     * 升级
     */
    public static class Upgrade {
        /**
         * 升级中
         */
        public static final int UPGRADING = 0;

        /**
         * 升级完成
         */
        public static final int FINISH = 1;
    }

    /**
     * 设备绑定状态
     */
    public static class BindStatus {
        /**
         * 未被任何人绑定
         */
        public static final int NEW = 0;
        /**
         * 已被其他人绑定
         */
        public static final int OTHER_ACCOUNT = 1;


        /**
         * 同一个账号不同家庭下已被绑定
         */
        public static final int OTHER_FAMILY = 2;
        /**
         * 当前家庭，但未被家庭成员绑定
         */
        public static final int FAMILY_NOT_BOUND = 3;

        /**
         * 我已添加
         */
        public static final int ADDED_BY_MYSELF = 4;

        /**
         * 其他
         */
        public static final int OTHER = 5;

    }

}
