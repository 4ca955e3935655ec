/*
 * Holds a set of app settings: switch values for crash, feedback, logging and log upload, a bbs
 * link, a guide image for query history, voicepay and wallet switch objects, and a list of popups.
 * Most values are plain fields with accessors; the nested classes group related values, and
 * TaskWalletSwitch is the type of both ai_chain_switch and task_wallet_switch. Object fields stay
 * null and booleans false until set, so callers need null checks before reading nested values.
 */
package com.sdk.orion.bean;

import java.util.List;

public class OnStartBean {
    /**
     * An int rather than a boolean, so it carries a numeric code this class never interprets; it
     * reads as 0 when unset.
     */
    public int crash_switch;
    public String bbs_url;
    public boolean feedbackEnable;
    public boolean showSwitchControlButton;
    public boolean logEnable;
    /**
     * False until set, like every boolean field here.
     */
    public boolean log_upload_4g;
    public TopQueryHistoryBean top_query_history;
    public TaskVoicePrintSwitch voicepay_switch;
    /**
     * Shares the TaskWalletSwitch type with task_wallet_switch below, but the two are separate
     * fields read through different accessors.
     */
    public TaskWalletSwitch ai_chain_switch;
    public TaskWalletSwitch task_wallet_switch;

    //启动弹窗
    public List<PopupsBean> popups;

    public TaskWalletSwitch getTask_wallet_switch() {
        return task_wallet_switch;
    }

    public void setTask_wallet_switch(TaskWalletSwitch task_wallet_switch) {
        this.task_wallet_switch = task_wallet_switch;
    }

    public TaskVoicePrintSwitch getVoicepay_switch() {
        return voicepay_switch;
    }

    public void setVoicepay_switch(TaskVoicePrintSwitch voicepay_switch) {
        this.voicepay_switch = voicepay_switch;
    }

    public boolean isLog_upload_4g() {
        return log_upload_4g;
    }

    public void setLog_upload_4g(boolean log_upload_4g) {
        this.log_upload_4g = log_upload_4g;
    }

    public int getCrash_switch() {
        return crash_switch;
    }

    public void setCrash_switch(int crash_switch) {
        this.crash_switch = crash_switch;
    }

    /**
     * The accessor uses camel case while the field keeps bbs_url; both name the same value.
     */
    public String getBbsUrl() {
        return bbs_url;
    }

    public void setBbsUrl(String bbsUrl) {
        bbs_url = bbsUrl;
    }

    public boolean isFeedbackEnable() {
        return feedbackEnable;
    }

    public void setFeedbackEnable(boolean feedbackEnable) {
        this.feedbackEnable = feedbackEnable;
    }

    public boolean isShowSwitchControlButton() {
        return showSwitchControlButton;
    }

    public void setShowSwitchControlButton(boolean showSwitchControlButton) {
        this.showSwitchControlButton = showSwitchControlButton;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public TopQueryHistoryBean getTop_query_history() {
        return top_query_history;
    }

    public void setTop_query_history(TopQueryHistoryBean top_query_history) {
        this.top_query_history = top_query_history;
    }

    /**
     * Returned as held, so a null list stays null; nothing here filters popups by their start_ts
     * and end_ts window.
     */
    public List<PopupsBean> getPopups() {
        return popups;
    }

    public void setPopups(List<PopupsBean> popups) {
        this.popups = popups;
    }

    /**
     * Reads ai_chain_switch through a name starting with a lowercase "ai"; its setter below
     * follows the same naming.
     */
    public TaskWalletSwitch getaiChainSwitch() {
        return ai_chain_switch;
    }

    public void setaiChainSwitch(TaskWalletSwitch aiChainSwitch) {
        ai_chain_switch = aiChainSwitch;
    }

    /**
     * A guide image address and the address it links to, both plain strings with no checks.
     */
    public static class TopQueryHistoryBean {

        public String guide_image_url;
        public String guide_image_jump_url;

        public String getGuide_image_url() {
            return guide_image_url;
        }

        public void setGuide_image_url(String guide_image_url) {
            this.guide_image_url = guide_image_url;
        }

        public String getGuide_image_jump_url() {
            return guide_image_jump_url;
        }

        public void setGuide_image_jump_url(String guide_image_jump_url) {
            this.guide_image_jump_url = guide_image_jump_url;
        }
    }

    /**
     * One popup entry; the validity window lives in start_ts and end_ts, which this class never
     * compares against the current time.
     */
    public static class PopupsBean {
        public int id;
        public String title;
        //链接类型
        public int link_type;
        public String link_url;
        //弹窗有效期开始时间戳
        public int start_ts;
        //弹窗有效期结束时间戳
        public int end_ts;
        public String image_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getLink_type() {
            return link_type;
        }

        public void setLink_type(int link_type) {
            this.link_type = link_type;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public int getStart_ts() {
            return start_ts;
        }

        public void setStart_ts(int start_ts) {
            this.start_ts = start_ts;
        }

        public int getEnd_ts() {
            return end_ts;
        }

        public void setEnd_ts(int end_ts) {
            this.end_ts = end_ts;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }

    /**
     * Holds voicepay_switch and voicepay_off_tips as strings; the switch is text, not a boolean,
     * and nothing here parses it.
     */
    public static class TaskVoicePrintSwitch {
        public String voicepay_switch;
        public String voicepay_off_tips;

        public String getVoicepay_switch() {
            return voicepay_switch;
        }

        public void setVoicepay_switch(String voicepay_switch) {
            this.voicepay_switch = voicepay_switch;
        }

        public String getVoicepay_off_tips() {
            return voicepay_off_tips;
        }

        public void setVoicepay_off_tips(String voicepay_off_tips) {
            this.voicepay_off_tips = voicepay_off_tips;
        }
    }

    /**
     * A single String named android, kept exactly as received with no parsing.
     */
    public static class TaskWalletSwitch {
        public String android;

        public String getAndroid() {
            return android;
        }

        public void setAndroid(String android) {
            this.android = android;
        }
    }
}
