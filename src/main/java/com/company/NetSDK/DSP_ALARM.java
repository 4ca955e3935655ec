package com.company.NetSDK;

import java.io.Serializable;

/**
 * 
 *  状态查询 DH_DEVSTATE_DSP_ALARM
 *  查询到的DSP状态
 *  DWORD dwDecChnnelMask		; 解码器运行状态
 */ 
public class DSP_ALARM implements Serializable { 
	public static final long serialVersionUID = 1L;
	
	/** bError   是否错误
     * 0(false):“工作正常”
     *  1(true):“设备故障"
     **/ 	
	public boolean bError;
	
	/** dwErrorMask 错误信息掩码，1<<0表示编码器总数1<<1表示编码通道数dsp1<<2表示编码器通道数dsp0
	 **/  			
	public int dwErrorMask;
	
	/** dwDecChnnelMask 解码器运行状态 满32位*/
	public int dwDecChnnelMask;  
	/** dwDecChnnelMask1 由于是解码卡可能有多个,因此需要满32位后再增加32位 */
	public int  dwDecChnnelMask1;
}
