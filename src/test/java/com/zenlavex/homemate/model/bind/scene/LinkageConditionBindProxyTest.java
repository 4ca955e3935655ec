/*
 * Builds linkage conditions with a small helper and asks LinkageConditionBindProxy.isBindChanged
 * whether a new condition differs from a stored list. A time condition with a null device id comes
 * first in that list, so the check has to get past it before it reaches the device condition.
 */
package com.zenlavex.homemate.model.bind.scene;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenlavex.homemate.bo.LinkageCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The change check of linkage conditions, on a linkage that also holds a time condition, which
 * names no device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkageConditionBindProxyTest {

    private static LinkageCondition condition(String id, int linkageType, String deviceId, int value) {
        LinkageCondition condition = new LinkageCondition();
        condition.setLinkageConditionId(id);
        condition.setLinkageType(linkageType);
        condition.setDeviceId(deviceId);
        condition.setValue(value);
        return condition;
    }

    @Test
    public void changedDeviceConditionIsFoundPastATimeCondition() {
        // This condition has a null device id and is listed first, so the comparison must cope
        // with a missing device before it meets the door condition.
        LinkageCondition time = condition("c0", 2, null, 127);
        LinkageCondition door = condition("c1", 0, "door-1", 1);

        // This has the same id, type and device as door, but value 0 instead of 1. The value is
        // the only difference, and the check must still report true.
        assertTrue(new LinkageConditionBindProxy().isBindChanged(condition("c1", 0, "door-1", 0), Arrays.asList(time, door)));
    }
}
