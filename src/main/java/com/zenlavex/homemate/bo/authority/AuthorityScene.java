/*
 * Serializable row for a scene's authorization: scene number and name, room id and name, and an
 * int flag.
 */
package com.zenlavex.homemate.bo.authority;

import java.io.Serializable;

public class AuthorityScene implements Serializable{
	public String sceneNo;
	public String sceneName;
	public int isAuthorized;
	public String roomName;
	public String roomId;
}
