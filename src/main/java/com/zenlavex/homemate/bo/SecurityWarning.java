/*
 * Holds one security alarm: its own id, the security setting it belongs to, the user, the family
 * and a warning type code. It defines key names for three of these and has plain accessors.
 */
package com.zenlavex.homemate.bo;

/**
 * 描述安防报警信息
 */
public class SecurityWarning extends BaseBo {
    /**
     * WARNING_TYPE's text uses an underscore although the field is warningType; userId and
     * familyId have no constant.
     */
    public static final transient String SEC_WARNING_ID = "secWarningId";
    public static final transient String SECURITYID = "securityId";
    public static final transient String WARNING_TYPE = "warning_type";
    public static final long serialVersionUID = 2039029807686030385L;
    public String secWarningId;
    public String securityId;
    public String userId;
    public String familyId;
    public int warningType;

    public String getFamilyId() {
        return familyId;
    }

    public String getSecWarningId() {
        return secWarningId;
    }

    public String getSecurityId() {
        return securityId;
    }

    public String getUserId() {
        return userId;
    }

    public int getWarningType() {
        return warningType;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setSecWarningId(String secWarningId) {
        this.secWarningId = secWarningId;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWarningType(int warningType) {
        this.warningType = warningType;
    }

    @Override
    public String toString() {
        // Prints the warning id, security id and type only; userId and familyId are left out.
        return "SecurityWarning{" +
                "secWarningId='" + secWarningId + '\'' +
                ", securityId='" + securityId + '\'' +
                ", warningType=" + warningType +
                '}';
    }
}
