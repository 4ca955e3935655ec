/*
 * Pairs a linkage condition with the device it names and a derived condition type. Both are
 * derived whenever a condition is set through the constructor or resetCondition. The device is
 * looked up in DeviceDao by the condition's device id. SceneLinkageTool then computes the type
 * from the condition, that device and the original flag.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.bind.scene.SceneLinkageTool;

import java.io.Serializable;

/**
 * <p>Title:LinkageConditionProxy </p>
 * <p>Description:LinkageCondition的一个代理类</p>
 */
public class LinkageConditionProxy implements Serializable {
    public static final long serialVersionUID = -5066645531922029155L;
    public Device device;
    public int conditionType;
    public LinkageCondition linkageCondition;

    public LinkageConditionProxy(LinkageCondition linkageCondition, boolean original) {
        resetCondition(linkageCondition, original);
    }

    public int getConditionType() {
        return conditionType;
    }

    public Device getDevice() {
        return device;
    }

    public LinkageCondition getLinkageCondition() {
        return linkageCondition;
    }

    public void resetCondition(LinkageCondition newCondition, boolean original) {
        // A null condition leaves all three fields unchanged; from the constructor, that means a
        // null device and condition and a type of 0.
        if (newCondition != null) {
            String deviceId = newCondition.getDeviceId();
            device = DeviceDao.getInstance().getDevice(deviceId);
            conditionType = SceneLinkageTool.getConditionType(newCondition, device, original);
            this.linkageCondition = newCondition;
        }
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    /**
     * These setters change one field without recomputing the others, so device and type can fall
     * out of step with the condition.
     */
    public void setDevice(Device device) {
        this.device = device;
    }

    public void setLinkageCondition(LinkageCondition linkageCondition) {
        this.linkageCondition = linkageCondition;
    }
}
