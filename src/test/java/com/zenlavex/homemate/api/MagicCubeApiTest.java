/*
 * Runs MagicCubeApi against IrApiStandIn over real TLS. Setup loads one PKCS12 store as both the
 * server's key and the client's trust, replaces the JVM-wide default HTTPS socket factory and
 * points the HTTPS proxy properties at the local port; tearDown undoes all three. The test
 * initialises the facade, reads a brand list and two IR codes, and checks the first request's app
 * id, source and HMAC-SHA1 sign. A small await turns the facade's callbacks into a blocking call
 * by running the main looper until an answer arrives.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.util.EncryptUtil;
import com.zenlavex.common.client.VolleyRequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import standin.irapi.IrApiStandIn;

/**
 * The universal IR facade: once initialised with the app's key it reads brands and key codes from
 * the IR API (its stand-in reached as the HTTPS proxy), each request signed with that key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MagicCubeApiTest {

    private IrApiStandIn irApi;
    /**
     * Kept so tearDown can put the JVM-wide default factory back; without that, later tests would
     * trust only this store.
     */
    private SSLSocketFactory previousFactory;

    @Before
    public void setUp() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // One store serves both sides: its key entry gives the server its certificate, and through
        // TrustManagerFactory it is the client's only trust anchor, so the handshake needs no
        // public CA.
        InputStream in = EncryptUtil.class.getResourceAsStream("/com/seldeno/api/irapi-standin.p12");
        keyStore.load(in, "standin".toCharArray());
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "standin".toCharArray());
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(kmf.getKeyManagers(), null, null);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Set before any facade request so connections made through HttpsURLConnection trust the
        // local server's certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        irApi = new IrApiStandIn("app-key", server);
        // The proxy properties route HTTPS traffic for the real host to the port start() returned,
        // so the facade's own URLs need no change.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(irApi.start()));
        VolleyRequestQueue.init(RuntimeEnvironment.getApplication());
        ZenlavexApi.context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        irApi.stop();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
    }

    @Test
    public void brandsAndKeyCodesAreReadWithTheKeyTheFacadeWasInitialisedWith() throws Exception {
        // Same key as the one IrApiStandIn was built with in setUp, so the signs the facade makes
        // can be checked against it.
        assertTrue(MagicCubeApi.init("app-key", "source-1"));

        // await returns Object because a failure comes back as an "errorCode msg" string; the cast
        // then fails loudly instead of passing an error off as a result.
        BrandList brands = (BrandList) MagicCubeApiTest.<BrandList>await(result -> MagicCubeApi.getBrandListFromNet(1, "CN", result));
        assertEquals(2, brands.brandList.size());
        assertEquals("Gree", brands.brandList.get(0).ename);

        // Two ids joined by a comma bring two IR entries back.
        IrDataList keys = (IrDataList) MagicCubeApiTest.<IrDataList>await(result -> MagicCubeApi.getIRDataById("10011,10012", 1, result));
        assertEquals(2, keys.getIrDataList().size());

        Map<String, String> sent = irApi.getRequests().get(0);
        assertEquals(MagicCubeApi.APPID, sent.get("appId"));
        assertEquals("source-1", sent.get("source"));
        // The sign is recomputed from the sn that actually arrived, so the check holds whatever sn
        // the facade chose.
        assertEquals(EncryptUtil.getHmacSHA1Hex(sent.get("sn"), "app-key"), sent.get("sign"));
    }

    interface Call<T> {
        void run(IRequestResult<T> result);
    }

    /**
     * Runs the call with a listener that stores either the result or an error text. It then polls
     * every 10 ms for up to 15 s, idling the main looper so callbacks posted there run; no answer
     * by then fails the test.
     */
    private static <T> Object await(Call<T> call) {
        AtomicReference<Object> done = new AtomicReference<>();
        call.run(new IRequestResult<T>() {
            @Override
            public void onSuccess(String msg, T result) {
                done.set(result);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                // A failure is stored as text so the wait ends on it too; even a null code makes a
                // non-null string here.
                done.set(errorCode + " " + msg);
            }
        });
        long deadline = System.currentTimeMillis() + 15000;
        while (done.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (done.get() == null) throw new AssertionError("no answer");
        return done.get();
    }
}
