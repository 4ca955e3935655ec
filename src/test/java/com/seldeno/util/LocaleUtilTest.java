/*
 * Reads the app's packaged resources under Robolectric and checks how LocaleUtil.getLocalLanguage
 * maps Chinese locales set through @Config qualifiers.
 */
package com.seldeno.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.branoro.smart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's pipeline: aapt's R and packaged resources, read under Robolectric through the app's LocaleUtil. */
@RunWith(RobolectricTestRunner.class)
public class LocaleUtilTest {

    @Test
    @Config(qualifiers = "zh-rTW")
    public void readsAppResourcesAndMapsChineseOutsideMainlandToTraditional() {
        Context context = RuntimeEnvironment.getApplication();
        // A string read through R resolves, which shows the generated ids and the packaged
        // resources agree.
        assertEquals("Smart Home", context.getString(R.string.app_name));
        assertEquals(LocaleUtil.TRADITIONAL_CHINESE, LocaleUtil.getLocalLanguage(context));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void keepsSimplifiedChineseOnTheMainland() {
        // Only the region differs from the zh-rTW case, and it yields SIMPLIFIED_CHINESE instead.
        assertEquals(LocaleUtil.SIMPLIFIED_CHINESE, LocaleUtil.getLocalLanguage(RuntimeEnvironment.getApplication()));
    }
}
