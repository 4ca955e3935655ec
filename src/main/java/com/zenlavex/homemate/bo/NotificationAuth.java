/*
 * Pairs a user id with an int authorization flag. equals and hashCode are both defined over these
 * two fields, so instances can serve as keys in hash-based collections.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

public class NotificationAuth implements Serializable{

    public String userId;
    public int isAuthorized;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsAuthorized() {
        return isAuthorized;
    }

    public void setIsAuthorized(int isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==this){
            return true;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance is never
        // equal to a NotificationAuth.
        if (obj == null || obj.getClass() != NotificationAuth.class) {
            return false;
        }
        NotificationAuth other = (NotificationAuth) obj;
        boolean authFlag = isAuthorized == other.isAuthorized;
        boolean isUserIdSame = false;
        // Null-safe user id comparison: two null ids count as equal, and a null id never equals a
        // non-null one.
        if (userId != null) {
            isUserIdSame = userId.equals(other.userId);
        } else if (other.userId == null) {
            isUserIdSame = true;
        }
        return authFlag && isUserIdSame;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // hash is still 0 here, so this line has no effect; the result is 31 * (userId's hash, or
        // 0 when null) + isAuthorized. For example, a null userId with isAuthorized 1 gives 1.
        hash = 31 * hash;
        hash += userId != null ? userId.hashCode() : 0;
        hash = 31 * hash + isAuthorized;
        return hash;
    }
}
