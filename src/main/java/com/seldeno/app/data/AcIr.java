/*
 * Serializable pair of an IR code string and the status it belongs to.
 */
package com.seldeno.app.data;

/** 空调一个状态的红外码 */
public class AcIr implements SerializableEx {
	public static final long serialVersionUID = 1L;
	public String ir;
	public String status;
}
