/*
 * Carries five lock settings as public String fields, with no accessors or validation.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.bean;

public class DoorLockSettingBean {

    public String factoryDefault;
    public String voluem;
    public String unlockPermissionMode;
    public String language;
    public String lowPowerMode;
}
