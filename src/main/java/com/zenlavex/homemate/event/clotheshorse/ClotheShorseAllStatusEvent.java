/*
 * Carries a list of ClotheShorseAllStatus entries with the command, start time and error code that
 * BaseEvent stores; the list is kept as passed, without copying.
 */
package com.zenlavex.homemate.event.clotheshorse;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.ArrayList;

public class ClotheShorseAllStatusEvent extends BaseEvent {

    public ArrayList<ClotheShorseAllStatus> clotheShorseAllStatuses;

    /**
     * Returns the public field itself, so edits through the getter or the field change the same
     * list.
     */
    public ArrayList<ClotheShorseAllStatus> getClotheShorseAllStatusList() {
        return clotheShorseAllStatuses;
    }

    public ClotheShorseAllStatusEvent(ArrayList<ClotheShorseAllStatus> clotheShorseAllStatuses,
                                      int cmd, long startTime, int errorCode) {
        super(cmd, startTime, errorCode);
        this.clotheShorseAllStatuses = clotheShorseAllStatuses;
    }

}
