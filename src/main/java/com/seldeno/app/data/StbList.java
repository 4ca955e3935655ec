/*
 * Serializable list of set-top-box brands, each with an integer bid and a bname string.
 */
package com.seldeno.app.data;

import java.util.List;

/** 机顶盒列表 */
public class StbList implements SerializableEx {
	public static final long serialVersionUID = 1L;
	public List<Stb> stbList;

	/** 机顶盒品牌 */
	public static class Stb implements SerializableEx {
		public static final long serialVersionUID = 1L;
		public int bid;
		public String bname;
	}
}
