/*
 * Collects string constants that name user, family and device fields, plus a message id key and a
 * current-family-id key. Because the type is an interface, every field is implicitly public,
 * static and final, so classes can use them by name or by implementing the interface.
 */
package com.branoro.smarthomesdk.configure.device;

public interface KeyDefine {

    /**
     * Values are case-sensitive literals matched by exact spelling. Some differ from their
     * constant names: KEY_FAMILY_ID is "houseId" and KEY_USER_ACCOUNT is "loginAccount", so read
     * the value, not the name.
     */
    String KEY_USER_AGE = "userAge";
    String KEY_USER_PHONE = "userPhone";
    String KEY_USER_ID = "userId";
    String KEY_USER_NICKNAME = "userNickName";
    String KEY_USER_EMAIL = "userEmail";
    String KEY_USER_SEX = "userSex";
    String KEY_USER_ACCOUNT = "loginAccount";
    String KEY_USER_ADDRESS = "userAddress";
    String KEY_USER_REGISTER_TIME = "userRegisterTime";
    String KEY_USER_SIGN = "userSignature";
    String KEY_PROFILE_PHOTO = "profilePicUrl";
    String KEY_USER_PIC_URL = "userPicUrl";
    String KEY_USER_MOBILE = "userMobile";
    String KEY_FAMILY_ID = "houseId";
    String KEY_IS_FAMILY_ADDRESS = "familyAddress";
    String KEY_IS_FAMILY_COORDINATE = "familyCoordinate";
    String KEY_IS_FAMILY_CREATE_TIME = "familyCreateTime";
    String KEY_IS_FAMILY_CREATE_USER_EMAIL = "familyCreateUserEmail";
    String KEY_IS_FAMILY_CREATE_USER_MOBILE = "familyCreateUserMobile";
    String KEY_IS_FAMILY_CREATE_USER_NICKNAME = "familyCreateUserNickName";
    String KEY_IS_FAMILY_DESCRIPTION = "familyDescription";
    String KEY_FAMILY_NAME = "familyName";
    String KEY_FAMILY_NUMBER = "familyNumber";
    String KEY_FAMILY_IS_PARENT = "isParent";
    String KEY_IS_DEFAULT_FAMILY = "isDefault";


    /**
     * Device keys mix spellings such as "deviceID" and "SN". Changing any value changes which key
     * is written or looked up.
     */
    String KEY_DEVICE_NAME = "deviceName";
    String KEY_DEVICE_ID = "deviceID";
    String KEY_DEVICE_SSID = "deviceSSID";
    String KEY_DEVICE_IS_ACTIVATED = "isActivated";
    String KEY_DEVICE_IS_ADDED = "isAdded";
    String KEY_DEVICE_SN = "SN";
    String KEY_DEVICE_IS_ONLINE = "isOnline";
    String KEY_DEVICE_TYPE = "deviceType";
    String KEY_DEVICE_SUB_TYPE = "deviceSubType";
    String KEY_DEVICE_TYPE_NAME = "deviceTypeName";
    String KEY_DEVICE_IS_OWNER = "isOwner";
    String MESSAGE_ID = "messageId";
    String SP_KEY_CURRENT_FAMILY_ID = "currentFamilyId";

}
