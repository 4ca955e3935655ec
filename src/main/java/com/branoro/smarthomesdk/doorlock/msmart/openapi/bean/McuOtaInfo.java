/*
 * Describes a firmware update target: MCU id and version as strings, plus the transfer sector
 * count, sector size and flash size. Fields are public and also have unchecked getters and
 * setters. flashSize is a long, while the sector count and sector size are ints.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.bean;

public class McuOtaInfo {
    public String mcuId;           // MCU代码
    public String mcuVersion;      // MCU版本号
    public int sectionNum;         // 传输扇区个数
    public int sectionSize;        // 扇区大小
    public long flashSize;         // Flash大小


    public String getMcuId() {
        return mcuId;
    }

    public void setMcuId(String mcuId) {
        this.mcuId = mcuId;
    }

    public String getMcuVersion() {
        return mcuVersion;
    }

    public void setMcuVersion(String mcuVersion) {
        this.mcuVersion = mcuVersion;
    }

    public int getSectionNum() {
        return sectionNum;
    }

    public void setSectionNum(int sectionNum) {
        this.sectionNum = sectionNum;
    }

    public int getSectionSize() {
        return sectionSize;
    }

    public void setSectionSize(int sectionSize) {
        this.sectionSize = sectionSize;
    }

    public long getFlashSize() {
        return flashSize;
    }

    public void setFlashSize(long flashSize) {
        this.flashSize = flashSize;
    }

    /**
     * Only the two String fields are wrapped in single quotes, so a null id or version prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "McuOtaInfo{" +
                "mcuId='" + mcuId + '\'' +
                ", mcuVersion='" + mcuVersion + '\'' +
                ", sectionNum=" + sectionNum +
                ", sectionSize=" + sectionSize +
                ", flashSize=" + flashSize +
                '}';
    }
}
