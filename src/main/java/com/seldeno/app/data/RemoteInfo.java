/*
 * A plain holder with public frequency, rid and type fields and a fixed serialVersionUID.
 */
package com.seldeno.app.data;

/**
 * 遥控器详细信息
 */
public class RemoteInfo implements SerializableEx {
	public static final long serialVersionUID = 7402959198205818970L;
	/** 调频 */
	public String frequency;
	/** 遥控器 id */
	public int rid;
	public int type;
}
