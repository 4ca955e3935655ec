/*
 * Serializable picture-upload failure record holding only an action code.
 */
package com.company.NetSDK;

import java.io.Serializable;

//上传图片失败事件
public class ALARM_UPLOAD_PIC_FAILED_INFO implements Serializable {
	 public static final long serialVersionUID = 1L;
	public int                nAction;              // 事件动作。0:表示脉冲事件
}
