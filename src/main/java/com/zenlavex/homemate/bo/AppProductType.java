/*
 * Holds one product type entry for a factory: its id, version, language, parent type id and level,
 * name id, small and detail icon URLs, sort order, the URL of its add-details page, a custom name,
 * and a manual URL. Entries point to their parent through preProductTypeId, and level records
 * their depth, but nothing here checks that the two agree. All accessors are plain, and the
 * constants repeat the field names as keys.
 */
package com.zenlavex.homemate.bo;

public class AppProductType extends BaseBo {

	/**
	 * Fixed stream version for Java serialization; changing it breaks reading objects serialized
	 * under the old value.
	 */
	public static final long serialVersionUID = -2817705678331661943L;

	public String factoryId;//厂商id
	public String productTypeId;//产品id
	public int verCode ;//产品当前版本

	public String language;//产品语言
	/**
	 * Parent link by id only; this class does no lookup or validation, so any string is stored as
	 * is.
	 */
	public String preProductTypeId;//上一级的产品id
	public String productNameId;//产品名称id
	public String smallIconUrl;//产品小图标url
	public String detailIconUrl;//产品大图标url
	/**
	 * sequence and level are ints that stay 0 when never set, so unset entries share the lowest
	 * sort position.
	 */
	public int sequence ;//顺序号
	public String viewUrl;//产品添加详情url
	public int level ;//所在层级
	/**
	 * Kept separately from productNameId; this class never falls back from one to the other.
	 */
	public String customName;//自定义名称
	public String manualUrl;//产品说明书

	public static final transient String FACTORY_ID = "factoryId";
	public static final transient String PRODUCT_TYPE_ID = "productTypeId";
	public static final transient String VER_CODE = "verCode";
	public static final transient String LANGUAGE = "language";
	public static final transient String PRE_PRODUCT_TYPE_ID = "preProductTypeId";
	public static final transient String PRODUCT_NAME_ID = "productNameId";
	public static final transient String SMALL_ICON_URL = "smallIconUrl";
	public static final transient String DETAIL_ICON_URL = "detailIconUrl";
	public static final transient String SEQUENCE = "sequence";
	public static final transient String VIEW_URL = "viewUrl";
	public static final transient String LEVEL = "level";
	public static final transient String CUSTOMNAME = "customName";
	public static final transient String MANUAL_URL = "manualUrl";



	public String getFactoryId() {
		return factoryId;
	}

	public void setFactoryId(String factoryId) {
		this.factoryId = factoryId;
	}

	public String getProductTypeId() {
		return productTypeId;
	}

	public void setProductTypeId(String productTypeId) {
		this.productTypeId = productTypeId;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPreProductTypeId() {
		return preProductTypeId;
	}

	public void setPreProductTypeId(String preProductTypeId) {
		this.preProductTypeId = preProductTypeId;
	}

	public String getProductNameId() {
		return productNameId;
	}

	public void setProductNameId(String productNameId) {
		this.productNameId = productNameId;
	}

	public String getSmallIconUrl() {
		return smallIconUrl;
	}

	public void setSmallIconUrl(String smallIconUrl) {
		this.smallIconUrl = smallIconUrl;
	}

	public String getDetailIconUrl() {
		return detailIconUrl;
	}

	public void setDetailIconUrl(String detailIconUrl) {
		this.detailIconUrl = detailIconUrl;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getViewUrl() {
		return viewUrl;
	}

	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getManualUrl() {
		return manualUrl;
	}

	public void setManualUrl(String manualUrl) {
		this.manualUrl = manualUrl;
	}

	@Override
	public String toString() {
		// Lists all thirteen fields in declaration order and then appends BaseBo's toString.
		return "AppProductType{" +
				"factoryId='" + factoryId + '\'' +
				", productTypeId='" + productTypeId + '\'' +
				", verCode=" + verCode +
				", language='" + language + '\'' +
				", preProductTypeId='" + preProductTypeId + '\'' +
				", productNameId='" + productNameId + '\'' +
				", smallIconUrl='" + smallIconUrl + '\'' +
				", detailIconUrl='" + detailIconUrl + '\'' +
				", sequence=" + sequence +
				", viewUrl='" + viewUrl + '\'' +
				", level=" + level +
				", customName='" + customName + '\'' +
				", manualUrl='" + manualUrl + '\'' +
				"} "+super.toString();
	}
}
