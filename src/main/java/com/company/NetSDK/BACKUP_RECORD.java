/*
 * Serializable backup request: a file count, a 32-byte device name and 1024 preallocated
 * recording-file records.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：备份文件信息
 */
public class BACKUP_RECORD implements Serializable {
    public static final long serialVersionUID = 1L;
    
    public int nRecordNum; // 需要备份的文件个数
    public byte szDeviceName[] = new byte[32]; // 设备号
    public NET_RECORDFILE_INFO[] stuRecordInfo = new NET_RECORDFILE_INFO[1024]; // 需要备份的录像文件信息数组,最大个数为1024

    /**
     * Fills all 1024 slots up front; the count field never shrinks the array.
     */
    public BACKUP_RECORD() {
        for (int i = 0; i < stuRecordInfo.length; i++) {
            stuRecordInfo[i] = new NET_RECORDFILE_INFO();
        }
    }

}
