/*
 * Parsed reply to a voice command: a status code, an ask type and an optional dialogue. When the
 * reply has no JSON payload, VoiceControl sets only status, so askType stays 0 and dialoge stays
 * null.
 */
package com.zenlavex.homemate.model.voice;

import java.io.Serializable;

public class VoiceControlResult implements Serializable {

    public int status;
    public int askType;
    public VoiceDialoge dialoge;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAskType() {
        return askType;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public VoiceDialoge getDialoge() {
        return dialoge;
    }

    public void setDialoge(VoiceDialoge dialoge) {
        this.dialoge = dialoge;
    }

    @Override
    public String toString() {
        return "VoiceControlResult{" +
                "status=" + status +
                ", askType=" + askType +
                ", dialoge=" + dialoge +
                '}';
    }
}
