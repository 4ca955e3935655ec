/*
 * Int codes 0 to 2 for where security warnings are sent.
 */
package com.zenlavex.homemate.data;

public class SecurityWarningType {
    public static final int APP = 0;//仅APP
    public static final int APP_AND_PHONE = 1;//APP及电话
    public static final int ALARM_HOST = 2;//告警主机
}
