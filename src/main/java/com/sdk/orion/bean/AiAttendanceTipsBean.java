/*
 * Holds five string values for an attendance tip, namely a day count, a reward amount, two flags
 * and a message. Its getters and setters read and write the public fields directly with no parsing
 * or checks, so every value stays null until it is set or assigned.
 */
package com.sdk.orion.bean;

public class AiAttendanceTipsBean {
    /**
     * Counts and flags are kept as text, so a caller that needs a number must parse continue_days
     * and cur_reward_coin itself and handle null or non-numeric input.
     */
    public String continue_days;
    public String cur_reward_coin;
    public String flag_completed;
    public String flag_popup;
    public String message;

    public String getContinueDays() {
        return continue_days;
    }

    public String getCurRewardCoin() {
        return cur_reward_coin;
    }

    public String getFlagCompleted() {
        return flag_completed;
    }

    public String getFlagPopup() {
        return flag_popup;
    }

    public String getMessage() {
        return message;
    }

    public void setContinueDays(String continue_days) {
        this.continue_days = continue_days;
    }

    public void setCurRewardCoin(String cur_reward_coin) {
        this.cur_reward_coin = cur_reward_coin;
    }

    public void setFlagCompleted(String flag_completed) {
        this.flag_completed = flag_completed;
    }

    public void setFlagPopup(String flag_popup) {
        this.flag_popup = flag_popup;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
