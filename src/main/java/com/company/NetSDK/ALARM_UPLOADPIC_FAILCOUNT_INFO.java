/*
 * Serializable notice holding only the number of failed picture uploads.
 */
package com.company.NetSDK;

import java.io.Serializable;

//图片上传失败通知事件
public class ALARM_UPLOADPIC_FAILCOUNT_INFO implements Serializable {
	public static final long serialVersionUID = 1L;
	public int                nFailCount;         // 失败次数
}
