/*
 * Holds the text for one device in one language: product name, default name, manufacturer and step
 * info, keyed by dataId and deviceLanguageId. The accessors pass values through unchanged, and
 * each String constant's value equals the name of one field.
 */
package com.zenlavex.homemate.bo;

public class DeviceLanguage extends BaseBo {
    public static final long serialVersionUID = 6524778522140513367L;
    /**
     * DATA_ID and DEVICE_LANGUAGE_ID name the two identifier fields, and the remaining constants
     * name the text fields one for one.
     */
    public static final transient String DATA_ID = "dataId";
    public static final transient String DEVICE_LANGUAGE_ID = "deviceLanguageId";
    public static final transient String PRODUCT_NAME = "productName";
    public static final transient String DEFAULT_NAME = "defaultName";
    public static final transient String MANUFACTURER = "manufacturer";
    public static final transient String LANGUAGE = "language";
    public static final transient String STEP_INFO = "stepInfo";

    public String dataId;
    public String deviceLanguageId;
    public String productName;
    public String defaultName;
    public String manufacturer;
    /**
     * language is a free String, and nothing here checks its format, so any value that is set is
     * kept as given.
     */
    public String language;
    /**
     * stepInfo is held as a single String, with no structure imposed by this class.
     */
    public String stepInfo;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDeviceLanguageId() {
        return deviceLanguageId;
    }

    public void setDeviceLanguageId(String deviceLanguageId) {
        this.deviceLanguageId = deviceLanguageId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getStepInfo() {
        return stepInfo;
    }

    public void setStepInfo(String stepInfo) {
        this.stepInfo = stepInfo;
    }
}
