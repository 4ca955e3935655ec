/*
 * Signs in with this test's own Application and queries the first page of messages, checking the
 * cmd 172 request. It then sets a push setting through a listener that also records the extra data
 * it is handed. Last, it makes the server refuse cmd 97 so the refusal code is seen reaching the
 * listener.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.SetMessagePushEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Messages and push settings through MessageApi and PushApi: the query and the setting go to the
 * server, and its answer (or refusal) reaches the caller's listener with the setting it was about.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagePushApiTest extends ServerApiTestBase {

    @Test
    public void messagesAreQueriedAndAPushSettingIsSetOrRefused() throws Exception {
        // No facade context is passed, so signIn uses this test's Application.
        signIn(null);

        BaseEvent messages = awaitList(l -> MessageApi.getMessageCommon(USER, 0, 20, 1, l));
        assertEquals(172, messages.getCmd());
        assertEquals(0, messages.getResult());
        JSONObject query = sent(172);
        assertEquals("messageCommon", query.getString("deviceId"));
        // A page of 20 from the start: the page size goes as the count asked for.
        assertEquals(20, query.getInt("size"));
        assertEquals(0, query.getInt("lastTime"));

        MessagePush push = new MessagePush();
        push.setUserId(USER_ID);
        push.setType(2);
        push.setIsPush(1);
        AtomicReference<Object[]> data = new AtomicReference<Object[]>();
        // The wrapping listener keeps the params before passing the event on, since awaitList
        // keeps only the event.
        BaseEvent set = awaitList(l -> PushApi.setMessagePush(push, (event, params) -> {
            data.set(params);
            l.onResultReturn(event, params);
        }));
        assertTrue(set instanceof SetMessagePushEvent);
        assertEquals(0, set.getResult());
        // The first param is the type set on push, 2, and the second is the very object passed in.
        assertEquals(2, data.get()[0]);
        assertSame(push, data.get()[1]);
        JSONObject sentPush = sent(97).getJSONObject("messagePush");
        assertEquals(USER_ID, sentPush.getString("userId"));
        assertEquals(1, sentPush.getInt("isPush"));

        // From here the server answers cmd 97 with this status; the same push object is sent
        // again.
        server.statuses.put(97, ErrorCode.USER_NO_AUTHORIZE);
        assertEquals(ErrorCode.USER_NO_AUTHORIZE, awaitList(l -> PushApi.setMessagePush(push, l)).getResult());
    }
}
