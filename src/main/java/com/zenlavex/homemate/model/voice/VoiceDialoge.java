/*
 * Dialogue part of a voice reply: a text, an int type, and the list of ObjectMessage targets. When
 * the key is absent, objects is null rather than an empty list. Values of type are not checked
 * here.
 */
package com.zenlavex.homemate.model.voice;

import java.io.Serializable;
import java.util.List;

public class VoiceDialoge implements Serializable {
    public String text;
    public int type;
    public List<ObjectMessage> objects;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ObjectMessage> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectMessage> objects) {
        this.objects = objects;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "VoiceControlResult{" +
                "text='" + text + '\'' +
                ", objects=" + objects +
                '}';
    }
}
