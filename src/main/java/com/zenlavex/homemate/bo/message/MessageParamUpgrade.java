package com.zenlavex.homemate.bo.message;

import java.io.Serializable;

/**
 * 升级消息的参数
 */
public class MessageParamUpgrade implements Serializable {
}
