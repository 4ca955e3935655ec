/*
 * Holds one alarm event as public fields; the name buffer and time object are allocated at
 * construction, so no member starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

//离线报警事件 对应事件名: ALARM_ALARM_EX ，对应结构体:DEV_EVENT_ALARM_INFO
public class DEV_EVENT_ALARM_INFO implements Serializable  { 


        /**
         * A fixed UID keeps serialized instances readable after compatible field changes.
         */
        public static final long serialVersionUID = 1L;
	
        public int                   nChannelID;                   // 报警通道
        public int                 nEventID;                   // 对应事件类型
        public byte[]                 szName= new byte[128];               // 事件名称
        public NET_TIME_EX                UTC=new NET_TIME_EX();             // 事件发生的时间
        public double                          PTS;                          // 显示时间戳(单位是毫秒)
     
}
