package com.zenlavex.homemate.bo;

/**
 * Records a user's remaining call count under its own record id, with key names for the id and the
 * count.
 */
public class SecLeftCallCount extends BaseBo {
    /**
     * Key names for the record id and the count; userId has no constant.
     */
    public static final transient String SEC_LEFT_CALL_COUNT_ID = "secLeftCallCountId";
    public static final transient String LEFT_COUNT = "leftCount";
    public static final long serialVersionUID = -585808178647172595L;
    public String secLeftCallCountId;
    public String userId;
    public int leftCount;

    public int getLeftCount() {
        return leftCount;
    }

    public String getSecLeftCallCountId() {
        return secLeftCallCountId;
    }

    public String getUserId() {
        return userId;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setSecLeftCallCountId(String secLeftCallCountId) {
        this.secLeftCallCountId = secLeftCallCountId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints the id, user and count fields; the BaseBo fields are left out.
        return "SecurityWarning{" +
                "secLeftCallCountId='" + secLeftCallCountId + '\'' +
                ", userId='" + userId + '\'' +
                ", leftCount=" + leftCount +
                '}';
    }
}
