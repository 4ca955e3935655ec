/*
 * Wraps a single DetailBean describing one market command. The outer class holds only the detail
 * reference, which stays null until set, so callers must check it before reading any field.
 * DetailBean carries an int market_command_id, string command text, text, domain, intent and
 * display info, and two booleans for the example and collected states.
 */
package com.sdk.orion.bean;

public class CommandMarketDetailBean {

    public DetailBean detail;


    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }


    /**
     * Static nested, so it can be built on its own. Unlike CommandBean, is_example is a boolean
     * here, so moving values between the two types needs an explicit conversion between int and
     * boolean.
     */
    public static class DetailBean {

        public int market_command_id;
        public String command_text;
        public String text;
        public String domain;
        public String intent;
        public String display_info;
        public boolean is_example;
        public boolean is_collect;

        public int getMarket_command_id() {
            return market_command_id;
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

        public String getDisplay_info() {
            return display_info;
        }

        public boolean isIs_example() {
            return is_example;
        }

        public boolean isIs_collect() {
            return is_collect;
        }

        public void setMarket_command_id(int market_command_id) {
            this.market_command_id = market_command_id;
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

        public void setDisplay_info(String display_info) {
            this.display_info = display_info;
        }

        public void setIs_example(boolean is_example) {
            this.is_example = is_example;
        }

        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }
    }
}
