/*
 * Drives ModifySceneBind, DeleteSceneBind and DeleteSceneBindAction against a loopback socket
 * server. Each test captures the result from an overridden callback and waits with idleUntil until
 * the result arrives. setUp points the application context and cache at the Robolectric
 * application, releases the database and only then connects the SDK, so every test starts from
 * fresh shared state; tearDown disconnects. The server keeps each request it receives in its
 * requests queue. Its statuses map lets a test choose the status with which a command is answered.
 */
package com.zenlavex.homemate.model.bind.scene;

import static com.zenlavex.homemate.api.ServerApiTestBase.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.zenlavex.homemate.api.ServerApiTestBase;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.model.bind.BaseBindAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.cloud.SocketServerStandIn;

/**
 * A scene's binds, modified and deleted over the SDK's socket to the loopback server: the server's
 * answer to the last page ends the request with its result, reported once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneBindTest {

    private SocketServerStandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new SocketServerStandIn();
        context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        BaseCache.setContext(context);
        BaseDao.releaseDB();
        ServerApiTestBase.connect(server, context);
    }

    @After
    public void tearDown() {
        ServerApiTestBase.disconnect(server);
    }

    @Test
    public void emptyModifyStillEndsWithTheServersResult() throws Exception {
        // The value stays null until the callback runs, and that null is what idleUntil waits on.
        final AtomicReference<Integer> result = new AtomicReference<Integer>();
        ModifySceneBind modify = new ModifySceneBind(context) {
            @Override
            public void onModifySceneBindResult(String uid, int modifyResult, List<SceneBind> successSceneBindList, List<BindFail> failSceneBindList, List<String> exitList) {
                result.set(modifyResult);
            }
        };
        // The bind list is empty, but the callback must still fire with the server's status 0
        // rather than never being called.
        modify.modify("scene-1", "user-1", new ArrayList<SceneBind>());
        idleUntil(() -> result.get() != null);

        assertEquals(0, (int) result.get());
    }

    @Test
    public void answerOfTheServerEndsTheDelete() throws Exception {
        final AtomicReference<Integer> result = new AtomicReference<Integer>();
        DeleteSceneBind delete = new DeleteSceneBind(context) {
            @Override
            public void onDeleteResult(String uid, int deleteResult, List<String> sceneBindIds, List<BindFail> bindFailList) {
                result.set(deleteResult);
            }
        };
        // Drops whatever was queued while connecting, so the first request polled afterwards is
        // the delete itself.
        server.requests.clear();
        delete.delete("user-1", Collections.singletonList(bind()), "scene-1");
        idleUntil(() -> result.get() != null);

        assertEquals(0, (int) result.get());
        // The delete must have gone out as cmd 196. poll waits up to two seconds and returns null
        // if nothing came, which makes getInt throw.
        assertEquals(196, server.requests.poll(2, TimeUnit.SECONDS).getInt("cmd"));
    }

    @Test
    public void refusedDeleteIsReportedOnce() throws Exception {
        // Makes the server answer cmd 196 with status 1 instead of 0.
        server.statuses.put(196, 1);
        final List<Integer> results = new ArrayList<Integer>();
        DeleteSceneBindAction action = new DeleteSceneBindAction(context) {
            @Override
            public void onDeleteSceneBind(String callbackUid, int result, List<String> success, List<BindFail> failList) {
                results.add(result);
            }
        };
        action.delete("scene-1", bind());
        idleUntil(() -> !results.isEmpty());
        // Advances the main looper past BaseBindAction.TIMEOUT_BIND plus one second. A timeout
        // that still fired after the refusal would add a second entry to results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseBindAction.TIMEOUT_BIND + 1000));

        // There must be exactly one result, the server's 1; no timeout report may follow the
        // refusal.
        assertEquals(Collections.singletonList(1), results);
    }

    /**
     * Only the id is set, and the delete tests pass nothing else about the bind.
     */
    private static SceneBind bind() {
        SceneBind bind = new SceneBind();
        bind.setSceneBindId("bind-1");
        return bind;
    }
}
