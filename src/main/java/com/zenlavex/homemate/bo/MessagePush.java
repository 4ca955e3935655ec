/*
 * Holds the push settings for one user's messages: the ids of the user, family, task and
 * authorization, a push flag, and a start time, end time, week value and day value. Each new
 * instance takes its family id from FamilyManager at construction time, so it belongs to whichever
 * family is current when it is created, unless setFamilyId changes it later. Other defaults are an
 * authorizedId of -1, start and end times of "00:00:00", and a week value of 255. The setters
 * accept any value without checks.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.family.FamilyManager;

/**
 * <li>@description: 消息推送配置对象
 */
public class MessagePush extends BaseBo {

    /**
     * 数据库字段 pushId
     */
    public static final transient String PUSH_ID="pushId";
    /**
     * 数据库字段 authorizedId
     */
    public static final transient String AUTHORIZED_ID ="authorizedId";
    /**
     * 数据库字段 taskId
     */
    public static final transient String TASK_ID ="taskId";

    /**
     * 数据库字段 startTime
     */
    public static final transient String START_TIME="startTime";
    /**
     * 数据库字段 endTime
     */
    public static final transient String END_TIME="endTime";

    /**
     * 数据库字段 week day
     */
    public static final transient String WEEK ="week";
    /**
     * Column names for day and isPush; WEEK above shares their comment.
     */
    public static final transient String DAY ="day";
    public static final transient String IS_PUSH ="isPush";

    /**
     * Fixed serialization version id; changing it makes earlier serialized forms unreadable.
     */
    public static final long serialVersionUID = 3415518606226723099L;

    public String pushId;
    public String userId;
    public int type;
    /**
     * The field initializer runs in every constructor, so each object records the family id that
     * FamilyManager reports at the moment of creation, not when it is later saved or sent.
     */
    public String familyId = FamilyManager.getCurrentFamilyId();
    public String taskId;
    /**
     * A default of -1 lets callers tell an authorizedId that was never assigned from a real id,
     * assuming real ids are not -1.
     */
    public int authorizedId=-1;
    public int isPush;

    /**
     * Both times are kept as strings in the "00:00:00" pattern and default to that value; nothing
     * here parses or checks their format.
     */
    public String startTime ="00:00:00";
    public String endTime ="00:00:00";
    /**
     * Starts at 255 unless set; the value is stored and printed as given.
     */
    public int week=255;
    public int day;


    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getAuthorizedId() {
        return authorizedId;
    }

    public void setAuthorizedId(int authorizedId) {
        this.authorizedId = authorizedId;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        // The printed form omits day and appends BaseBo's own toString.
        return "MessagePush{" +
                "pushId='" + pushId + '\'' +
                ", userId='" + userId + '\'' +
                ", type=" + type +
                ", familyId='" + familyId + '\'' +
                ", taskId='" + taskId + '\'' +
                ", authorizedId=" + authorizedId +
                ", isPush=" + isPush +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", week=" + week +
                '}' + super.toString();
    }
}
