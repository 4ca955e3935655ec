/*
 * Single callback that receives the result event once a request answers.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.event.BaseEvent;

public interface EventDataListener{
    /**
     * @param baseEvent  结果事件，{@code getResult()}为0表示成功
     */
    void onResultReturn(BaseEvent baseEvent);
}
