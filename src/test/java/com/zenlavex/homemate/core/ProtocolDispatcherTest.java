/*
 * Drives ProtocolDispatcher with already-decoded reply JSON and checks where each reply goes. A
 * reply whose serial matches one QueryFamilys has sent becomes that request's QueryFamilyEvent,
 * reaches its result callback, and has its families written through FamilyDao. A reply with an
 * unknown serial is posted on the EventBus as a plain BaseEvent. setUp sets the static context and
 * opens the database before any reply is stored, then registers the test to collect bus events.
 */
package com.zenlavex.homemate.core;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.model.family.QueryFamilys;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A reply reaches the request that sent its serial as the event type that request waits for, its
 * fields filled from the reply (QueryFamilys gets a QueryFamilyEvent with the families and stores
 * them); a reply no request sent goes out as a plain BaseEvent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolDispatcherTest {

    /**
     * A plain list is enough here, because delivery happens inside dispatch on the test thread.
     */
    private final List<BaseEvent> events = new ArrayList<>();

    public void onEvent(BaseEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        ViHomeApplication.context = RuntimeEnvironment.getApplication();
        // The database must exist before the family reply is stored.
        BaseDao.initDB(ViHomeApplication.context);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void replyReachesTheWaitingRequestAsItsOwnEventType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<BaseEvent> results = new ArrayList<>();
        // Overriding onQueryFamilysResult records the event that the dispatcher routes back to
        // this request.
        QueryFamilys queryFamilys = new QueryFamilys() {
            @Override
            public void onQueryFamilysResult(BaseEvent event) {
                results.add(event);
            }
        };
        queryFamilys.mContext = context;
        // Sending the request records its serial in mSerials, and the reply below reuses that
        // serial so the dispatcher can match it.
        queryFamilys.queryFamilys("user-1", QueryFamilys.QUERYFAMILYS_TYPE_NORMAL);
        long serial = queryFamilys.mSerials.iterator().next();

        ProtocolDispatcher dispatcher = new ProtocolDispatcher(context);
        // the test runs on the main thread, so onEventMainThread runs inside dispatch
        dispatcher.dispatch(new JSONObject("{\"cmd\":201,\"serial\":" + serial + ",\"status\":0,"
                + "\"userId\":\"user-1\",\"type\":0,\"total\":2,\"familyList\":["
                + "{\"familyId\":\"f-1\",\"familyName\":\"Home\"},{\"familyId\":\"f-2\",\"familyName\":\"Cottage\"}]}"),
                "session", "127.0.0.1", 10001);
        assertEquals(1, results.size());
        QueryFamilyEvent event = (QueryFamilyEvent) results.get(0);
        assertEquals(serial, event.getSerial());
        assertEquals(0, event.getResult());
        assertEquals(2, event.getFamilyList().size());
        // The second family in familyList gets showIndex 1, its zero-based position in the list.
        assertEquals(1, event.getFamilyList().get(1).getShowIndex());
        Family stored = FamilyDao.getInstance().getFamily("f-2");
        assertEquals("Cottage", stored.getFamilyName());
        // The serial is cleared from mSerials once it has been answered.
        assertTrue(queryFamilys.mSerials.isEmpty());

        // a report nobody asked for: a plain BaseEvent
        events.clear();
        // No request ever sent serial 5, so there is nothing to match it to.
        dispatcher.dispatch(new JSONObject("{\"cmd\":42,\"serial\":5,\"status\":0,\"uid\":\"hub-1\"}"),
                "session", "127.0.0.1", 10001);
        assertEquals(1, events.size());
        // assertSame on the class rejects every subclass, which shows that no typed event was
        // built.
        assertSame(BaseEvent.class, events.get(0).getClass());
        assertEquals("hub-1", events.get(0).getUid());
    }
}
