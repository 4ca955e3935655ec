/*
 * Serializable list of brands, each carrying an integer brandId and the name strings cname and
 * ename.
 */
package com.seldeno.app.data;

import java.util.List;

/** 品牌列表 */
public class BrandList implements SerializableEx {
	public static final long serialVersionUID = 1L;
	public List<Brand> brandList;

	/** 品牌 */
	public static class Brand implements SerializableEx {
		public static final long serialVersionUID = 1L;
		public int brandId;
		public String cname;
		public String ename;
	}
}
