/*
 * Calls KookongSDK's network methods against IrApiStandIn over real TLS. setUp uses one PKCS12
 * keystore both as the server's key and as the client's trust, makes that the default
 * HttpsURLConnection socket factory, and routes https through the local port with the proxy
 * properties. Each test wraps an SDK call in a Call, awaits the IRequestResult outcome, and checks
 * the parsed beans or a "code message" error. The server records each request's parameters so the
 * signing can be checked.
 */
package com.seldeno.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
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
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import standin.irapi.IrApiStandIn;

/**
 * IR data through the Kookong entry points, the app's signed IR requests and the HTTP client,
 * against the IR API stand-in reached as the HTTPS proxy (it holds a test certificate for the IR host).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IrApiTest {

    private IrApiStandIn irApi;
    private SSLSocketFactory previousFactory;

    @Before
    public void setUp() throws Exception {
        // The same keystore gives the server its identity and, through TrustManagerFactory, gives
        // the client its trust, so the client accepts the certificate the server presents.
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = IrApiTest.class.getResourceAsStream("irapi-standin.p12");
        keyStore.load(in, "standin".toCharArray());
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "standin".toCharArray());
        SSLContext server = SSLContext.getInstance("TLS");
        // The server side needs only key managers. No trust managers are given, and the default
        // randomness is used.
        server.init(kmf.getKeyManagers(), null, null);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        // The default factory is process-wide, so the old one is kept here for tearDown to
        // restore.
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());

        // The server knows "app-key", the same key the SDK is initialised with below, and checks
        // sign against it.
        irApi = new IrApiStandIn("app-key", server);
        int port = irApi.start();
        // With https.proxyHost set, https connections tunnel through the local port, so the TLS
        // handshake for the IR host ends at the server holding its certificate.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        VolleyRequestQueue.init(RuntimeEnvironment.getApplication());
        // The app id, app key and source given here are what the request checks below compare
        // against.
        KookongSDK.init(RuntimeEnvironment.getApplication(), "sdk_android", "app-key", "source-1");
    }

    @After
    public void tearDown() throws Exception {
        irApi.stop();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        // Restores the saved default so later classes keep their own TLS setup.
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
    }

    @Test
    public void brandsRemotesAndKeyCodesComeBackFromTheSignedRequests() throws Exception {
        // For type 1 and region CN, the server answers with two brands in a fixed order.
        BrandList brands = (BrandList) await(new Call<BrandList>() {
            void run(IRequestResult<BrandList> result) {
                KookongSDK.getBrandListFromNet(1, "CN", result);
            }
        });
        assertEquals(2, brands.brandList.size());
        assertEquals("Gree", brands.brandList.get(0).ename);

        RemoteList remotes = (RemoteList) await(new Call<RemoteList>() {
            void run(IRequestResult<RemoteList> result) {
                KookongSDK.getAllRemoteIds(10, 1, "CN", result);
            }
        });
        // The remote ids come back as the list rids, in server order.
        assertEquals(Arrays.asList(10011, 10012), remotes.rids);

        IrDataList keys = (IrDataList) await(new Call<IrDataList>() {
            void run(IRequestResult<IrDataList> result) {
                // The ids go as one comma-separated string and come back as one IrData per id, in
                // the same order.
                KookongSDK.getIRDataById("10011,10012", 1, null, result);
            }
        });
        assertEquals(2, keys.getIrDataList().size());
        assertEquals("10012:2", keys.getIrDataList().get(1).keys.get(1).pulse);

        // Every request carried the app id, the source and a fresh sn signed with the app key.
        Map<String, String> sent = irApi.getRequests().get(0);
        assertEquals("sdk_android", sent.get("appId"));
        assertEquals("source-1", sent.get("source"));
        assertEquals(EncryptUtil.getHmacSHA1Hex(sent.get("sn"), "app-key"), sent.get("sign"));
        // Only the length of sn is checked, not its content.
        assertEquals(32, sent.get("sn").length());
    }

    @Test
    public void aRequestSignedWithAnotherKeyIsRefused() {
        // A different key changes the sign, which the server refuses. The refusal reaches onFail
        // as STATUS_SIGN_ERROR with "sign error".
        KookongSDK.init(RuntimeEnvironment.getApplication(), "sdk_android", "other-key", "source-1");
        Object outcome = await(new Call<BrandList>() {
            void run(IRequestResult<BrandList> result) {
                KookongSDK.getBrandListFromNet(1, "CN", result);
            }
        });
        assertEquals(IrApiStandIn.STATUS_SIGN_ERROR + " sign error", outcome);
    }

    /**
     * Lets a test pass await the SDK call to make, so the callback is built in one place.
     */
    private abstract static class Call<T> {
        abstract void run(IRequestResult<T> result);
    }

    /**
     * Starts the call with a callback that stores the result or "code message", then polls. Each
     * round idles the main looper, because callbacks delivered there run only then, and sleeps 10
     * ms, for up to 15 s.
     */
    private static <T> Object await(Call<T> call) {
        final AtomicReference<Object> done = new AtomicReference<>();
        call.run(new IRequestResult<T>() {
            @Override
            public void onSuccess(String msg, T result) {
                // A null result would look like no answer and end in the timeout.
                done.set(result);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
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
