package com.zenlavex.homemate.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Getting the device over its access point: ApGetDevice asks the device for itself, resends once
 * after TIME_OUT and reports onTimeOut after a second TIME_OUT.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApGetDeviceTest {

    @After
    public void tearDown() {
        if (ApTcpClient.getInstance() != null) {
            ApTcpClient.getInstance().close();
        }
    }

    @Test
    public void cancelledRequestDoesNotTimeOut() throws Exception {
        // A device that takes the link but never answers.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        assertTrue(ApTcpClient.getInstance().connect("127.0.0.1", silent.getLocalPort()));
        Socket link = silent.accept();
        link.setSoTimeout(5000);
        final AtomicInteger timeouts = new AtomicInteger();
        final ApGetDevice request = new ApGetDevice() {
            @Override
            public void onGetDevice(EntityDevice entityDevice) {
            }

            @Override
            public void onTimeOut() {
                timeouts.incrementAndGet();
            }

            @Override
            public void onReceiveError() {
            }

            @Override
            public void onConnectFail() {
            }

            @Override
            public void onSendFail() {
            }
        };

        request.getDevice("127.0.0.1");
        link.getInputStream().read(); // the request reached the device, so its timer is armed
        request.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ApGetDevice.TIME_OUT));
        // A resend, had it fired, registers the request again and arms the last timeout on its own thread.
        long end = System.currentTimeMillis() + 5000;
        while (ApTcpClient.getInstance().onTcpClientListeners.contains(request)
                && !request.mHandler.hasMessages(ApGetDevice.RETRY_TIME_WHAT)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ApGetDevice.TIME_OUT));
        link.close();
        silent.close();
        assertEquals(0, timeouts.get());
    }
}
