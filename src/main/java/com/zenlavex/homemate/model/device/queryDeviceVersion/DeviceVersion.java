/*
 * Describes one device in a firmware version query: its uid, a target type, a target id and the
 * firmware types to ask about. QueryFamilyDeviceVersion.getRequestObject sends targetType, target
 * and getFirmwareArray() for each entry, but not uid. uid is kept so matchUid can copy it onto
 * reply entries whose target matches.
 */
package com.zenlavex.homemate.model.device.queryDeviceVersion;

import com.zenlavex.homemate.util.CollectionUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

public class DeviceVersion implements Serializable{

    /**
     * Target type values. QueryFamilyDeviceVersion.matchUid copies uid back only for reply entries
     * of type 0.
     */
    public static final int ZIGBEE_TARGET = 0;
    public static final int WIFI_TARGET = 1;

    public String uid;
    public int targetType;
    public String target;
    /**
     * May be null or empty; getFirmwareArray then gives an empty JSON array rather than null.
     */
    public List<Integer> firmwareTypeArray;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public List<Integer> getFirmwareTypeArray() {
        return firmwareTypeArray;
    }

    /**
     * 设置包含全部firmwreType int的集合
     * @param firmwareArray
     */
    public void setFirmwareTypeArray(List<Integer> firmwareArray) {
        this.firmwareTypeArray = firmwareArray;
    }

    /**
     * Builds a new JSONArray on each call, keeping list order. For example, [3, 5] becomes [3,5],
     * and a null or empty list gives [].
     */
    public JSONArray getFirmwareArray() {
        JSONArray firmwareArray = new JSONArray();
        if(!CollectionUtils.isEmpty(firmwareTypeArray)){
            for (Integer integer :firmwareTypeArray){
                firmwareArray.put(integer);
            }
        }
        return firmwareArray;
    }

}
