/*
 * Serializable record of one command. It holds integer ids for the command and its market entry,
 * an is_example integer, and strings for the command text, domain, intent, text, nlu, action and
 * display info. The only constructor takes all ten values, so there is no no-argument constructor
 * and every instance starts with explicit values. The setters can change any field afterwards.
 */
package com.sdk.orion.bean;

import java.io.Serializable;

public class CommandBean implements Serializable {
    public int command_id;
    public String command_text;
    public String domain;
    public String intent;
    public String text;
    public String nlu;
    public String action;
    public String display_info;
    /**
     * is_example is an int rather than a boolean, and nothing here limits it to 0 or 1.
     */
    public int is_example;
    public int market_command_id;

    public int getCommand_id() {
        return command_id;
    }

    public String getCommand_text() {
        return command_text;
    }

    public String getDisplay_info() {
        return display_info;
    }

    public String getDomain() {
        return domain;
    }

    public String getIntent() {
        return intent;
    }

    public int getIs_example() {
        return is_example;
    }

    public int getMarket_command_id() {
        return market_command_id;
    }

    public String getNlu() {
        return nlu;
    }

    public String getText() {
        return text;
    }

    public void setCommand_id(int command_id) {
        this.command_id = command_id;
    }

    public void setCommand_text(String command_text) {
        this.command_text = command_text;
    }

    public void setDisplay_info(String display_info) {
        this.display_info = display_info;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setIs_example(int is_example) {
        this.is_example = is_example;
    }

    public void setMarket_command_id(int market_command_id) {
        this.market_command_id = market_command_id;
    }

    public void setNlu(String nlu) {
        this.nlu = nlu;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * The parameter order differs from the order the fields are declared in. is_example comes
     * before nlu and action, and display_info comes before market_command_id. Positional calls
     * must follow this signature, for example new CommandBean(1, cmdText, domain, intent, text, 0,
     * nlu, action, info, 5).
     */
    public CommandBean(int command_id, String command_text, String domain, String intent, String text, int is_example,String nlu,String action, String display_info, int market_command_id) {
        this.command_id = command_id;
        this.command_text = command_text;
        this.domain = domain;
        this.intent = intent;
        this.text = text;
        this.is_example = is_example;
        this.action = action;
        this.display_info = display_info;
        this.nlu = nlu;
        this.market_command_id = market_command_id;
    }
}
