/*
 * Serializable record of one image entry, linking an image URL to a user, a family and a custom
 * id, along with a table type, string timestamps and a delete flag. Its fields are public and are
 * also reached through getter and setter pairs, which read and write the same fields directly with
 * no checks or conversion.
 */
package com.zenlavex.homemate.data;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public String imageInfoId;
    public String userId;
    public String familyId;
    public String imageURL;
    public int tableType;
    public String customId;
    public String createTime;
    public String updateTime;
    /**
     * Starts at 0 in every new instance; the other int, tableType, also starts at 0, and the
     * String fields start at null until they are set.
     */
    public int delFlag = 0;

    public String getImageInfoId() {
        return imageInfoId;
    }

    public void setImageInfoId(String imageInfoId) {
        this.imageInfoId = imageInfoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public int getTableType() {
        return tableType;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }
}
