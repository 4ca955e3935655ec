package com.company.NetSDK;

import java.io.Serializable;

/**
 * <p> 设置结果<p/>
 *
 * */
public class DEV_SET_RESULT implements Serializable {
    public static final long serialVersionUID = 1L;

	/**wResultCode 返回码, 其内容为16进制表示:
	 * 0 - 正常
	 *  0x1 系统忙
	 *  0x2 设置不支持
	 *  0x3 P2P操作超时
	 *  0x4 内存不足
	 *  0x5 参数非法
	 *  0x6 内部错误
	 *  **/
	public int  wResultCode;  // 返回码

	/** wRebootSign 是否要重启*/
	public int  wRebootSign;

	/** dwType 类型*/
	public int  dwType;
}
