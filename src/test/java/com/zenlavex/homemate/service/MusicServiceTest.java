/*
 * Tests MusicService under Robolectric. The first test feeds ShadowAudioRecord a generated tone,
 * starts the service with a Device extra and registers a MusicListener under the device id. It
 * waits on the real clock for a level, then sets the static musicStatusMap entry to false and
 * waits for audioCollector to stop capturing. The second test registers two listeners, calls
 * onNetChanged directly and expects each to hear onStateChanged(false). tearDown destroys the
 * service, clears the audio source and the static map, and releases the database, because all of
 * these outlive a single test.
 */
package com.zenlavex.homemate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.BaseDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The music-rhythm service: started for a light, it listens on the microphone and hands the light's
 * page the level it hears (brightness 60..120 from the sound's loudness); once no light is in
 * rhythm mode any more, it stops listening.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicServiceTest {

    /**
     * Kept in a field so tearDown can destroy the service even when an assertion has failed.
     */
    private ServiceController<MusicService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        ShadowAudioRecord.clearSource();
        MusicService.musicStatusMap.clear();
        BaseDao.releaseDB();
    }

    /**
     * Polls for up to 8 seconds without running any looper, so the condition has to be changed by
     * another thread. The final assertion fails the test on timeout.
     */
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aLoudToneSetsTheLightsLevelUntilRhythmIsSwitchedOff() throws Exception {
        ViHomeApplication.context = RuntimeEnvironment.getApplication();
        BaseDao.initDB(RuntimeEnvironment.getApplication());
        // The microphone hears a 250 Hz tone at amplitude 20000 (about 83 dB).
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across reads, so the sine continues without a jump from one buffer to
            // the next.
            private int t;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                for (int i = 0; i < size; i++) {
                    // Sample t is 20000·sin(2π·250·t/8000), a 250 Hz tone at 8000 samples per
                    // second, which is 32 samples per period. The amplitude 20000 fits within
                    // short's maximum of 32767.
                    data[offset + i] = (short) (20000 * Math.sin(2 * Math.PI * 250 * t++ / 8000.0));
                }
                // Every requested sample has been filled.
                return size;
            }
        });
        Device lamp = new Device();
        lamp.setDeviceId("lamp-1");
        lamp.setUid("hub-1");
        // Only created here; startCommand runs after the listener is registered, so the first
        // level is not missed.
        service = Robolectric.buildService(MusicService.class, new Intent().putExtra("device", lamp)).create();
        List<Integer> brightness = new CopyOnWriteArrayList<>();
        service.get().listeners.put("lamp-1", new MusicService.MusicListener() {
            @Override
            public void onStop() {
            }

            @Override
            public void onLevelChanged(int frequency, int level) {
                brightness.add(level);
            }

            @Override
            public void onStateChanged(boolean online) {
            }

            @Override
            public void onRefresh() {
            }
        });

        service.startCommand(0, 1);
        waitUntil(() -> !brightness.isEmpty());
        // For this tone the first reported level must be exactly 112.
        assertEquals(112, (int) brightness.get(0));

        // Rhythm switched off for the only light: the service stops listening.
        MusicService.musicStatusMap.put("lamp-1", false);
        // Capture stops on the service's own thread, hence the polling wait.
        waitUntil(() -> !service.get().audioCollector.isCapturing());
        assertFalse(service.get().audioCollector.isCapturing());
    }

    @Test
    public void losingTheNetworkTellsEveryPageItWentOffline() {
        ViHomeApplication.context = RuntimeEnvironment.getApplication();
        // Built without a device extra, since this test uses only the listeners and onNetChanged.
        service = Robolectric.buildService(MusicService.class).create();
        List<String> offline = new CopyOnWriteArrayList<>();
        for (String deviceId : new String[]{"lamp-1", "lamp-2"}) {
            service.get().listeners.put(deviceId, new MusicService.MusicListener() {
                @Override
                public void onStop() {
                }

                @Override
                public void onLevelChanged(int frequency, int level) {
                }

                @Override
                public void onStateChanged(boolean online) {
                    offline.add(deviceId + (online ? " online" : " offline"));
                }

                @Override
                public void onRefresh() {
                }
            });
        }
        // The test device is on mobile data (type 2).
        service.get().onNetChanged();
        // Runs what onNetChanged posted to the main looper, over up to 5 seconds of looper time.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // One event per listener, each one offline. containsAll is used because the order of the
        // calls is not checked.
        assertEquals(2, offline.size());
        assertTrue(offline.containsAll(Arrays.asList("lamp-1 offline", "lamp-2 offline")));
    }
}
