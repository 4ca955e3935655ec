/*
 * Video wall status: a tour interval, 64 tour collection buffers of 64 bytes each with
 * nCollectionNum giving the used count, and a 64-byte name.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电视墙状态
 */
public class NET_MONITORWALL_STATUS_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * 轮巡间隔
     */
    public int nInterval;
    /**
     * 电视墙轮巡信息，轮巡组数为nCollectionNum
     */
    public byte[][] szCollections;
    /**
     * 实际轮巡组数
     */
    public int nCollectionNum;
    /**
     * 设备名或分布式系统唯一ID
     */
    public byte[] szName;

    public NET_MONITORWALL_STATUS_INFO() {
        this.szCollections = new byte[64][64];
        this.szName = new byte[64];
    }

}
