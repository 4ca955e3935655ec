/*
 * Holds the overlaid channel name in a 256-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 叠加通道名称(OSD)信息  EnumEncodeConfig接口中NET_EM_CFG_ENCODE_CHANNELTITLE命令对应的数据结构
 */
public class NET_ENCODE_CHANNELTITLE_INFO implements Serializable {
	public static final long serialVersionUID = 1L;

	public byte[] szChannelName = new byte[256]; // 叠加通道名称

	/**
	 * Prints the buffer as a list of byte numbers rather than decoded text, so all 256 entries
	 * appear, including trailing zeros.
	 */
	@Override
	public String toString() {
		return "NET_ENCODE_CHANNELTITLE_INFO{" +
				"szChannelName=" + Arrays.toString(szChannelName) +
				'}';
	}
}
