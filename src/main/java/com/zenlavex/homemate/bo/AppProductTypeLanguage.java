/*
 * Holds one product type's name and user-manual link for a single language, with public fields and
 * matching getters and setters but no logic of its own. The string constants give the server field
 * key for each value, so code that reads or writes server data can refer to a field through a
 * constant instead of a literal.
 */
package com.zenlavex.homemate.bo;

/**
 * @ClassName: AppProductTypeLanguage
 * @Description: 产品类型对应的多语言信息
 */
public class AppProductTypeLanguage extends BaseBo {
	

	public static final long serialVersionUID = -8106134476743934373L;
	//	服务器对应的字段
	public static final transient String ID = "id";
	public static final transient String PREPRODUCT_TYPE = "preProductType";
	public static final transient String PRODUCT_NAME_ID = "productNameId";
	public static final transient String LANGUAGE = "language";
	public static final transient String PRODUCT_NAME = "productName";
	public static final transient String MANUAL_URL = "manualUrl";
	public static final transient String PRODUCT_TYPE = "productType";
	/**
	 * Each key string here matches its field name exactly, deviceType included, so a field's key
	 * can be read off its name.
	 */
	public static final transient String  DEVICE_TYPE="deviceType";
	public static final transient String  LEVEL="level";
	
	/**
	 * 唯一ID
	 */
	public String id;
	/**
	 * 生产厂商用于区分生产产品的标识符
	 */
	public String preProductType;
	/**
	 * 产品对应的语言ID
	 */
	public String productNameId;
	/**
	 * 语言类型
	 */
	public String language;
	/**
	 * 产品名称
	 */
	public String productName;
	/**
	 * 用户说明的URL
	 */
	public String manualUrl;
	/**
	 * APP内部标识产品的标识符
	 */
	public String productType;
	
	public String deviceType;
	
	/**
	 * A primitive int, so an object whose level was never set reads 0 rather than null.
	 */
	public int level;

	public int getLevel() {
		return level;
	}

	/**
	 * Accepts any int; nothing here limits the range.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPreProductType() {
		return preProductType;
	}

	public void setPreProductType(String preProductType) {
		this.preProductType = preProductType;
	}

	public String getProductNameId() {
		return productNameId;
	}

	public void setProductNameId(String productNameId) {
		this.productNameId = productNameId;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getManualUrl() {
		return manualUrl;
	}

	public void setManualUrl(String manualUrl) {
		this.manualUrl = manualUrl;
	}

	
}
