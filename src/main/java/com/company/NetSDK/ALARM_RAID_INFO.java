/*
 * Serializable RAID alarm record holding sixteen RAID state entries and a count of alarming RAIDs.
 */
package com.company.NetSDK;

import java.io.Serializable;

////////////////////////磁盘阵列报警事件///////////////////////////////////////////////////////////////////
public class ALARM_RAID_INFO implements Serializable {
	public static final long serialVersionUID = 1L;
	public RAID_STATE_INFO[] stuRaidInfo = new RAID_STATE_INFO[16]; // RAID状态信息
	public int               nRaidNumber;          // 报警RAID数目
	/**
	 * Fills all 16 entries so none is null; nRaidNumber stays 0 until set.
	 */
	public ALARM_RAID_INFO() {
	  for(int i = 0; i < 16; i++) {
		  this.stuRaidInfo[i] = new RAID_STATE_INFO();
	  }
	}
}
