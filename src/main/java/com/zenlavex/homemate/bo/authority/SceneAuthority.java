/*
 * Scene authorization entry: adds scene number and name to BaseAuthority's objId and int flag.
 */
package com.zenlavex.homemate.bo.authority;

import java.io.Serializable;

/**
 * 场景的权限
 */

public class SceneAuthority extends BaseAuthority implements Serializable {

	public String sceneNo;
	public String sceneName;

    @Override
    public String toString() {
        // objId is not printed.
        return "SceneAuthority{" + "sceneNo='" + sceneNo + '\''
                + ", isAuthorized=" + isAuthorized + ", sceneName='" + sceneName + '\'' + "} ";
    }
}
