/*
 * Serializable pair of a country code and its display name.
 */
package com.seldeno.app.data;

/** 国家 */
public class CountryInfo implements SerializableEx {
	public static final long serialVersionUID = 1L;
	public String countryCode;
	public String countryName;
}
