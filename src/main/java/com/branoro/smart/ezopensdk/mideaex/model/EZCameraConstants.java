/*
 * Shared constants. One SharedPrefs key carries the camera shield status, with 1000 meaning
 * operating and 1001 completed. The rest are a device-type string and Intent extra keys for master
 * id, house id, device bean, house flag and edit type.
 */
package com.branoro.smart.ezopensdk.mideaex.model;

/**
 * 摄像机相关常量
 *
 */

public interface EZCameraConstants {

    /**
     * 本地过滤，摄像机屏蔽操作
     */
    String LOCAL_CAMERA_SHIELD_OPERATION_STATUS_KEY = "Local_Shield_Operation_Status";
    /**
     * Paired with 1001; readers compare the stored int against these two values.
     */
    int LOCAL_CAMERA_SHIELD_OPERATING = 1000;
    int LOCAL_CAMERA_SHIELD_COMPLETED = 1001;

    /**
     * 摄像机种族类型
     */
    String DEV_TYPE_EZ_CAMERA = "camera-oblatix";

    String EXTRA_MASTER_ID = "key_master_id";

    /**
     * 房间ID
     */
    String EXTRA_HOUSE_ID = "key_house_id";

    /**
     * 摄像机设备信息
     */
    String EXTRA_DEVICE_BEAN = "key_device_bean";

    /**
     * 是否是当前房间
     */
    String EXTRA_IS_MY_HOUSE = "key_is_my_house";

    /**
     * 编辑类型
     */
    String EXTRA_EDIT_TYPE = "edit_type";
}
