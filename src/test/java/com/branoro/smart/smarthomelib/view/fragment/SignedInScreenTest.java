/*
 * Base for Robolectric screen tests that run against a local SmartHomeCloudServer. Before each
 * test, startCloud gives the test its own event bus and starts counting the family-list posts on
 * it. It then starts the server and points AppConfig and the Retrofit client at it. A test calls
 * signIn or signInAtHome to create the user, and the house if needed, on the server. The same call
 * copies the session into SDKContext, SharedPrefs and AppConfig, before any screen opens. The
 * helpers then run the main looper until the asynchronous loads land, and find fragments, reload
 * pages and lay out lists so that assertions see real rows.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branoro.smart.base.view.activity.BaseActivity;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smarthomesdk.base.SDKContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.base.utils.SharedPrefs;
import app.device.status.MapUtils;
import app.event.RxEventBus;
import app.event2.FlagEvent;
import app.event2.StringValueEvent;
import app.home.data.HomeCaches;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * What the screen tests of a signed-in user share: the cloud stand-in the app is pointed at, the user's session
 * as the login code stores it (LoginResponseMapper), and waiting for, finding and laying out what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInScreenTest {
    protected SmartHomeCloudServer cloud;
    protected Application app;
    /**
     * Null until the test calls signIn; accessToken is set by the same call.
     */
    protected SmartHomeCloudServer.User user;
    protected String accessToken;
    /** The family "home" of {@link #signInAtHome}, and its id. */
    protected JSONObject house;
    /**
     * Read from the "houseId" field of the house the server returned.
     */
    protected int houseId;
    /** The family lists the main screen posted on this test's bus: its start load's and its reloads'. */
    private int familyLists;

    @Before
    public void startCloud() throws Exception {
        // Screens left open by earlier tests stay subscribed to the process-wide bus: this test gets a bus of its own.
        RxEventBus.instance = new RxEventBus();
        // The bus keeps no history: a page that subscribes after the main screen posted a family list never gets it.
        RxEventBus.instance.observe().filter(event -> event instanceof StringValueEvent
                || event instanceof FlagEvent && ((FlagEvent) event).getFlag() == 2).subscribe(event -> familyLists++);
        // Started before AppConfig is set up, because the config needs the server's base URL.
        cloud = new SmartHomeCloudServer();
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        // The app went through its splash in this process (as SplashActivity marks it).
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        // App id and source are read back from the config itself, so only the base URL changes
        // between tests.
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        // Done last, once AppConfig already carries this server's address and host.
        RetrofitClient.reset();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** Signs a new user with this phone number in. */
    protected SmartHomeCloudServer.User signIn(String mobile) {
        // The server creates the user with the fixed password "secret" and issues the token
        // itself, so the server accepts that token on later requests.
        user = cloud.addUser(mobile, "secret");
        accessToken = cloud.issueAccessToken(user);
        // SDKContext is a process-wide singleton, so this session outlives the test unless a later
        // test resets it.
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        // The same session is mirrored into SharedPrefs and AppConfig, so screens that read any of
        // the three places see one user.
        SharedPrefs.put(app, "userId", user.userId);
        AppConfig.getInstance().setAuthorization(accessToken);
        return user;
    }

    /** Signs a new user in who owns the family "home" and had it open last time; the app remembers his number. */
    protected JSONObject signInAtHome(String mobile) throws JSONException {
        signIn(mobile);
        SharedPrefs.put(app, "mobile", mobile);
        // The house belongs to the user just created, so that user's family list on the server
        // holds exactly this house.
        house = cloud.addHouse(user.userId, "home");
        houseId = house.getInt("houseId");
        // Marks the house as the current family, as if the user had it open last time.
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(houseId);
        return house;
    }

    /** The paths the cloud was asked, in order. */
    protected List<String> paths() {
        List<String> paths = new ArrayList<>();
        // Server threads add requests while the test runs, so the list is copied under its own
        // lock and callers then iterate the copy freely.
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : cloud.requests) {
                paths.add(request.getKey());
            }
        }
        return paths;
    }

    protected int count(String path) {
        synchronized (cloud.requests) {
            // Compares whole paths exactly; gives 0 for a path never asked.
            return (int) cloud.requests.stream().filter(r -> r.getKey().equals(path)).count();
        }
    }

    /** Waits until the cloud has had no new request for a while: the screen's start-up loads are all in. */
    protected void quiet() throws InterruptedException {
        quiet(cloud);
    }

    static void quiet(SmartHomeCloudServer cloud) throws InterruptedException {
        // seen[0] is the request count at the last poll; seen[1] counts the polls in a row that
        // saw no change. The -1 start makes the first poll always count as a change.
        int[] seen = {-1, 0};
        waitFor(() -> {
            int now;
            synchronized (cloud.requests) {
                now = cloud.requests.size();
            }
            // For example, counts 3, 3, 3, 3, 3, 3 give 0, 1, 2, 3, 4, 5, and the wait ends on the
            // sixth poll. A new request in between resets the run to 0.
            seen[1] = now == seen[0] ? seen[1] + 1 : 0;
            seen[0] = now;
            return seen[1] >= 5;
        });
    }

    /** Runs the main looper until the condition holds, for at most 20 s (a loaded machine can take that long). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A timeout just returns: the caller must assert the outcome itself, and quiet never
        // fails.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        // The condition is checked before each round, so a condition already true returns at once
        // without running the looper.
        while (System.nanoTime() < end && !condition.getAsBoolean()) {
            // Runs main-looper tasks due within the next 100 ms. The real sleep below gives
            // network and server threads time to progress.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** The first shown fragment of this type, in the manager or the managers of its fragments. */
    protected static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // By default only fragments that have created their view count, so a fragment that exists
        // but has no view yet is passed over.
        return find(manager, type, fragment -> fragment.getView() != null);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T find(FragmentManager manager, Class<T> type, Predicate<T> which) {
        // Depth-first in list order. A fragment of the right type is returned before its children
        // are searched. One that fails the predicate still has its children searched.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && which.test((T) fragment)) {
                return (T) fragment;
            }
            // A null entry, or a fragment no longer added, is not searched into; isInstance(null)
            // is false, so the type check above already skips null.
            T found = fragment == null || !fragment.isAdded() ? null : find(fragment.getChildFragmentManager(), type, which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The home page, pulled down by the user once the main screen's start load has posted the families: a page made
     * after that post missed it, and a start load still under way would land after the pull-down with its older
     * list. Returns once the reloaded families are posted and the spinner has stopped.
     */
    protected HomePageFragment pullDown(MainActivity activity) throws InterruptedException {
        // Arrays let the lambdas store the page they found.
        HomePageFragment[] page = new HomePageFragment[1];
        waitFor(() -> (page[0] = find(activity.getSupportFragmentManager(), HomePageFragment.class)) != null
                && familyLists > 0);
        // The count after the start load's post. The reload counts as done only once a later post
        // arrives, e.g. 1 before the pull and 2 after.
        int posted = familyLists;
        page[0].refreshLayout.autoRefresh();
        // Both conditions are needed: the new list has been posted, and the refresh layout has
        // finished its spinner.
        waitFor(() -> familyLists > posted && !page[0].refreshLayout.isRefreshing());
        return page[0];
    }

    /**
     * The user swipes the smart tab's rooms to this room: its page reloads the room's devices, which the start-up
     * loads may have cached only after the page was made.
     */
    protected static void openRoom(MainActivity activity, int domainId) throws InterruptedException {
        DomainFragment[] rooms = new DomainFragment[1];
        // Filled in by the wait below, so the index used is the one found in the adapter's current
        // domain list.
        int[] index = {-1};
        // Waits until three things hold in turn: the rooms fragment is shown, its pager adapter
        // exists, and the adapter lists this domain.
        waitFor(() -> (rooms[0] = find(activity.getSupportFragmentManager(), DomainFragment.class)) != null
                && rooms[0].devicePagerAdapter != null
                && (index[0] = indexOf(rooms[0].devicePagerAdapter.domains, domainId)) >= 0);
        rooms[0].deviceViewPager.setCurrentItem(index[0]);
        // Runs the work posted by the page change, so the room page's reload starts before the
        // method returns.
        ShadowLooper.idleMainLooper();
    }

    private static int indexOf(List<HashMap<String, Object>> domains, int domainId) {
        // A null list, or no match, gives -1; the first room whose "domainId" matches wins.
        for (int i = 0; domains != null && i < domains.size(); i++) {
            if (MapUtils.getInt("domainId", domains.get(i)) == domainId) {
                return i;
            }
        }
        return -1;
    }

    /** Lays the list out on a phone's screen, so that its rows are there. */
    protected static RecyclerView layout(RecyclerView list) {
        // Lets pending adapter updates land first, so the list is measured with its current data.
        ShadowLooper.idleMainLooper();
        // Measured and laid out by hand at a fixed 1080 × 1920, so the RecyclerView creates the
        // rows that fit in that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    protected static void tap(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A screen of the app's kind (BaseActivity) to show a page in that no screen of the app hosts. */
    public static class Host extends BaseActivity {
        @Override
        public AlertDialog getCustomLoadingDialog() {
            return null;
        }
    }
}
