package com.zenlavex.homemate.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.p2p.SEARCH_RESP;
import com.zenlavex.homemate.model.CameraSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.p2pcamera.P2pCameraStandIn;

/**
 * Camera binding starts with the LAN search CameraSearch runs: CamObj probes the search address
 * and each camera's reply reaches the listener set on CallbackService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraLanSearchTest {

    private P2pCameraStandIn camera;
    /**
     * The listener is called off the test thread; the blocking queue hands the replies over and
     * lets the test wait with a timeout.
     */
    private final LinkedBlockingQueue<byte[]> replies = new LinkedBlockingQueue<byte[]>();

    @Before
    public void setUp() throws Exception {
        camera = new P2pCameraStandIn();
        CamObj.sSearchHost = "127.0.0.1";
        CamObj.sSearchPort = camera.getPort();
        CallbackService.setLANSearchInterface(new CallbackService.ILANSearch() {
            @Override
            public void onLANSearch(byte[] data, int nLen) {
                replies.add(data);
            }
        });
    }

    @After
    public void tearDown() {
        CamObj.deinitAPI();
        CallbackService.setLANSearchInterface(null);
        camera.stop();
    }

    @Test
    public void searchFindsCameraOnLan() throws Exception {
        camera.addCamera("VSTC-123456-ABCDE");
        CamObj.initAPI();
        CamObj.startSearchInLAN();

        // Waits up to 5 s; null would mean no reply came back.
        byte[] reply = replies.poll(5, TimeUnit.SECONDS);
        assertNotNull(reply);
        // SEARCH_RESP parses the raw reply into the camera's DID and IP address.
        SEARCH_RESP resp = new SEARCH_RESP(reply);
        assertEquals("VSTC-123456-ABCDE", resp.getDID());
        assertEquals("127.0.0.1", resp.getIpAddr());
    }

    @Test
    public void searchBeforeInitSendsNothing() throws Exception {
        camera.addCamera("VSTC-123456-ABCDE");
        // Without initAPI, the search must not start.
        CamObj.startSearchInLAN();

        assertFalse(CamObj.sSearching);
        // A 1.5 s wait with no reply shows that no probe went out.
        assertNull(replies.poll(1500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void searchStoppedAfterTheNetworkDropsEndsTheLanSearch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CameraSearch search = new CameraSearch(context);
        // CameraSearch starts CamObj's LAN search itself; the test never calls initAPI.
        search.startCameraSearch("hub-1", true);
        assertTrue(CamObj.sSearching);

        // With no active network left, stopSearch must still end the search.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search.stopSearch();

        assertFalse(CamObj.sSearching);
    }
}
