/*
 * Serializable row for a room's authorization: floor and room ids and names plus an int flag.
 */
package com.zenlavex.homemate.bo.authority;

import java.io.Serializable;

public class AuthorityRoom implements Serializable{
	public String floorName;
	public String roomName;
	public int isAuthorized;
	public String floorId;
	public String roomId;
}
