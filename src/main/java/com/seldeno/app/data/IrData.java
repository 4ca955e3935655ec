/*
 * Serializable IR data for one remote: its rid plus a list of keys, each pairing a function id
 * with its pulse string.
 */
package com.seldeno.app.data;

import java.util.List;

/** 一个遥控器的红外码 */
public class IrData implements SerializableEx {
	public static final long serialVersionUID = 1L;
	/** 遥控器 id */
	public int rid;
	public List<IrKey> keys;

	/** 一个按键的红外码 */
	public static class IrKey implements SerializableEx {
		public static final long serialVersionUID = 1L;
		/** 按键功能 id */
		public int fid;
		public String pulse;

		public int getFid() {
			return fid;
		}
	}
}
