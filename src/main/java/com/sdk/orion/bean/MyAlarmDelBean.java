/*
 * Holds one deletion result flag, read through a getter that shares the field's name is_deleted.
 */
package com.sdk.orion.bean;

/**
 * 删除单个/提交多个是否删除成功
 */
public class MyAlarmDelBean {

    public boolean is_deleted;

    public boolean is_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }
}
