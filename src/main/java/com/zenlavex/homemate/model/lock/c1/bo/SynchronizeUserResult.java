/*
 * Carries one page of a user synchronization reply: the page count, this page's position, a utc
 * value and the list of UserInfo entries. It has plain accessors and a toString for logging, and
 * its public fields can also be read or set directly.
 */
package com.zenlavex.homemate.model.lock.c1.bo;

import com.zenlavex.homemate.ap.BaseApResult;

import java.io.Serializable;
import java.util.List;

/**
 * AP返回的分页同步用户结果
 *
 */
public class SynchronizeUserResult extends BaseApResult implements Serializable {
    public int pageCount;
    public int pagePos;
    public int utc;
    public List<UserInfo> userInfo;

    public int getPageCount() {
        return pageCount;
    }

    public int getPagePos() {
        return pagePos;
    }

    public List<UserInfo> getUserInfo() {
        return userInfo;
    }

    public int getUtc() {
        return utc;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    public void setUserInfo(List<UserInfo> userInfo) {
        this.userInfo = userInfo;
    }

    public void setUtc(int utc) {
        this.utc = utc;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, so each UserInfo shows in Object's default
        // form, because UserInfo does not override toString; a null list prints as "null".
        return "SynchronizeUserResult{" +
                "pageCount=" + pageCount +
                ", pagePos=" + pagePos +
                ", utc=" + utc +
                ", userInfo=" + userInfo +
                '}';
    }
}
