/*
 * Int codes for arming, hub checking, home mode and alarm; the same numbers repeat across groups,
 * so read each within its own field.
 */
package com.zenlavex.homemate.data;

public class SecurityType {
    public static final int SECURITY = 0;// 布防
    public static final int UNSECURITY = 1;// 撤防

    public static final int NO_CHECK_HUB = 0;// 无需检查网关
    public static final int CHECK_HUB = 1;// 布防/撤防需要检查布网关

    public static final int AT_HOME = 0;//在家
    public static final int LEAVE_HOME = 1;//离家
    public static final int OTHER = 2;//其他

    public static final int SECURITY_ALARM = 4;//告警,防盗
}
