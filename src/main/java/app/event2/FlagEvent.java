/*
 * BaseEvent carrying an int flag from the constructor; TYPE_ONE and TYPE_TWO are predefined
 * values, but any int is accepted.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 自定义标签区分事件
 */

public class FlagEvent extends BaseEvent {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public int flag;

    public FlagEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
