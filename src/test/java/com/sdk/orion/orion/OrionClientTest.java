/*
 * Runs OrionClient calls end to end against SpeakerCloudStandIn, to which the JVM's http proxy
 * properties route every request. setUp starts the server, initialises the client, selects the
 * debug environment and stores a token pair in Constant. Each test issues a call, blocks in await
 * while the main looper is drained, and compares the bean or a "code message" string. Constant is
 * shared state that tests alter by clearing the access token, reusing a refresh token or
 * re-initialising with another secret, and setUp writes it back before every test.
 */
package com.sdk.orion.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sdk.orion.bean.MyAlarmBean;
import com.sdk.orion.bean.MyAlarmSetBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.MobileRegisterCallBack;
import com.sdk.orion.callback.RefreshTokenCallback;
import com.sdk.orion.error.ErrorCode;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.ParamsUtils.Slots;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.speakercloud.SpeakerCloudStandIn;

/**
 * The voice SDK through OrionClient, its closures, the request queue and Messenger, against the
 * speaker-cloud stand-in reached as the HTTP proxy (the test environment's hosts are plain http).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrionClientTest {

    private SpeakerCloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        // The server gets the client secret it checks signs against, the token pair it accepts,
        // and the speaker ids and user id that mobileRegister must store.
        cloud = new SpeakerCloudStandIn("ovs-secret", "token-1", "refresh-start", "speaker-9", "speaker-device-9", 42);
        int port = cloud.start();
        // The proxy properties send plain-http connections to the local port without changing host
        // names. tearDown clears them so later classes connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        OrionClient.init(RuntimeEnvironment.getApplication(), "ovs-client", "ovs-secret", "u-client", "u-secret");
        // The http proxy properties only apply if this environment's hosts use plain http.
        Constant.setEnvironment(Constant.ENV_DEBUG);
        // A non-empty access token lets requests go out; the login tests blank it.
        Constant.saveAccessToken("token-1");
        Constant.saveRefreshToken("refresh-start");
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void setAlarmIsStoredAndListedBackIntoBeans() {
        final AtomicReference<Object> set = new AtomicReference<>();
        // The week array {1} in alarmAt is what getWeek returns as [1] in the listing below.
        OrionClient.getInstance().setAlarm(alarmAt(7, 30), new JsonCallback<MyAlarmSetBean>() {
            @Override
            public void onSucceed(MyAlarmSetBean bean) {
                set.set(bean);
            }

            @Override
            public void onFailed(int code, String message) {
                set.set(code + " " + message);
            }
        });
        MyAlarmSetBean setBean = (MyAlarmSetBean) await(set);
        assertEquals(1, setBean.getAlarm_id());
        assertTrue(setBean.isIs_set());

        final AtomicReference<Object> listed = new AtomicReference<>();
        OrionClient.getInstance().alarmList(new JsonCallback<List<MyAlarmBean>>() {
            @Override
            public void onSucceed(List<MyAlarmBean> alarms) {
                listed.set(alarms);
            }

            @Override
            public void onFailed(int code, String message) {
                listed.set(code + " " + message);
            }
        });
        List<MyAlarmBean> alarms = (List<MyAlarmBean>) await(listed);
        assertEquals(1, alarms.size());
        assertEquals(7, alarms.get(0).getTime().getHour());
        assertEquals(30, alarms.get(0).getTime().getMinute());
        assertEquals(Collections.singletonList(1), alarms.get(0).getWeek());
        // getIntents lists request intents in arrival order, so the first one must be set_alarm.
        assertEquals(Collections.singletonList("set_alarm"), cloud.getIntents().subList(0, 1));
    }

    @Test
    public void serverErrorCodesAndTheMissingNetworkReachOnFailed() throws Exception {
        // A code other than 200 in the envelope comes back with the server's own description.
        assertEquals("404 alarm 99 not found", alarmDetailOutcome(99));

        // A wrong client secret makes the sign wrong, and the cloud refuses it.
        OrionClient.init(RuntimeEnvironment.getApplication(), "ovs-client", "other-secret", "u-client", "u-secret");
        assertEquals("401 sign error", alarmDetailOutcome(1));

        // Without any answer the SDK reports its network error.
        cloud.stop();
        // With the server stopped, nothing listens on the proxy port, so no HTTP answer ever
        // arrives.
        assertEquals(ErrorCode.NET_WORK_ERROR + " " + ErrorCode.NET_WORK_ERROR_DETAIL, alarmDetailOutcome(1));
    }

    @Test
    public void withoutATokenTheCallerIsToldToLogInAndNothingIsSent() {
        Constant.saveAccessToken("");
        // An empty string counts as no token, not only null.
        assertEquals(ErrorCode.MUST_LOGIN_ERROR + " " + ErrorCode.MUST_LOGIN_ERROR_DETAIL, alarmDetailOutcome(1));
        assertTrue(cloud.getIntents().isEmpty());
    }

    @Test
    public void withoutATokenTheWakeWordListIsToldToLogInToo() {
        Constant.saveAccessToken("");
        final AtomicReference<Object> done = new AtomicReference<>();
        OrionClient.getInstance().wakeWordList(new JsonCallback<String>() {
            @Override
            public void onSucceed(String words) {
                done.set(words);
            }

            @Override
            public void onFailed(int code, String message) {
                done.set(code + " " + message);
            }
        });
        assertEquals(ErrorCode.MUST_LOGIN_ERROR + " " + ErrorCode.MUST_LOGIN_ERROR_DETAIL, await(done));
    }

    @Test
    public void mobileRegisterBindsTheSpeakerAndFetchesTheUserId() {
        final AtomicReference<Object> done = new AtomicReference<>();
        OrionClient.getInstance().mobileRegister(new MobileRegisterCallBack() {
            @Override
            public void onResponse() {
                done.set("registered");
            }

            @Override
            public void onFailed(int code, String message) {
                done.set(code + " " + message);
            }
        });
        // By the time onResponse fires, the speaker ids and the user data have already been
        // written to Constant.
        assertEquals("registered", await(done));
        assertEquals("speaker-9", Constant.getSpeakerId());
        assertEquals("speaker-device-9", Constant.getSpeakerDeviceId());
        assertEquals(42, Constant.getUserID());
        assertEquals("open-42", Constant.getOpenID());
    }

    @Test
    public void refreshTokenSavesTheNewPairAndAStaleOneIsRefused() {
        // The stored pair moves from token-1 and refresh-start to access-1 and refresh-1, as
        // issued by the server.
        assertEquals("refreshed", refreshOutcome());
        assertEquals("access-1", Constant.getAccessToken());
        assertEquals("refresh-1", Constant.getRefreshToken());

        // The first refresh token is spent; the user centre's error comes back as it is.
        Constant.saveRefreshToken("refresh-start");
        assertEquals("40003 invalid refresh_token", refreshOutcome());
    }

    /**
     * Shared by both refresh cases, so each one yields "refreshed" or "code message".
     */
    private String refreshOutcome() {
        final AtomicReference<Object> done = new AtomicReference<>();
        OrionClient.getInstance().refreshToken(new RefreshTokenCallback() {
            @Override
            public void onResponse() {
                done.set("refreshed");
            }

            @Override
            public void onFailed(int code, String message) {
                done.set(code + " " + message);
            }
        });
        return (String) await(done);
    }

    /**
     * Reduces the alarmDetail outcome to one comparable string: "alarm <id>" on success, "<code>
     * <message>" on failure.
     */
    private String alarmDetailOutcome(int alarmId) {
        final AtomicReference<Object> done = new AtomicReference<>();
        OrionClient.getInstance().alarmDetail(alarmId, new JsonCallback<MyAlarmBean>() {
            @Override
            public void onSucceed(MyAlarmBean bean) {
                done.set("alarm " + bean.getAlarm_id());
            }

            @Override
            public void onFailed(int code, String message) {
                done.set(code + " " + message);
            }
        });
        return (String) await(done);
    }

    /**
     * Only hour and minute vary. The fixed week {1} and the "ring" extra are what the listing
     * asserts compare against.
     */
    private static Slots.AlarmSet alarmAt(int hour, int minute) {
        return new Slots.AlarmSet(1, 0, new Slots.AlarmSet.DateBean(2026, 12, 15),
                new Slots.AlarmSet.TimeBean(hour, minute, 0), new int[]{1}, 0,
                new Slots.AlarmSet.ExtraInfoBean("ring"), "");
    }

    /**
     * Callbacks run on the main looper, and Robolectric runs that looper only when idled. So each
     * pass runs queued main-thread work, then sleeps 10 ms to let the network thread progress, for
     * up to 15 s. Null means no callback yet, so callbacks must never store null.
     */
    private static Object await(AtomicReference<Object> result) {
        long deadline = System.currentTimeMillis() + 15000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Still null here means neither callback ran within 15 s.
        if (result.get() == null) throw new AssertionError("no answer");
        return result.get();
    }
}
