/*
 * Points Business, a singleton whose host is the static sHost, at a local open-API server and
 * reads a device's channel list through its RxJava call. The server knows one device with two
 * channels for one token. A known token lists both channels, while another token makes the call
 * fail with the server's code and message. Host and token are restored after each test because
 * both outlive it.
 */
package com.branoro.smarthomesdk.lorreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branoro.smarthomesdk.lorreno.business.Business;
import com.branoro.smarthomesdk.lorreno.business.entity.ChannelInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.lechange.LeChangeOpenApiStandIn;

/** LeChange camera cloud: the channels of a device are listed for the user's token. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    private final LeChangeOpenApiStandIn cloud = new LeChangeOpenApiStandIn();
    private String savedHost;

    @Before
    public void setUp() throws Exception {
        // Registers the device with two channels, visible only under this token.
        cloud.addDevice("user-token", "5K01234PAZ", 2, "A1B2C3");
        savedHost = Business.sHost;
        // start returns the server's address, which replaces the static host for every Business
        // call until tearDown.
        Business.sHost = cloud.start();
    }

    @After
    public void tearDown() {
        cloud.stop();
        Business.sHost = savedHost;
        Business.getInstance().setToken(null);
    }

    @Test
    public void channelListOfADeviceCarriesItsUuids() {
        Business.getInstance().setToken("user-token");
        List<ChannelInfo> channels = Business.getInstance().getChannelList("5K01234PAZ").blockingFirst();

        assertEquals(2, channels.size());
        assertEquals("5K01234PAZ", channels.get(0).getDeviceCode());
        // A channel uuid is the channel number, a $ sign and the device code.
        assertEquals("0$5K01234PAZ", channels.get(0).getUuid());
        assertEquals("1$5K01234PAZ", channels.get(1).getUuid());
    }

    @Test
    public void refusedTokenFailsTheList() {
        Business.getInstance().setToken("stale-token");
        Throwable error = null;
        try {
            // blockingFirst throws the stream's error as a RuntimeException, wrapping it first if
            // it is checked, so the catch sees the refusal.
            Business.getInstance().getChannelList("5K01234PAZ").blockingFirst();
        } catch (RuntimeException e) {
            error = e;
        }
        // error stays null if the call returned, which fails this check. Otherwise the message
        // must carry the server's code 1002 and its text.
        assertTrue(String.valueOf(error), error != null && String.valueOf(error.getMessage()).contains("1002 token invalid"));
    }
}
