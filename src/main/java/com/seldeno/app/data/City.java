package com.seldeno.app.data;

/** 区域信息 */
public class City implements SerializableEx {
	/**
	 * Changing this breaks deserialization of instances already stored with the old value.
	 */
	public static final long serialVersionUID = 1L;
	/** 城市 ID */
	public int cityId;
	/** 城镇 */
	public String cityName;
	/** 省份 ID */
	public int provinceId;
	/** 省份 */
	public String provinceName;
}
