/*
 * A serializable base record that the other records in this package extend, carrying a uid, a user
 * name, a delete flag and create and update times. Each time is kept two ways: as whole seconds in
 * a long field and as a string. The getCreateTime and getUpdateTime getters turn either form into
 * milliseconds, and the seconds field wins when it is positive. The getHashCode overloads fold one
 * field at a time into a running hash, using the usual multiply-by-31 step.
 */
package com.zenlavex.homemate.bo;

import android.text.TextUtils;

import com.zenlavex.homemate.util.DateUtil;

import java.io.Serializable;

/**
 * 业务类的基类。Base Business Object. JavaBean.
 * <p></p>
 */
public class BaseBo implements Serializable {

    /**
     * Fixes the Java serialization version, so saved instances can be read back as long as this
     * value stays the same.
     */
    public static final long serialVersionUID = 2180482624780378556L;
    /**
     * String keys spelled the same as the fields. Static fields are never written by Java
     * serialization, so marking them transient changes nothing.
     */
    public static final transient String UID = "uid";
    public static final transient String USER_NAME = "userName";
    public static final transient String CREATE_TIME = "createTime";
    public static final transient String UPDATE_TIME = "updateTime";
    public static final transient String DEL_FLAG = "delFlag";
    public static final transient String CHECKONLINE = "checkOnline";
    public static final transient String TYPE = "type";
    public static final transient String VALUE1 = "value1";
    public static final transient String VALUE2 = "value2";
    public static final transient String VALUE3 = "value3";
    public static final transient String VALUE4 = "value4";
    public static final transient String START = "start";
    public static final transient String LIMIT = "limit";
    public static final transient String TOTAL = "total";
    public static final transient String LASTUPDATETIME = "lastUpdateTime";
    public static final transient String STATUS = "status";
    public static final transient String FAMILY_ID = "familyId";
    public static final transient String DELAY = "delay";
    public static final transient String USER_ID = "userId";
    public static final transient String DEVICE_ID = "deviceId";
    public static final transient String CREATE_TIME_SEC = "createTimeSec";
    public static final transient String UPDATE_TIME_SEC = "updateTimeSec";
    /**
     * uid主键
     */
    public String uid;
    public String userName;
    /**
     * Per the getter's comment, 0 means the record is live and 1 means it has been deleted.
     */
    public int delFlag;
    /**
     * Times in whole seconds. A positive value takes precedence over the matching string field
     * when the millisecond getters are called.
     */
    public long createTimeSec;
    public long updateTimeSec;
    /**
     * 数据创建时间
     */
    public String createTime;
    /**
     * 数据修改时间
     */
    public String updateTime;
    /**
     * Multiplier that getHash31 applies before each field is added to the running hash.
     */
    public static final transient int HASH_31 = 31;

    public BaseBo() {
    }

    public BaseBo(String uid, String userName, int delFlag) {
        this.uid = uid;
        this.userName = userName;
        this.delFlag = delFlag;
    }


    /**
     * @return uid主键。
     */
    public String getUid() {
        return this.uid;
    }

    /**
     * 设置uid主键。
     *
     * @param uid uid主键
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return 标识记录是否已经被删除（0：否，1:是）。
     */
    public int getDelFlag() {
        return this.delFlag;
    }

    /**
     * 设置标识记录是否已经被删除（0：否，1:是）。
     *
     * @delFlag 标识记录是否已经被删除（0：否，1:是）。
     */
    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * 获取创建时间。
     *
     * @return 创建时间。单位毫秒。
     * @see //getCreateTimeString()
     */
    public long getCreateTime() {
        // Seconds win when positive: createTimeSec 1500 returns 1,500,000. At 0 or below, the
        // createTime string is parsed instead.
        if (createTimeSec > 0) {
            return createTimeSec * 1000;
        } else {
            return getTimeMillisecond(createTime);
        }
    }

    public String getCreateTimeString() {
        return createTime;
    }

    /**
     * 设置创建时间
     *
     * @param createTime 创建时间
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 设置创建时间
     *
     * @param createTimeMillis createTime createTime
     * @see #setCreateTime(long)
     */
    public void setCreateTime(long createTimeMillis) {
        // Stores the milliseconds as a decimal string. With createTimeSec at 0, getCreateTime
        // parses it straight back, so 1700 becomes "1700" and then 1700.
        this.createTime = String.valueOf(createTimeMillis);
    }


    /**
     * 获取修改时间。
     *
     * @return 修改时间
     * @see #getUpdateTimeString()
     */
    public long getUpdateTime() {
        // Uses the same rule as getCreateTime: updateTimeSec times 1000 when positive, otherwise
        // the parsed updateTime string.
        if (updateTimeSec > 0) {
            return updateTimeSec * 1000;
        } else {
            return getTimeMillisecond(updateTime);
        }
    }

    public String getUpdateTimeString() {
        return updateTime;
    }

    /**
     * 设置修改时间
     *
     * @param updateTime 修改时间
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 设置修改时间
     *
     * @param updateTimeMillis updateTime
     */
    public void setUpdateTime(long updateTimeMillis) {
        this.updateTime = String.valueOf(updateTimeMillis);
    }


    private long getTimeMillisecond(String time) {
        // A null or empty string is treated as "0", so a record with no time set reads as 0
        // milliseconds.
        if (TextUtils.isEmpty(time)) {
            time = "0";
        }

        // Any string containing ':' or '-' goes to DateUtil as a date text. Any other string must
        // be a plain number, or Long.parseLong throws NumberFormatException.
        if (!TextUtils.isEmpty(time) && time.contains(":") || time.contains("-")) {
            return DateUtil.dateStrToMillisecond(time);
        } else {
            return Long.parseLong(time);
        }
    }

    /**
     * One step of a running hash, for use by subclasses. A null string returns result unchanged,
     * skipping the multiply as well.
     */
    public int getHashCode(int result, String str) {
        if (str == null) {
            return result;
        }
        result = getHash31(result) + str.hashCode();
        return result;
    }

    public int getHashCode(int result, long time) {
        result = getHash31(result) + getHashCode(time);
        return result;
    }

    /**
     * Example: result 2 with num 5 gives 31*2+5 = 67.
     */
    public int getHashCode(int result, int num) {
        result = getHash31(result) + num;
        return result;
    }

    private int getHash31(int result) {
        result = HASH_31 * result;
        return result;
    }

    /**
     * Folds the high 32 bits into the low ones with XOR, the same as Long.hashCode. For example,
     * 1L<<32 gives 1.
     */
    private int getHashCode(Long time) {
        return (int) (time ^ (time >>> 32));
    }

    @Override
    public String toString() {
        // Goes through getCreateTime and getUpdateTime, so the parsing rules above, and their
        // exceptions, apply here.
        return "BaseBo{" +
                "delFlag=" + delFlag +
                ", createTime=" + getCreateTime() + "(" + DateUtil.millisecondToDateString(getCreateTime())
                + ")" +
                ", updateTime=" + getUpdateTime() + "(" + DateUtil.millisecondToDateString(getUpdateTime())
                + ")" +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
