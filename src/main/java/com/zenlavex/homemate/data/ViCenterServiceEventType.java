/*
 * Event type codes; only ASK_LOGIN_STATE, value 1, is defined.
 */
package com.zenlavex.homemate.data;

/**
 * 类型不需设计什么字段，有就说明是这事件
 */
public class ViCenterServiceEventType {
    public static final int ASK_LOGIN_STATE = 1;
}
