/*
 * Pairs a scene number with a boolean grant flag. The flag's accessors are named getIsAuthorized
 * and setIsAuthorized after the field.
 */
package com.zenlavex.homemate.bo.authority;

public class AuthorityChangeScene {
    public String sceneNo;
    public boolean isAuthorized;

    public boolean getIsAuthorized() {
        return isAuthorized;
    }

    public void setIsAuthorized(boolean isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }
}
