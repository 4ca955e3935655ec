/*
 * Pairs the type and id of the key used for one unlock. keyId is a byte here, so it holds only
 * -128 to 127.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.bean;

public class DoorLockUnlockRecord {
    public byte keyType;   // 开锁密码类型
    public byte keyId;     // 开锁密码编号

    @Override
    public String toString() {
        return "DoorLockUnlockRecord{" +
                "keyType=" + keyType +
                ", keyId=" + keyId +
                '}';
    }
}
