/*
 * Pairs an object id with a boolean grant flag. Unlike the device and scene variants, the flag's
 * accessors are isAuthorized and setAuthorized.
 */
package com.zenlavex.homemate.bo.authority;

public class AuthorityChangeUser {
    public String objId;
    public boolean isAuthorized;

    public String getObjId() {
        return objId;
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setAuthorized(boolean authorized) {
        isAuthorized = authorized;
    }
}
