/*
 * Serializable result of creating or updating a command. It holds two booleans for the create and
 * update outcomes, a message, and the command's id, texts, domain, intent, example flag and
 * display info. The booleans are read through isCreate_res and isUpdate_res. The only constructor
 * takes all ten values, so there is no empty constructor.
 */
package com.sdk.orion.bean;

import java.io.Serializable;

public class CommandCreateResponse implements Serializable {
    public boolean create_res;
    public boolean update_res;
    public String msg;
    public int command_id;
    public String command_text;
    public String domain;
    public String intent;
    public String text;
    public String display_info;
    /**
     * is_example is an int here, while CommandMarketDetailBean.DetailBean stores the field of the
     * same name as a boolean.
     */
    public int is_example;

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

    public String getMsg() {
        return msg;
    }

    public String getText() {
        return text;
    }

    public boolean isCreate_res() {
        return create_res;
    }

    public boolean isUpdate_res() {
        return update_res;
    }

    public void setCommand_id(int command_id) {
        this.command_id = command_id;
    }

    public void setCommand_text(String command_text) {
        this.command_text = command_text;
    }

    public void setCreate_res(boolean create_res) {
        this.create_res = create_res;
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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdate_res(boolean update_res) {
        this.update_res = update_res;
    }

    /**
     * Arguments run create_res, update_res, msg, then the command fields, with is_example placed
     * before display_info. The two outcome flags are independent, so nothing here stops both, one
     * or neither from being true.
     */
    public CommandCreateResponse(boolean create_res, boolean update_res, String msg, int command_id, String command_text, String domain, String intent, String text, int is_example, String display_info) {
        this.create_res = create_res;
        this.update_res = update_res;
        this.msg = msg;
        this.command_id = command_id;
        this.command_text = command_text;
        this.domain = domain;
        this.intent = intent;
        this.text = text;
        this.is_example = is_example;
        this.display_info = display_info;
    }
}
