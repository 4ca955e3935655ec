/*
 * Serializable holder for one device's id, type and product name, exposed both as public fields
 * and through matching getters and setters.
 */
package com.zenlavex.homemate.model.family;

import java.io.Serializable;

public class AuthroityDeviceModel implements Serializable {
    public String id;//设备id

    public String deviceType;//设备类型

    public String productName;//设备名称

    public String getDeviceType() {
        return deviceType;
    }

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
