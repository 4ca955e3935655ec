/*
 * Checks that storing an energy-saving reminder of the current family schedules an exact alarm for
 * the window's start, and that the start alarm's receiver replaces it with one for the window's
 * end. Setup order matters: the database and the current family id come before the insert, because
 * the insert is what schedules the alarm. The scheduled intent is read back through
 * ShadowAlarmManager and passed by hand into EnergyRemindReceiver, as the alarm is never fired in
 * the test.
 */
package com.zenlavex.homemate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.broadcastreceiver.EnergyRemindReceiver;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.model.family.FamilyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The energy-saving reminder: storing the current family's reminder window arms an exact alarm at
 * its start for the manifest's EnergyRemindReceiver; when that alarm goes off, the receiver arms
 * the alarm for the window's end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnergyRemindAlarmTest {

    /**
     * One hour in milliseconds; the long suffix keeps the product in long arithmetic.
     */
    private static final long HOUR = 3600 * 1000L;

    @After
    public void tearDown() {
        // The family id and the database are static, so both are cleared here for the next test.
        FamilyManager.sCurrentFamilyId = null;
        BaseDao.releaseDB();
    }

    /**
     * Reminder times are stored as a time of day only, so two hours from 10:15:30.250 becomes
     * "12:15:30" and the milliseconds are dropped.
     */
    private static String clock(long millis) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(millis));
    }

    @Test
    public void theReminderWindowArmsItsStartThenItsEnd() {
        Context context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        BaseDao.initDB(context);
        FamilyManager.sCurrentFamilyId = "fam-1";
        long now = System.currentTimeMillis();
        MessagePush remind = new MessagePush();
        remind.setPushId("push-1");
        remind.setUserId("user-1");
        remind.setFamilyId("fam-1");
        remind.setType(11);
        remind.setStartTime(clock(now + 2 * HOUR));
        remind.setEndTime(clock(now + 3 * HOUR));
        // Inserting the row is what arms the alarm; no scheduling call is made by the test.
        new MessagePushDao().insertData(remind);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // The 65-second margin absorbs the milliseconds dropped by clock() and leaves room for
        // minor rounding by the scheduler.
        assertTrue(Math.abs(scheduled.get(0).triggerAtTime - (now + 2 * HOUR)) < 65000);
        Intent start = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(EnergyRemindReceiver.class.getName(), start.getComponent().getClassName());
        assertEquals("true", start.getStringExtra("isStart"));

        // The start alarm goes off: the receiver arms the end of the window in its place.
        new EnergyRemindReceiver().onReceive(context, start.putExtra("timeStamp", String.valueOf(now - 1000)));
        // A short idle lets anything the receiver posted to the main looper run before the alarms
        // are read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        scheduled = alarms.getScheduledAlarms();
        // Still exactly one alarm: the end alarm takes the place of the start alarm rather than
        // being added beside it.
        assertEquals(1, scheduled.size());
        assertTrue(Math.abs(scheduled.get(0).triggerAtTime - (now + 3 * HOUR)) < 65000);
        assertEquals("false", shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra("isStart"));
    }
}
