/*
 * Describes one infrared device type by its id, company and model, each with a plain getter and
 * setter; the three constants are key names that match those fields.
 */
package com.zenlavex.homemate.bo;

/**
 * 万能红外设备实体类
 */
public class StandardIrDevice extends BaseBo {
    public static final long serialVersionUID = 198496152407480713L;

    public static final transient String IRDEVICE_ID = "irDeviceId";
    public static final transient String COMPANY = "company";
    public static final transient String MODEL = "model";

    public String irDeviceId;
    public String company;
    public String model;

    public String getIrDeviceId() {
        return irDeviceId;
    }

    public void setIrDeviceId(String irDeviceId) {
        this.irDeviceId = irDeviceId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Appends the result of BaseBo's toString after the closing brace, so it appears on the same
     * line.
     */
    @Override
    public String toString() {
        return "StandardIrDevice{" +
                "irDeviceId=" + irDeviceId +
                ", company='" + company + '\'' +
                ", model='" + model + '\'' +
                "} " + super.toString();
    }
}
