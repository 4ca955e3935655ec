/*
 * Converts one transport packet between an object and bytes: a three-byte header followed by the
 * payload. Byte 0 packs msgFlag, ackType and packageNo, byte 1 holds packageId, and byte 2 packs
 * packageTotal and packageRemain into nibbles. deviceMac and hasSend are never written to bytes.
 */
package com.branoro.smarthomesdk.doorlock.msmart.business.bean;

public class PackageData {
    /**
     * Flag values 0 to 2 fit the two top bits of header byte 0.
     */
    public static final int MSG_FLAG_CONFIRM = 1;
    public static final int MSG_FLAG_RESEND = 2;
    public static final int MSG_FLAG_SEND = 0;
    public static final int PACAGE_DATA_SIZE = 17;
    /**
     * Matches the three header bytes written and read by the conversions below.
     */
    public static final int PACAGE_HEAD_SIZE = 3;
    public int ackType;
    public byte[] data;
    public String deviceMac;
    public boolean hasSend;
    public int msgFlag;
    public int packageId;
    public int packageNo;
    public int packageRemain;
    public int packageTotal;

    public boolean isHasSend() {
        return this.hasSend;
    }

    public void setHasSend(final boolean hasSend) {
        this.hasSend = hasSend;
    }

    public int getMsgFlag() {
        return this.msgFlag;
    }

    public void setMsgFlag(final int msgFlag) {
        this.msgFlag = msgFlag;
    }

    public int getAckType() {
        return this.ackType;
    }

    public void setAckType(final int ackType) {
        this.ackType = ackType;
    }

    public int getPackageNo() {
        return this.packageNo;
    }

    public void setPackageNo(final int packageNo) {
        this.packageNo = packageNo;
    }

    public int getPackageId() {
        return this.packageId;
    }

    public void setPackageId(final int packageId) {
        this.packageId = packageId;
    }

    public int getPackageTotal() {
        return this.packageTotal;
    }

    public void setPackageTotal(final int packageTotal) {
        this.packageTotal = packageTotal;
    }

    public int getPackageRemain() {
        return this.packageRemain;
    }

    public void setPackageRemain(final int packageRemain) {
        this.packageRemain = packageRemain;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(final byte[] data) {
        this.data = data;
    }

    public String getDeviceMac() {
        return this.deviceMac;
    }

    public void setDeviceMac(final String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /**
     * Expects non-null data and header fields in range: msgFlag 0-3, ackType 0-3 and packageNo
     * 0-15, since larger values are not masked and overlap neighbouring bits.
     */
    public byte[] convertToByte() {
        final byte[] data = this.data;
        final byte[] array = new byte[data.length + 3];
        // For example, msgFlag 1, ackType 0 and packageNo 2 give 0x42.
        array[0] = (byte) (this.msgFlag << 6 | this.ackType << 4 | this.packageNo);
        array[1] = (byte) this.packageId;
        // Only packageRemain is masked, so packageTotal must stay within 0-15 to survive the byte
        // cast; total 3 and remain 1 give 0x31.
        array[2] = (byte) ((this.packageTotal << 4) | (this.packageRemain & 0xF));
        System.arraycopy(data, 0, array, 3, data.length);
        return array;
    }

    /**
     * The array needs at least three bytes, or the header reads fail.
     */
    public static PackageData convertToPackageData(final byte[] array) {
        final PackageData packageData = new PackageData();
        // Header byte 0x42 yields msgFlag 1, ackType 0 and packageNo 2.
        packageData.setMsgFlag((array[0] & 0xC0) >> 6);
        packageData.setAckType((byte) ((array[0] & 0x3F) >> 4));
        packageData.setPackageNo(array[0] & 0xF);
        int n;
        // The signed byte is lifted into 0-255, so 0xC8, read as -56, becomes packageId 200.
        if (array[1] < 0) {
            n = array[1] + 256;
        } else {
            n = array[1];
        }
        packageData.setPackageId(n);
        // The byte is masked before the shift, so the total stays in 0-15. For example,
        // 0xF0 gives 15.
        packageData.setPackageTotal((array[2] & 0xFF) >> 4);
        packageData.setPackageRemain(array[2] & 0xF);
        // A bare three-byte header yields an empty, non-null data array.
        final byte[] data = new byte[array.length - 3];
        System.arraycopy(array, 3, data, 0, array.length - 3);
        // deviceMac and hasSend keep their defaults, null and false.
        packageData.setData(data);
        return packageData;
    }

    @Override
    public String toString() {
        return "PackageData{msgFlag=" + this.msgFlag + ", ackType=" + this.ackType + ", packageNo=" + this.packageNo + ", packageId=" + this.packageId + ", packageTotal=" + this.packageTotal + ", packageRemain=" + this.packageRemain + ", deviceMac=\'" + this.deviceMac + '\'' + ", hasSend=" + this.hasSend + '}';
    }
}
