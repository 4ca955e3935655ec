/*
 * Holds one smart-tracking rule: a 128-byte name buffer, an enable flag, a preset id, up to 16
 * object-type name buffers (nObjectTypeNum gives how many are used), a linkage handler and a grid
 * of time sections. The constructor allocates every buffer and object, so callers can fill any
 * slot without first creating it.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 单个规则智能跟踪配置
 */
public class CFG_IVS_LETRACK_INFO implements Serializable{
	public static final long serialVersionUID = 1L;
	public byte[]							szRuleName = new byte[128];			//规则名称
	public boolean							bRuleEnable;																//规则使能
	public int                               nPtzPresetId;                              //球机预置点Id
	public int                               nObjectTypeNum;                                //触发对象类型数目扩
	public byte[][]                            szObjectTypes;    //触发对象类型	
	public CFG_ALARM_MSG_HANDLE	stuEventHandler;					//联动
	public CFG_TIME_SECTION[][] stuTimeSection;           	//时间段
	
	public CFG_IVS_LETRACK_INFO()
	{
		szObjectTypes = new byte[16][128];
		stuEventHandler = new CFG_ALARM_MSG_HANDLE();
		// The grid is 7 rows by 10 columns, and the nested loop below gives each of the 70 cells
		// its own section object.
		stuTimeSection = new CFG_TIME_SECTION[7][10];
		for(int i = 0; i < 7; i++)
		{
			for(int j = 0; j < 10; j++)
			{
				stuTimeSection[i][j] = new CFG_TIME_SECTION();
			}
		}
	}
}
