/*
 * Under Robolectric's application context, writes an int, a boolean and a string through
 * SharedPrefs and reads them back through both SharedPrefs and PreferenceUtils. It also checks
 * that a missing key returns the default, and that savePluginVersion stores the version as a
 * string under the plugin's key.
 */
package app.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import app.base.utils.SharedPrefs;
import app.event.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings store the sign-in, security and network code share: values come back in the type of the
 * default, and both names read one store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPrefsTest {

    @Test
    public void valuesKeepTheirTypeAndAreSharedByBothNames() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefs.put(context, "userId", 42);
        SharedPrefs.put(context, "popup_network_enable", true);
        SharedPrefs.put(context, "refreshToken", "r-1");
        // The int default 0 makes this an integer read, so the stored 42 comes back as an int
        // rather than as text.
        assertEquals(42, PreferenceUtils.get(context, "userId", 0));
        assertEquals(true, PreferenceUtils.get(context, "popup_network_enable", false));
        assertEquals("r-1", SharedPrefs.getString(context, "refreshToken", ""));
        // A key that was never written falls back to the given default.
        assertEquals(0, SharedPrefs.get(context, "absent", 0));
        SharedPrefs.savePluginVersion(context, "T0x13", "7");
        assertEquals("7", SharedPrefs.getString(context, "T0x13", "0"));
    }
}
