/*
 * Holds a command's text, domain and intent together with a raw Map of slots. It has an empty
 * constructor and a second constructor that takes domain, intent, text and slots in that order.
 */
package com.sdk.orion.bean;

import java.util.Map;

public class CommandCUCBean {


    public String text;
    public String domain;
    public String intent;
    /**
     * The Map is raw, so its keys and values are unchecked. The constructor and setter store the
     * caller's own map, so later changes to that map show through getSlots.
     */
    public Map slots;

    public CommandCUCBean() {
    }

    public CommandCUCBean(String domain, String intent, String text, Map slots) {

        this.domain = domain;
        this.intent = intent;
        this.text = text;
        this.slots = slots;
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

    public Map getSlots() {
        return slots;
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

    public void setSlots(Map slots) {
        this.slots = slots;
    }
}
