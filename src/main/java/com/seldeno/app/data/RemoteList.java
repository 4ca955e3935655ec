/*
 * Serializable list of remote ids, held as boxed Integers.
 */
package com.seldeno.app.data;

import java.util.List;

/** 遥控器 id 列表 */
public class RemoteList implements SerializableEx {
	public static final long serialVersionUID = 1L;
	public List<Integer> rids;
}
