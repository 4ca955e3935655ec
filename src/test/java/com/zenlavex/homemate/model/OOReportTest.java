/*
 * Checks that an OOReport built on the Robolectric application passes a device's online change to
 * a listener registered through registerOOReport. One event for hub-1 and device-1 with state 1
 * must reach the listener exactly once.
 */
package com.zenlavex.homemate.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenlavex.homemate.event.OOReportEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Online and offline changes of devices reach the listeners registered with OOReport.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OOReportTest {

    @Test
    public void aRegisteredOOReportListenerHearsTheChange() {
        OOReport report = new OOReport(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        report.registerOOReport((OOReport.OOReportListener) (uid, deviceId, onOffline) ->
                heard.add(uid + "/" + deviceId + "/" + onOffline));

        report.noticeDeviceOnlineChanged(OOReportEvent.getOOReportEvent("hub-1", "device-1", 1, true));

        // Exactly one call, whose arguments are joined as uid/deviceId/onOffline. unregister runs
        // only when the assertion passes.
        assertEquals("[hub-1/device-1/1]", heard.toString());
        report.unregister();
    }
}
