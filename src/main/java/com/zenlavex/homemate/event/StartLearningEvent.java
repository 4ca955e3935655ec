/*
 * Adds its own uid to the base action, serial and result; getUid returns this field, which hides
 * the inherited uid.
 */
package com.zenlavex.homemate.event;

public class StartLearningEvent extends BaseEvent {
    public String uid;

    public StartLearningEvent(String uid, int action, long serial, int result) {
        super(action, serial, result);
        this.uid = uid;
    }

    @Override
    public String getUid() {
        return uid;
    }
}
