/*
 * BaseEvent carrying a houseId string set by the constructor and returned unchanged by getHouseId.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * houseId事件对象
 */

public class HouseIdEvent extends BaseEvent {
    public String houseId;

    public HouseIdEvent(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseId() {
        return houseId;
    }
}
