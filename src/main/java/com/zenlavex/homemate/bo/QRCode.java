/*
 * Holds one QR code record: an id, a picture URL, a type and a code number, all strings, with
 * constants naming their persisted columns. The getters and setters pass values straight through
 * without checks.
 */
package com.zenlavex.homemate.bo;

public class QRCode extends BaseBo {

    /**
     * 数据库字段qrCodeId
     */
    public static final transient String QR_CODE_ID="qrCodeId";

    /**
     * 数据库字段picUrl
     */
    public static final transient String PIC_URL="picUrl";

    /**
     * 数据库字段type
     */
    public static final transient String TYPE="type";

    /**
     * 数据库字段qrCodeNo
     */
    public static final transient String QR_CODE_NO="qrCodeNo";

    /**
     *默认序列ID
     */
    public static final long serialVersionUID = -6534604442824878450L;

    /** 二维码ID */
    public String qrCodeId;

    /** 二维码连接 */
    public String picUrl;

    /**
     * The type is a String here, unlike the int type fields in the other records, so any
     * comparison with it must be a string comparison.
     */
    public String type;

    /**
     * The code number is kept as a String, so leading zeros or non-digit characters are stored
     * exactly as given.
     */
    public String qrCodeNo;

    public String getQrCodeId() {
        return qrCodeId;
    }

    public void setQrCodeId(String qrCodeId) {
        this.qrCodeId = qrCodeId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQrCodeNo() {
        return qrCodeNo;
    }

    public void setQrCodeNo(String qrCodeNo) {
        this.qrCodeNo = qrCodeNo;
    }
}
