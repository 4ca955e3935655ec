/*
 * Serializable record of an FDDI card alarm, pairing a card number with a 256-byte alarm type
 * buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

////////////////////////FDDI///////////////////////////////////////////////////////////////////////////////// 
public class ALARM_FDDI_ALARM implements Serializable {
	 public static final long serialVersionUID = 1L;
	public int                nFDDINum;                 // fddi卡号
	public byte[]             bAlarm = new byte[256];    // 报警类型，详见 NET_ALARM_FDDI_DEFINE 枚举
}
