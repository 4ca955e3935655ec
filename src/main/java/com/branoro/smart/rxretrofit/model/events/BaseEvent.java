/*
 * Event base type that carries a string tag, plus a callback interface typed to one BaseEvent
 * subtype.
 */
package com.branoro.smart.rxretrofit.model.events;

public class BaseEvent {
    public String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public interface EventCallback<T extends BaseEvent>{
        void onEvent(T event);
    }
}
