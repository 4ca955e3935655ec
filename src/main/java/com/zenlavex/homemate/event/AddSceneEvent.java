/*
 * Result event for adding a scene, carrying the new Scene, a limit count and a uid held in this
 * class's own field.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Scene;

public class AddSceneEvent extends BaseEvent {
    public String uid;
    public Scene scene;
    public int limitCount;
    /**
     * Unlike most events here, uid and scene come before cmd, serial and result, and limitCount
     * comes last.
     */
    public AddSceneEvent(String uid ,Scene scene, int cmd, long serial, int result, int limitCount) {
        super(cmd, serial, result);
        this.uid = uid;
        this.scene = scene;
        this.limitCount = limitCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public Scene getScene() {
        return scene;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        // The base toString is appended after the closing brace, which adds cmd, result and
        // serial; limitCount is not printed.
        return "AddSceneEvent{" +
                "uid='" + uid + '\'' +
                ", scene=" + scene +
                '}'+super.toString();
    }
}
