/*
 * Holds the descriptive record for one device model: its model names, picture address, source,
 * endpoint set and a group of integer flags. Fields are public and are also reachable through
 * plain getters and setters that store values as given, with no checks. Each String constant's
 * value is spelled exactly like one of the fields, so other code can refer to a field by a shared
 * key instead of a literal.
 */
package com.zenlavex.homemate.bo;

/**
 * Device Description for device
 * Device model, source server, etc
 */
public class DeviceDesc extends BaseBo {

    public static final long serialVersionUID = -3402066703407452248L;
    /**
     * These key constants are static, so they belong to the class rather than to an instance and
     * are never part of an object's serialized state.
     */
    public static final transient String DEVICE_DESC_ID = "deviceDescId";
    public static final transient String MODEL = "model";
    public static final transient String INTERNAL_MODEL = "internalModel";
    public static final transient String PIC_URL = "picUrl";
    public static final transient String SOURCE = "source";
    public static final transient String ENDPOINT_SET = "endpointSet";
    public static final transient String PRODUCT_MODEL = "productModel";
    public static final transient String VALUE_ADDED_SERVICE = "valueAddedService";
    public static final transient String HOST_FLAG = "hostFlag";
    public static final transient String DEVICE_FLAG = "deviceFlag";
    public static final transient String WIFI_FLAG = "wifiFlag";

    public String deviceDescId;
    public String model;
    /**
     * 设备内部定义的model
     */
    public String internalModel;
    public String picUrl;
    public String source;
    public String endpointSet;
    public String productModel;
    public int valueAddedService;
    /**
     * Unlike the other flags, hostFlag has no getter or setter here, so it is read and written
     * only through the public field.
     */
    public int hostFlag;
    public int deviceFlag;
    /**
     * wifiFlag starts at -1 rather than the int default 0, so an object whose wifiFlag was never
     * set can be told apart from one set to 0 on purpose.
     */
    public int wifiFlag = -1;

    public String getDeviceDescId() {
        return deviceDescId;
    }

    public void setDeviceDescId(String deviceDescId) {
        this.deviceDescId = deviceDescId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEndpointSet() {
        return endpointSet;
    }

    public void setEndpointSet(String endpointSet) {
        this.endpointSet = endpointSet;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public int getValueAddedService() {
        return valueAddedService;
    }

    public void setValueAddedService(int valueAddedService) {
        this.valueAddedService = valueAddedService;
    }

    public int getDeviceFlag() {
        return deviceFlag;
    }

    public void setDeviceFlag(int deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public int getWifiFlag() {
        return wifiFlag;
    }

    public void setWifiFlag(int wifiFlag) {
        this.wifiFlag = wifiFlag;
    }
}
