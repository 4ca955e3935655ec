/*
 * Signs in twice in separate tests: once with TimerApi's own context for timers and timer groups,
 * and once with this test's Application for countdowns, security warnings and sensor reads. Each
 * step makes a facade call and checks the event and result in the answer. It then takes the
 * matching cmd from the server's request log to check the values sent. server.statuses makes the
 * server refuse a cmd with a given code; server.creates names what it hands back for a cmd.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.bo.WarningMember;
import com.zenlavex.homemate.dao.CountdownDao;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.AddCountdownEvent;
import com.zenlavex.homemate.event.AddTimerEvent;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.DeleteCountdownEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Timers, timer groups, countdowns, security warnings and sensor reads through their facades: each
 * call sends its cmd with the facade's values, and the server's answer (or refusal) reaches the
 * caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerSecurityApiTest extends ServerApiTestBase {

    /**
     * Built afresh for each call, so every timer request carries the same hub, timing and device
     * ids.
     */
    private static Timing timing() {
        Timing timing = new Timing();
        timing.setUid("hub-1");
        timing.setTimingId("timing-1");
        timing.setDeviceId("socket-1");
        return timing;
    }

    @Test
    public void timersAndTimerGroupsAreAddedAndDeletedAndAFullListIsRefused() throws Exception {
        signIn(TimerApi.context);

        Object[] added = awaitData(l -> TimerApi.createTimingTask(USER, "socket-1", timing(), l));
        assertTrue(added[0] instanceof AddTimerEvent);
        assertEquals(0, ((BaseEvent) added[0]).getResult());
        // deviceId and uid travel at the top level while the timing goes as a nested object.
        JSONObject add = sent(55);
        assertEquals("socket-1", add.getString("deviceId"));
        assertEquals("hub-1", add.getString("uid"));
        assertEquals("timing-1", add.getJSONObject("timing").getString("timingId"));

        BaseEvent deleted = await(l -> TimerApi.deleteTimingTask(USER, "socket-1", timing(), l));
        assertEquals(57, deleted.getCmd());
        assertEquals(0, deleted.getResult());
        // The delete carries the timing's id at the top level.
        assertEquals("timing-1", sent(57).getString("timingId"));

        TimingGroup group = new TimingGroup();
        group.setTimingGroupId("group-1");
        group.setName("Workdays");
        assertEquals(0, await(l -> TimerApi.createModelTimingTask(group, Collections.singletonList(timing()), l)).getResult());
        JSONObject addGroup = sent(133);
        assertEquals("Workdays", addGroup.getJSONObject("timingGroup").getString("name"));
        // A group and its timings go in one request: the group object plus an array of timings.
        assertEquals("timing-1", addGroup.getJSONArray("timings").getJSONObject(0).getString("timingId"));

        assertEquals(0, await(l -> TimerApi.deleteModelTimingTask("group-1", l)).getResult());
        // deleteModelTimingTask takes only the group id, which the request carries as
        // timingGroupId.
        assertEquals("group-1", sent(135).getString("timingGroupId"));

        // A hub with no room for another timer refuses it; the code reaches the listener.
        server.statuses.put(55, ErrorCode.TIMING_COUNT_MAX_ERROR);
        Object[] refused = awaitData(l -> TimerApi.createTimingTask(USER, "socket-1", timing(), l));
        // statuses stays set, so any later cmd 55 in this test would be refused too.
        assertEquals(ErrorCode.TIMING_COUNT_MAX_ERROR, ((BaseEvent) refused[0]).getResult());
    }

    @Test
    public void countdownsSecurityWarningsAndSensorReads() throws Exception {
        signIn(null);

        Countdown countdown = new Countdown();
        countdown.setUid("hub-1");
        countdown.setDeviceId("socket-1");
        countdown.setOrder("off");
        countdown.setTime(600);
        countdown.setName("Heater");
        // The server makes the countdown from what the request carries and hands it back with its id.
        server.creates.put(109, "countdown");
        Object[] added = awaitData(l -> CountDownApi.createCountDown(USER, countdown, l));
        assertTrue(added[0] instanceof AddCountdownEvent);
        assertEquals(0, ((BaseEvent) added[0]).getResult());
        // The second listener value is the countdown the server built, so its id is checked only
        // for being non-empty.
        Countdown created = (Countdown) added[1];
        assertEquals("socket-1", created.getDeviceId());
        assertTrue(created.getCountdownId().length() > 0);
        JSONObject add = sent(109);
        assertEquals("hub-1", add.getString("uid"));
        assertEquals("socket-1", add.getString("deviceId"));
        assertEquals("off", add.getString("order"));
        assertEquals(600, add.getInt("time"));

        // Pausing it names the hub as uid and the user as userName; the stored countdown is paused.
        assertEquals(0, ((BaseEvent) awaitData(l -> CountDownApi.activateCountDownTask(USER, "hub-1", created.getCountdownId(), 1, l))[0]).getResult());
        JSONObject activate = sent(112);
        assertEquals("hub-1", activate.getString("uid"));
        assertEquals(USER, activate.getString("userName"));
        // The pause flag passed in, 1, is found on the local row looked up by hub and countdown
        // id.
        assertEquals(1, new CountdownDao().selCountdown("hub-1", created.getCountdownId()).getIsPause());

        // countdown-1 was never created here, yet the delete is still answered with 0.
        Object[] deleted = awaitData(l -> CountDownApi.deleteCountDown(USER, "hub-1", "countdown-1", l));
        assertTrue(deleted[0] instanceof DeleteCountdownEvent);
        assertEquals(0, ((BaseEvent) deleted[0]).getResult());
        assertEquals("countdown-1", sent(111).getString("countdownId"));

        // Set before the call so the cmd 132 answer carries a secLeftCallCount.
        server.creates.put(132, "secLeftCallCount");
        assertEquals(0, awaitList(l -> SecurityApi.getSecurityCallCount(USER, l)).getResult());
        // getSecurityCallCount sends the user name as uid.
        assertEquals(USER, sent(132).getString("uid"));

        WarningMember member = new WarningMember();
        member.setMemberName("Mum");
        member.setMemberPhone("13900000000");
        // The one member goes in the first of three level lists; the other two are empty.
        BaseEvent warning = awaitList(l -> SecurityApi.setSecurityWarning(USER, "night", 1,
                new ArrayList<>(Collections.singletonList(member)), new ArrayList<WarningMember>(), new ArrayList<WarningMember>(), l));
        assertEquals(131, warning.getCmd());
        assertEquals(0, warning.getResult());
        JSONObject setWarning = sent(131);
        assertEquals(1, setWarning.getInt("notify"));
        // notify carries the 1 passed in, and level1 holds the first list's members.
        assertEquals("13900000000", setWarning.getJSONArray("level1").getJSONObject(0).getString("memberPhone"));

        Device sensor = new Device();
        sensor.setUid("hub-1");
        sensor.setDeviceId("sensor-1");
        assertEquals(0, awaitList(l -> SensorApi.getSensorHourAverage(USER, sensor, 6, l)).getResult());
        JSONObject average = sent(163);
        assertEquals("sensor-1", average.getString("deviceId"));
        // hour carries the 6 passed as the third argument.
        assertEquals(6, average.getInt("hour"));

        assertEquals(0, awaitList(l -> SensorApi.getRecordStatus("hub-1", "sensor-1", "2026-12-14", 20, 2, 0, l)).getResult());
        JSONObject record = sent(130);
        assertEquals("sensor-1", record.getString("deviceId"));
        assertEquals(USER, record.getString("userName"));
        assertEquals(2, record.getInt("type"));
        // 20 and 2 arrive as pageCount and type, and userName is the signed-in user although
        // getRecordStatus was given none.
        assertEquals(20, record.getInt("pageCount"));
    }

    @Test
    public void activatingACountdownNotStoredLocallyStillAnswersTheListener() throws Exception {
        signIn(null);

        // countdown-9 was never created, so no local row exists to pause, yet the listener still
        // hears 0.
        BaseEvent activated = (BaseEvent) awaitData(l -> CountDownApi.activateCountDownTask(USER, "hub-1", "countdown-9", 0, l))[0];
        assertEquals(0, activated.getResult());
    }
}
