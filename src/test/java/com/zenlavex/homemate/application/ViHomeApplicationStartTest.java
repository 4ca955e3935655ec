/*
 * Checks which SDK setup runs when Robolectric loads the manifest's application, by pointing the
 * process id Robolectric reports at a chosen process. LazyApplication defers creating the
 * application until a test asks RuntimeEnvironment for it, so each test can set the pid first.
 * setUp and tearDown close the UDP channel and the database so that leftovers cannot make either
 * outcome look true.
 */
package com.zenlavex.homemate.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlavex.common.client.VolleyRequestQueue;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.socket.UdpBroadcaster;
import com.zenlavex.homemate.startup.AppStarter;

import java.io.File;
import java.nio.file.Files;

import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowProcess;

/**
 * The SDK's start: the manifest's Application (SmartHomeApplication) starts ViHomeApplication, whose
 * onCreate sets up the logger, caches, socket, UDP channel, database and AppStarter, but only in
 * the app's main process (the process named after the package).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ViHomeApplicationStartTest {

    /**
     * A child process named like the package, kept so tearDown can end it.
     */
    private Process namedProcess;

    @Before
    public void setUp() {
        // Other tests in this JVM may have left the channel or the database open.
        UdpBroadcaster.closeChannel();
        BaseDao.releaseDB();
    }

    @After
    public void tearDown() {
        // Running setUp again closes what the started SDK opened, and pid 0 undoes the chosen
        // process id.
        setUp();
        ShadowProcess.setPid(0);
        if (namedProcess != null) {
            namedProcess.destroy();
        }
    }

    @Test
    public void mainProcessStartsTheSdk() throws Exception {
        // A process whose name is the package name stands for the app's main process.
        namedProcess = new ProcessBuilder("bash", "-c", "exec -a com.branoro.smart cat").start();
        // bash's exec -a replaces the shell with cat under the given argv[0], and cat waits on its
        // open stdin, so the process lives on with that name in /proc/<pid>/cmdline until
        // destroyed.
        File cmdline = new File("/proc/" + namedProcess.pid() + "/cmdline");
        long end = System.currentTimeMillis() + 5000;
        // The name appears only once exec has run, so cmdline is polled for up to 5 seconds before
        // the pid is handed over.
        while (!new String(Files.readAllBytes(cmdline.toPath()), "UTF-8").startsWith("com.branoro.smart")
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ShadowProcess.setPid((int) namedProcess.pid());
        // The connector held before the application starts, used to show that onCreate replaced
        // it.
        NioSocketConnector before = MinaSocket.sConnector;

        // Asking for the application here creates it and runs its onCreate, with the pid already
        // in place.
        Application app = RuntimeEnvironment.getApplication();

        assertEquals("com.branoro.smart.home.application.SmartHomeApplication", app.getClass().getName());
        ViHomeApplication sdk = ViHomeApplication.getInstance();
        assertSame(sdk, ViHomeApplication.getInstance());
        assertSame(app, sdk.getBaseContext());
        assertSame(app, ViHomeApplication.getAppContext());
        assertSame(app, MyLogger.sContext);
        assertSame(app, BaseCache.context);
        // A new connector with the protocol codec and the client handler.
        assertNotSame(before, MinaSocket.sConnector);
        assertTrue(MinaSocket.sConnector.getFilterChain().contains("codec"));
        assertNotNull(MinaSocket.sConnector.getHandler());
        assertTrue(UdpBroadcaster.isChannelOpen());
        // The database is open with its tables.
        assertTrue(BaseDao.sDB.isOpen());
        // Counting sqlite_master rows of type table shows the schema was created; more than ten is
        // a lower bar, not an exact count.
        Cursor c = BaseDao.sDB.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = ?", new String[]{"table"});
        c.moveToFirst();
        assertTrue(c.getInt(0) > 10);
        c.close();
        assertTrue(AppStarter.getInstance().isStarted);
        assertTrue(ImageLoader.getInstance().isInited());
        // The Volley queue holds the SDK instance, not the manifest application.
        assertSame(sdk, VolleyRequestQueue.mContext);
    }

    @Test
    public void otherProcessSkipsTheSetup() {
        // The test JVM's own process is not named after the package.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());

        // Creating the application with the JVM's own pid exercises the branch for a process whose
        // name is not the package.
        RuntimeEnvironment.getApplication();

        assertNotNull(ViHomeApplication.sVihomeApplication);
        // The SDK instance exists but reports a non-main process, and neither the UDP channel nor
        // the database was opened.
        assertTrue(!ViHomeApplication.getInstance().isHomeMateProcess());
        assertTrue(!UdpBroadcaster.isChannelOpen());
        assertNull(BaseDao.sDB);
    }
}
