/*
 * Holds street-light enable flags in a fixed 16-slot array, with nLightGlobalCount giving how many
 * slots are in use.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_LIGHT_GLOBAL implements Serializable{
	public static final long serialVersionUID = 1L;
	public boolean[] 	bLightEnable;	// 该能力下路灯是否使能，true代表使能，false代表禁用  
	public int 			nLightGlobalCount;	// 能力集合个数	
	public CFG_LIGHT_GLOBAL(){
		bLightEnable = new boolean[16];		
	}
	
}
