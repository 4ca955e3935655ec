/*
 * Checks initHomeMateSDK against Robolectric's application. The database helper and the open
 * database are cleared before and after, so the call must open its own store, and every SDK
 * context it sets must then be that same application.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starting the SDK from an Application: initHomeMateSDK hands the SDK the application context and
 * opens the local store, after which the signed-in user's name is read from the app's cache; a
 * null application is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenlavexApiTest {

    @After
    public void tearDown() {
        BaseDao.releaseDB();
        DBHelper.sHelper = null;
    }

    @Test
    public void initHomeMateSdkHandsTheSdkTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the helper and the open database first proves that the non-null sDB below comes
        // from this call.
        DBHelper.sHelper = null;
        BaseDao.releaseDB();

        ZenlavexApi.initHomeMateSDK(app);

        assertSame(app, ViHomeApplication.getAppContext());
        assertSame(app, ZenlavexApi.context);
        assertNotNull(BaseDao.sDB);
        // A user saved under the application is read back through ZenlavexApi, which shows both
        // use the context the call stored.
        UserCache.saveUser(app, "13800000000", "md5", true);
        assertEquals("13800000000", ZenlavexApi.getUserName());
    }

    @Test(expected = NullPointerException.class)
    public void initHomeMateSdkRefusesANullApplication() {
        ZenlavexApi.initHomeMateSDK(null);
    }
}
