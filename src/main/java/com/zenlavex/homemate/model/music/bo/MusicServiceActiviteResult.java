/*
 * Reports activation state as an error code and message, four int flags and a text reason, with
 * public constants that name the flag values. The flags are ints rather than booleans, so callers
 * should compare them against these constants instead of assuming that only 0 and 1 can appear.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

public class MusicServiceActiviteResult implements Serializable{
    public static final long serialVersionUID = -6823782434475013635L;
    /**
     * These are the values for isCanAct; UNKNOW adds a third state, -1. A check written as
     * isCanAct != CAN_ACT therefore treats an unknown result the same as one that cannot be
     * activated.
     */
    public final static int CAN_NOT_ACT = 0 ;
    public final static int CAN_ACT = 1;
    public final static int UNKNOW = -1;

    /**
     * These are the values for isMixPadAct; an int field starts at 0, so an instance whose setter
     * was never called reads as MIXPAD_NOT_ACTED.
     */
    public final static int MIXPAD_NOT_ACTED = 0;
    public final static int MIXPAD_ACTED = 1;

    /**
     * These are the values for isSoundBoxAct, where the same 0 default means SOUND_BOX_NOT_ACTED.
     */
    public final static int SOUND_BOX_NOT_ACTED = 0;
    public final static int SOUND_BOX_ACTED = 1;

    /**
     * Values for isZenlavex.
     */
    public final static int NOT_ZENLAVEX_VOICE_BOX = 0;
    public final static int ZENLAVEX_VOICE_BOX = 1;

    //错误码
    public int errorCode;
    //错误描述
    public String errorMessage;
    // 是否是自有音响方案 1是 0否
    public int isZenlavex;
    // 是否激活音响 1是 0否
    public int isSoundBoxAct;
    // 是否激活微米盒 1是 0否
    public int isMixPadAct;
    // 是否可以激活 1是 0否
    public int isCanAct;
    // 不能激活的具体原因
    public String actFailReason;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getIsZenlavex() {
        return isZenlavex;
    }

    public void setIsZenlavex(int isZenlavex) {
        this.isZenlavex = isZenlavex;
    }


    public int getIsSoundBoxAct() {
        return isSoundBoxAct;
    }

    public void setIsSoundBoxAct(int isSoundBoxAct) {
        this.isSoundBoxAct = isSoundBoxAct;
    }

    public int getIsMixPadAct() {
        return isMixPadAct;
    }

    public void setIsMixPadAct(int isMixPadAct) {
        this.isMixPadAct = isMixPadAct;
    }

    public int getIsCanAct() {
        return isCanAct;
    }

    public void setIsCanAct(int isCanAct) {
        this.isCanAct = isCanAct;
    }

    public String getActFailReason() {
        return actFailReason;
    }

    public void setActFailReason(String actFailReason) {
        this.actFailReason = actFailReason;
    }

    @Override
    public String toString() {
        // Quotes the two string fields but not the ints, so a null reason prints as 'null' inside
        // quotes.
        return "MusicServiceActiviteResult{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", isZenlavex=" + isZenlavex +
                ", isSoundBoxAct=" + isSoundBoxAct +
                ", isMixPadAct=" + isMixPadAct +
                ", isCanAct=" + isCanAct +
                ", actFailReason='" + actFailReason + '\'' +
                '}';
    }
}
