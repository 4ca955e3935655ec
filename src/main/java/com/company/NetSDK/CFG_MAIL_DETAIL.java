/*
 * Holds mail attachment limits: the attachment type, a picture size cap in KB and a video length
 * cap in seconds.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 邮件内容详细信息
 */
public class CFG_MAIL_DETAIL implements Serializable{
	public static final long serialVersionUID = 1L;
	public int		emAttachType;			//附件类型,0-图片,1-视频
	public int		nMaxSize;				//图片最大限制,单位KB
	public int		nMaxTimeLength;			//视频最大限制,单位秒
}
