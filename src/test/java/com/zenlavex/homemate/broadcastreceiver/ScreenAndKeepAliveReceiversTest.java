/*
 * Broadcasts go through the application context, so Robolectric hands them to the receivers the
 * manifest declares. The main looper is then drained so the receivers finish before any assertion.
 * Started services are read back one at a time from the shadow application, and the shadow
 * ActivityManager's lists of services and processes stand in for what the system reports as
 * running. UserManager's instance and the activity start count are static, so both are reset
 * around each test, and the MainScreen subscriber collects the MainEvents the receivers post.
 */
package com.zenlavex.homemate.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.model.main.MainEvent;
import com.zenlavex.homemate.service.MoonService;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.sharedPreferences.BackgroundTimeCache;
import com.zenlavex.homemate.sharedPreferences.ScreenShakeCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The manifest's receivers as Android delivers to them: a network change (MoonReceiver) and the
 * repeat alarm (HomeMateReceiver) keep the central services running for a signed-in user; screen
 * off (HomeMateReceiver, PhoneScreenReceiver) records when the app went to the background, and
 * screen on after a long absence reloads the data, or restarts the central service when the app is
 * in the background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenAndKeepAliveReceiversTest.App.class)
public class ScreenAndKeepAliveReceiversTest {

    /** As in the app, the application context is set before any receiver is made. */
    public static class App extends Application {
        /**
         * Setting the field in the constructor makes it non-null from the moment the application
         * object exists; setUp reads it back from there.
         */
        public App() {
            ViHomeApplication.context = this;
        }
    }

    /** What the main screen would get. */
    public static class MainScreen {
        final List<MainEvent> events = new ArrayList<>();

        /**
         * greenrobot EventBus calls onEvent on the posting thread, which here is the main looper
         * the receivers run on.
         */
        public void onEvent(MainEvent event) {
            events.add(event);
        }
    }

    private Context context;
    private ShadowApplication app;
    private final MainScreen mainScreen = new MainScreen();

    @Before
    public void setUp() {
        context = ViHomeApplication.context;
        app = shadowOf((Application) context);
        BaseCache.setContext(context);
        // Nulling the instance keeps user state from an earlier test from carrying over.
        UserManager.sInstance = null;
        // A count of 0 means no activity has started; the last test moves it with onStart and
        // onStop to put the app in front or in the background.
        com.zenlavex.homemate.util.ActivityManager.getInstance().activityStartedCount = 0;
        EventBus.getDefault().register(mainScreen);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(mainScreen);
        com.zenlavex.homemate.util.ActivityManager.getInstance().activityStartedCount = 0;
        UserManager.sInstance = null;
    }

    /**
     * Draining the looper after the send lets every receiver finish its onReceive before the
     * caller asserts.
     */
    private void broadcast(String action) {
        context.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Replaces the running-services list with just this service, so a receiver that checks whether
     * it runs sees it as running.
     */
    private void running(Class<?> service) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, service);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(new ArrayList<>(Collections.singletonList(info)));
    }

    /**
     * Takes the next started intent off the queue, so a following call sees the start after it.
     * The intentSourcce extra names the receiver that started the service.
     */
    private void assertStarted(Class<?> service, String source) {
        Intent started = app.getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        assertEquals(source, started.getStringExtra("intentSourcce"));
    }

    @Test
    public void aNetworkChangeRestartsTheCentralService() {
        // No user is saved in this test, yet the network change still starts ViCenterService.
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertStarted(ViCenterService.class, "MoonReceiver");

        // A start the system refuses (background limits) is only logged.
        Context refusing = new ContextWrapper(context) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service");
            }
        };
        // Called directly with a context whose startService throws; the test passes only if the
        // exception does not leave onReceive.
        new MoonReceiver().onReceive(refusing, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // Once ViCenterService is listed as running, the same change starts nothing.
        running(ViCenterService.class);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertNull(app.getNextStartedService());
    }

    @Test
    public void aMobileNetworkOfAnUnlistedKindAlsoRestartsTheCentralService() {
        // An active mobile network of type NETWORK_TYPE_UNKNOWN.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        TelephonyManager.NETWORK_TYPE_UNKNOWN, true, NetworkInfo.State.CONNECTED));
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertStarted(ViCenterService.class, "MoonReceiver");
    }

    @Test
    public void theRepeatAlarmKeepsTheServicesOfASignedInUserRunning() {
        // With no saved user, the alarm starts nothing.
        broadcast("HOMEMATE_REPEATE_ALARM");
        assertNull(app.getNextStartedService());

        // Once a user is saved, the alarm starts ViCenterService and nothing else, which the
        // following assertNull checks.
        UserCache.saveUser(context, "13800000000", "md5", true);
        broadcast("HOMEMATE_REPEATE_ALARM");
        assertStarted(ViCenterService.class, "HomeMateReceiver");
        assertNull(app.getNextStartedService());

        // The central service runs: the heartbeat (no network here, so nothing is sent) and
        // MoonService.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With ViCenterService already running, the alarm starts MoonService instead.
        running(ViCenterService.class);
        broadcast("HOMEMATE_REPEATE_ALARM");
        assertStarted(MoonService.class, "HomeMateReceiver");
    }

    @Test
    public void screenOffMarksTheBackgroundAndScreenOnAfterALongAbsenceReloads() {
        UserCache.saveUser(context, "13800000000", "md5", true);
        // A nonzero lock_password_time that screen off is expected to reset to 0.
        BaseCache.putLong(BaseCache.getKey("lock_password_time"), 12345L);
        // Puts the app in front for the first half of the test.
        com.zenlavex.homemate.util.ActivityManager.getInstance().onStart();
        // Seconds, the unit in which the background start time is compared below.
        long now = System.currentTimeMillis() / 1000;
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertFalse(ScreenShakeCache.isScreenOn(context));
        assertTrue(BackgroundTimeCache.getBackgroundStartTime(context) >= now);
        assertEquals(0L, BaseCache.getLong(BaseCache.getKey("lock_password_time")));

        // Half an hour later the user unlocks the phone with the app in front: data reloads.
        context.getSharedPreferences("HomeMateBackgroundTime_KEY", Context.MODE_PRIVATE).edit()
                .putLong("HomeMateBackgroundTime", now - 1801).commit();
        // The stored background start is now 1801 s back, just over half an hour.
        broadcast(Intent.ACTION_SCREEN_ON);
        assertTrue(ScreenShakeCache.isScreenOn(context));
        assertEquals(1, mainScreen.events.size());
        // The single MainEvent is a reload whose load-data event carries no uid.
        assertNull(mainScreen.events.get(0).getLoadDataEvent().getUid());
        // In front, screen on reloads but starts no service.
        assertNull(app.getNextStartedService());

        // With the app in the background, unlocking only makes sure the central service runs.
        com.zenlavex.homemate.util.ActivityManager.getInstance().onStop();
        // An empty process list as well leaves the app in the background by both its own count and
        // the system's list.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.emptyList());
        broadcast(Intent.ACTION_USER_PRESENT);
        assertStarted(ViCenterService.class, "HomeMateReceiver");
        // The unlock in the background posts no new MainEvent.
        assertEquals(1, mainScreen.events.size());
    }
}
