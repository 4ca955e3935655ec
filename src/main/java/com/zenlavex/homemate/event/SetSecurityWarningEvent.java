/*
 * Reports a security warning change: the warning id, its type and update time, plus three member
 * lists split by what happened to each member: added, modified or deleted. The constructor takes
 * all of them along with the base command, serial and result. Every field also has a getter and a
 * setter, so a consumer can read or replace each one after construction. The lists are kept by
 * reference, not copied.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.WarningMember;

import java.util.List;

public class SetSecurityWarningEvent extends BaseEvent {

    public String secWarningId;// 安防预警id
    public int warningType;// 预警类型
    public long updateTime;// 修改时间
    /**
     * Any of the three lists can be null or empty on its own; nothing here requires a member to
     * appear in only one of them.
     */
    public List<WarningMember> warningMemberAddList;
    public List<WarningMember> warningMemberModifyList;
    public List<WarningMember> warningMemberDeleteList;

    /**
     * @param cmd                      命令
     * @param serial                   序列号
     * @param result                   命令执行的错误码
     * @param secWarningId             预警id
     * @param warningType              预警类型
     * @param updateTime               更新时间
     * @param warningMemberAddList     添加的联系人
     * @param warningMemberModifyList  修改的联系人
     * @param warningMemberDeleteList  删除的联系人
     */
    public SetSecurityWarningEvent(int cmd, long serial, int result, String secWarningId, int warningType, long updateTime,
                                   List<WarningMember> warningMemberAddList, List<WarningMember> warningMemberModifyList,
                                   List<WarningMember> warningMemberDeleteList) {
        super(cmd, serial, result);
        this.secWarningId = secWarningId;
        this.warningType = warningType;
        this.updateTime = updateTime;
        // Assignment follows the parameter order of add, modify, delete, so swapping two list
        // arguments at a call site would put members in the wrong list without any error.
        this.warningMemberAddList = warningMemberAddList;
        this.warningMemberModifyList = warningMemberModifyList;
        this.warningMemberDeleteList = warningMemberDeleteList;
    }


    public String getSecWarningId() {
        return secWarningId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public List<WarningMember> getWarningMemberAddList() {
        return warningMemberAddList;
    }

    public List<WarningMember> getWarningMemberDeleteList() {
        return warningMemberDeleteList;
    }

    public List<WarningMember> getWarningMemberModifyList() {
        return warningMemberModifyList;
    }

    public int getWarningType() {
        return warningType;
    }

    public void setSecWarningId(String secWarningId) {
        this.secWarningId = secWarningId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWarningMemberAddList(List<WarningMember> warningMemberAddList) {
        this.warningMemberAddList = warningMemberAddList;
    }

    public void setWarningMemberDeleteList(List<WarningMember> warningMemberDeleteList) {
        this.warningMemberDeleteList = warningMemberDeleteList;
    }

    public void setWarningMemberModifyList(List<WarningMember> warningMemberModifyList) {
        this.warningMemberModifyList = warningMemberModifyList;
    }

    public void setWarningType(int warningType) {
        this.warningType = warningType;
    }
}
