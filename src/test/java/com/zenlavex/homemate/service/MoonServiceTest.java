/*
 * Checks the keep-alive chain: KeepLiveHelper starts MoonService, whose timer restarts
 * ViCenterService every three minutes of looper time, and a second start does not add a second
 * timer. Started services are only recorded by the shadow application, so each is built or read
 * back from its recorded intent. A separate test checks that TempService enters the foreground and
 * at once leaves it, removes its notification and stops itself.
 */
package com.zenlavex.homemate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenlavex.homemate.core.keeplive.KeepLiveHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowService;

import java.time.Duration;

/**
 * The keep-alive service: started through KeepLiveHelper, MoonService runs a three-minute
 * heartbeat that restarts ViCenterService when it is not running; TempService (which MoonService
 * starts on API 18..25 only) goes foreground and leaves it at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoonServiceTest {

    private ServiceController<MoonService> moon;

    @After
    public void tearDown() {
        if (moon != null) {
            // The heartbeat timer is stopped explicitly before destroy so no scheduled restart
            // outlives the test.
            moon.get().heartbeatTimer.stopTimer();
            moon.destroy();
        }
    }

    @Test
    public void theHeartbeatRestartsTheCentralServiceOncePerThreeMinutes() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowApplication app = shadowOf((Application) context);
        // Returns true when it issues the start; the started intent is then read back from the
        // shadow application.
        assertTrue(KeepLiveHelper.ensureMoonRunning(context, "HomeMateReceiver"));
        Intent start = app.getNextStartedService();
        assertEquals(MoonService.class.getName(), start.getComponent().getClassName());
        moon = Robolectric.buildService(MoonService.class, start).create().startCommand(0, 1);
        // API 35: no TempService.
        assertNull(app.getNextStartedService());

        // Advancing the looper clock by exactly three minutes lets one heartbeat fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Intent restart = app.getNextStartedService();
        assertEquals(ViCenterService.class.getName(), restart.getComponent().getClassName());
        // The extra key is spelled "intentSourcce" as the service writes it; the value names
        // MoonService as the caller.
        assertEquals("MoonService", restart.getStringExtra("intentSourcce"));

        // Started again, it still runs one timer: one restart in the next three minutes.
        moon.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(ViCenterService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        // Null here shows only one ViCenterService start was recorded in the second three minutes.
        assertNull(app.getNextStartedService());
    }

    @Test
    public void tempServiceLeavesTheForegroundAndStopsItself() {
        // Created and started directly; onStartCommand is where it goes foreground and then backs
        // out.
        ServiceController<TempService> temp = Robolectric.buildService(TempService.class).create().startCommand(0, 1);
        ShadowService shadow = shadowOf(temp.get());
        assertEquals(TempService.NOTIFICATION_ID, shadow.getLastForegroundNotificationId());
        assertTrue(shadow.isForegroundStopped());
        // True only if stopForeground was asked to remove the notification along with leaving the
        // foreground.
        assertTrue(shadow.getNotificationShouldRemoved());
        assertTrue(shadow.isStoppedBySelf());
        temp.destroy();
    }
}
