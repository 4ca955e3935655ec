/*
 * Serializable list of service providers, each with an integer spId and an spName string.
 */
package com.seldeno.app.data;

import java.util.List;

/** 运营商列表 */
public class SpList implements SerializableEx {
	public static final long serialVersionUID = 1L;
	public List<Sp> spList;

	/** 运营商 */
	public static class Sp implements SerializableEx {
		public static final long serialVersionUID = 1L;
		public int spId;
		public String spName;
	}
}
