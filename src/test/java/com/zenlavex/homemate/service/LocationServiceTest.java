/*
 * Runs a full registration without a stored place: RegisterX starts LocationService, the service
 * turns the phone's last known GPS location into an address and saves the country, and RegisterX
 * then sends the registration over a real socket to a local server. Static state is shared widely
 * (socket port, server host, database helper, login and user singletons, the geocoder's place
 * list), so setup clears it before the run and tearDown puts it back in reverse. Robolectric
 * records started services but does not run them, so the test builds LocationService from the
 * recorded intent. Replies arrive on the main thread, hence the looper-idling wait loops.
 */
package com.zenlavex.homemate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zenlavex.homemate.api.ServerApiTestBase;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.model.account.RegisterX;
import com.zenlavex.homemate.model.base.RequestKeyX;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.socket.MinaSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import standin.cloud.SocketServerStandIn;

/**
 * Registering without a known place: RegisterX starts LocationService, which locates the phone
 * (last known fix, reverse geocoded), saves the country and posts the result; RegisterX then sends
 * the registration with that country, province and city to the socket stand-in on loopback, over
 * a link and with a session key the registration opens and asks for itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = LocationServiceTest.PlaceGeocoder.class)
public class LocationServiceTest {

    /** The platform's geocoder, which has no backend here: answers the known places within 0.5 degrees. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static because Robolectric instantiates the shadow itself; the test fills it before the
         * service runs and tearDown empties it.
         */
        static List<Address> places = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> near = new ArrayList<>();
            for (Address place : places) {
                if (near.size() < maxResults && Math.abs(place.getLatitude() - latitude) < 0.5
                        && Math.abs(place.getLongitude() - longitude) < 0.5) {
                    near.add(place);
                }
            }
            return near;
        }
    }

    private SocketServerStandIn server;
    private ServiceController<LocationService> service;

    @After
    public void tearDown() {
        if (service != null) {
            // Destroying the service before releasing the socket and stopping the server keeps it
            // from working against a closed connection.
            service.destroy();
        }
        MinaSocket.releaseSocket();
        // Restores the port the socket uses when no test overrides it, so later tests do not dial
        // this test's closed server port.
        MinaSocket.sServerPort = 10001;
        HostManager.resetCurrentServerHost();
        if (server != null) {
            server.stop();
        }
        BaseDao.releaseDB();
        DBHelper.sHelper = null;
        Login.sLogin = null;
        UserManager.sInstance = null;
        PlaceGeocoder.places = Collections.emptyList();
    }

    /**
     * Idles the main looper on every pass, because socket answers are delivered to their callers
     * there; it gives up after eight seconds and then fails on the final assert.
     */
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void registeringLocatesThePhoneAndSendsItsPlace() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        BaseCache.setContext(context);
        // Drops any database helper left from an earlier test so this run starts with a fresh
        // database.
        DBHelper.sHelper = null;
        BaseDao.releaseDB();
        // Family list, login and registration answers reach their requests on the main thread.
        ServerApiTestBase.releaseMainThreadPoster();
        ServerApiTestBase.releaseSignIn(context);
        UserManager.sInstance = null;
        // The request key singleton may still hold a context from another test run; it is pointed
        // at this one before any request is signed.
        RequestKeyX.getInstance(context).mRequestKey.mContext = context;
        server = new SocketServerStandIn();
        MinaSocket.sServerPort = server.getPort();
        HostManager.saveCurrentServerHost("127.0.0.1");
        // The port and host must be set before initMina, which reads them to open the link.
        MinaSocket.initMina();

        // The phone's last fix is in Shenzhen.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        // Gives the location manager a last known GPS location, which the service turns into an
        // address through the geocoder.
        shadowOf(locationManager).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setLatitude(22.5);
        address.setLongitude(114.1);
        address.setCountryCode("CN");
        address.setAdminArea("Guangdong");
        address.setLocality("Shenzhen");
        PlaceGeocoder.places = Collections.singletonList(address);

        AtomicInteger finished = new AtomicInteger(-1);
        // Only onRegisterXFinish is recorded; finished starts at -1 so a result of 0 can only come
        // from the callback.
        RegisterX register = new RegisterX(context) {
            @Override
            public void onRegister(int result) {
            }

            @Override
            public void onRegisterXFinish(int result) {
                finished.set(result);
            }
        };
        register.register(null, "new@example.com", "pass-123");
        // The intent recorded when register ran; without building the service from it, no location
        // lookup would happen.
        Intent start = shadowOf((Application) context).getNextStartedService();
        assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);

        // The country is saved while startCommand runs, before any socket traffic is awaited.
        assertEquals("CN", context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE)
                .getString("setting_location_country", null));
        // The registration waits for the session key, whose answer comes on the main thread.
        waitUntil(() -> server.accounts.containsKey("new@example.com"));
        JSONObject request;
        // Other requests, such as the session key request, come through the same queue, so they
        // are skipped until command 34 appears; if none arrives within five seconds, request is
        // null and the next line fails.
        do {
            request = server.requests.poll(5, TimeUnit.SECONDS);
        } while (request != null && request.getInt("cmd") != 34);
        assertEquals("new@example.com", request.getString("email"));
        assertEquals("CN", request.getString("country"));
        assertEquals("Guangdong", request.getString("state"));
        assertEquals("Shenzhen", request.getString("city"));
        // Registered, the new account signs in.
        waitUntil(() -> finished.get() == 0);
        // Shows the registration stops listening on EventBus once it finishes.
        assertTrue(!EventBus.getDefault().isRegistered(register));
    }
}
