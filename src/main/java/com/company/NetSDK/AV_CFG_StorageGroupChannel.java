/*
 * Serializable storage-group channel: a maximum face-picture count and a 32-byte save path.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：存储组的通道
 */
public class AV_CFG_StorageGroupChannel implements Serializable {
    public static final long serialVersionUID = 1L;

    public int nMaxPictures; // 最大人脸图片数

    public byte szPath[] = new byte[32]; // 人脸保存路径
}
