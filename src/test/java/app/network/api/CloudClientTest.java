package app.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.event.RxEventBus;
import app.http.error.event.KickedOutEvent;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.model.exception.AccessTokenExpiredException;
import com.branoro.smart.rxretrofit.model.exception.AccountKickedException;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;

import io.reactivex.observers.TestObserver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.SmartHomeCloudServer;

/**
 * The app's cloud client (Retrofit with the timeout, signing and host interceptors and the response converter):
 * the host setting sends every call to the loopback stand-in, calls go out signed, and the cloud's codes become
 * the errors the screens handle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudClientTest {

    private SmartHomeCloudServer cloud;
    private String token;

    @Before
    public void pointTheApiAtLoopback() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        // The configured URL names a host that does not resolve: the server host setting must win.
        AppConfig.getInstance().init(app, "1020", "src", "http://cloud.invalid:" + cloud.getPort() + "/", true, null);
        AppConfig.getInstance().setServerHost("127.0.0.1");
        // Drops any cached client so that the new base URL, host and token take effect.
        RetrofitClient.reset();
        token = cloud.issueAccessToken(cloud.addUser("13800000003", "secret"));
        AppConfig.getInstance().setAuthorization(token);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void signedCallReachesTheConfiguredHost() throws Exception {
        cloud.addHouse(cloud.users.get("13800000003").userId, "Home");
        DataResponse response = AppConfig.getInstance().getApiService()
                .post("/sl/home/house/list", new JSONObject().put("isFillEmp", "1")).blockingFirst();

        // getData is a JSON string, so it is parsed again to reach the houses array.
        assertEquals("Home", new JSONObject(response.getData()).getJSONArray("houses").getJSONObject(0).getString("houseName"));
        assertEquals(token, cloud.lastHeaders.getFirst("Authorization"));
        // Only the form of the signature is checked, 64 lowercase hex digits, not how it is
        // computed.
        assertTrue(cloud.lastHeaders.getFirst("sign").matches("[0-9a-f]{64}"));
        assertTrue(cloud.lastHeaders.getFirst("timestamp").matches("[0-9]+"));
    }

    @Test
    public void cloudCodesBecomeTheAppsErrors() throws Exception {
        // Deleting a device the cloud does not know gives its not-found code, thrown by
        // blockingFirst as a ServerHttpException.
        try {
            AppConfig.getInstance().getApiService().post("/sl/home/device/del", new JSONObject().put("devCode", "x"))
                    .blockingFirst();
            fail();
        } catch (ServerHttpException e) {
            assertEquals(SmartHomeCloudServer.CODE_NOT_FOUND, e.getErrorCode());
        }

        AppConfig.getInstance().setAuthorization("stale");
        AppConfig.getInstance().getApiService().post("/sl/home/house/list", new JSONObject()).test()
                .assertError(AccessTokenExpiredException.class);

        cloud.kickedTokens.add(token);
        AppConfig.getInstance().setAuthorization(token);
        // Subscribed before the call so the event is not missed.
        TestObserver<KickedOutEvent> kicked = RxEventBus.getInstance().observeType(KickedOutEvent.class).test();
        AppConfig.getInstance().getApiService().post("/sl/home/house/list", new JSONObject()).test()
                .assertError(AccountKickedException.class);
        kicked.assertValueCount(1);
    }
}
