/*
 * Holds a list of DetailsBean entries, each a summary of one market command with an id, creation
 * and update times, command text, text, domain, intent and a collected flag. The list getter
 * returns the stored list itself, which is null until set.
 */
package com.sdk.orion.bean;

import java.util.List;

public class CommandMarketListBean {

    public List<DetailsBean> details;

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * Static nested summary type. It has no display_info or is_example, both of which
     * CommandMarketDetailBean.DetailBean carries.
     */
    public static class DetailsBean {

        public int market_command_id;
        /**
         * Both times are stored as int, so their values are limited to the signed 32-bit range,
         * which ends at 2147483647.
         */
        public int create_ts;
        public int update_ts;
        public String command_text;
        public String text;
        public String domain;
        public String intent;
        /**
         * is_collect defaults to false when it is never set.
         */
        public boolean is_collect;

        public int getMarket_command_id() {
            return market_command_id;
        }

        public int getCreate_ts() {
            return create_ts;
        }

        public int getUpdate_ts() {
            return update_ts;
        }

        public String getCommand_text() {
            return command_text;
        }

        public String getText() {
            return text;
        }

        public String getDomain() {
            return domain;
        }

        public String getIntent() {
            return intent;
        }

        public boolean isIs_collect() {
            return is_collect;
        }

        public void setMarket_command_id(int market_command_id) {
            this.market_command_id = market_command_id;
        }

        public void setCreate_ts(int create_ts) {
            this.create_ts = create_ts;
        }

        public void setUpdate_ts(int update_ts) {
            this.update_ts = update_ts;
        }

        public void setCommand_text(String command_text) {
            this.command_text = command_text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setIntent(String intent) {
            this.intent = intent;
        }

        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }
    }
}
