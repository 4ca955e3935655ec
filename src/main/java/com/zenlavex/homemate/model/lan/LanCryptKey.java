/*
 * Serializable holder for one family's LAN key set: family id, crypt method code and key. The
 * values are exposed both as public fields and through plain getters and setters.
 */
package com.zenlavex.homemate.model.lan;

import java.io.Serializable;

/**
 * 局域网加密密码实体类。
 */
public class LanCryptKey implements Serializable {
    public String familyId;
    /**
     * 安全套件。
     */
    public int cryptMethod;
    /**
     * 通讯密钥。
     */
    public String cryptKey;

    public String getCryptKey() {
        return cryptKey;
    }

    public int getCryptMethod() {
        return cryptMethod;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setCryptKey(String cryptKey) {
        this.cryptKey = cryptKey;
    }

    public void setCryptMethod(int cryptMethod) {
        this.cryptMethod = cryptMethod;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @Override
    public String toString() {
        // The text includes cryptKey in full, so logging this object writes out the key.
        return "LanCryptKey{" +
                "familyId='" + familyId + '\'' +
                ", cryptMethod=" + cryptMethod +
                ", cryptKey='" + cryptKey + '\'' +
                '}';
    }
}
