/*
 * Serializable plain row for an authorization list, holding device, floor, room and scene ids and
 * names with an int isAuthorized flag.
 */
package com.zenlavex.homemate.bo.authority;

import java.io.Serializable;

public class AuthorityDevice implements Serializable{
	public String deviceId;
	public String floorId;
	public String floorName;
	public String roomName;
	public String roomId;
	public String deviceName;
	public int isAuthorized;
	public String SceneNo;
	public String SceneName;
}
