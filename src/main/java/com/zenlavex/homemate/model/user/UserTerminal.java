/*
 * Serializable result of the terminal query that holds a user id, a family id and the list of that
 * user's login terminals.
 */
package com.zenlavex.homemate.model.user;

import java.io.Serializable;
import java.util.List;

/**
 * 用户登录的设备信息
 */
public class UserTerminal implements Serializable {

    public String userId;
    /**
     * QueryUserTerminalDevice never sets this, so it is null unless a caller sets it.
     */
    public String familyId;
    /**
     * Set from the parsed data array. QueryUserTerminalDevice always supplies a list here, which
     * may be empty.
     */
    public List<TerminalInfo> terminalInfos;

    public UserTerminal() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<TerminalInfo> getTerminalInfos() {
        return terminalInfos;
    }

    public void setTerminalInfos(List<TerminalInfo> terminalInfos) {
        this.terminalInfos = terminalInfos;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @Override
    public String toString() {
        return "UserTerminal{" +
                "userId='" + userId + '\'' +
                "familyId='" + familyId + '\'' +
                ", terminalInfos=" + terminalInfos +
                '}';
    }
}
