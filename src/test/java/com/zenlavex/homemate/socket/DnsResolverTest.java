/*
 * Resolves a literal IPv4 address through DnsResolver and checks that the registered callback
 * receives exactly that address as a one-element list. The test waits by pumping the Robolectric
 * main looper until an answer arrives or eight seconds pass.
 */
package com.zenlavex.homemate.socket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenlavex.homemate.application.ViHomeApplication;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The resolver looks up the host it is given and hands its IPv4 addresses to the waiting callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DnsResolverTest {

    @Test
    public void resolvesTheGivenHost() throws Exception {
        // Set before the resolver is built, so anything that reads ViHomeApplication.context
        // during construction or lookup finds the Robolectric application.
        ViHomeApplication.context = RuntimeEnvironment.getApplication();
        final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        DnsResolver resolver = new DnsResolver();
        // A null ipv4 array becomes the string "null", so a failed lookup fails the assertion with
        // a readable value instead of throwing here; ipv6 is ignored.
        resolver.addCallback((ipv4, ipv6) -> answers.add(String.valueOf(ipv4 == null ? null : Arrays.asList(ipv4))));
        resolver.resolve("127.0.0.1", 3000);
        long end = System.currentTimeMillis() + 8000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            // Idling the main looper runs callbacks posted to the main thread, and the short sleep
            // gives a worker thread time to finish the lookup.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[127.0.0.1]", answers.poll());
    }
}
