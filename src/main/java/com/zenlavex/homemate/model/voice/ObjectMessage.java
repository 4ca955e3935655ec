/*
 * Wraps one ObjectItem under the key item and is the element type of VoiceDialoge's object list. A
 * missing item leaves the field null.
 */
package com.zenlavex.homemate.model.voice;

import java.io.Serializable;

public class ObjectMessage implements Serializable{
    public ObjectItem item;

    public ObjectItem getItem() {
        return item;
    }

    public void setItem(ObjectItem item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "ObjectMessage{" +
                "item=" + item +
                '}';
    }
}
