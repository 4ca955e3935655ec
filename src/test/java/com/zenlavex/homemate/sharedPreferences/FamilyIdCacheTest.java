/*
 * Checks that FamilyIdCache writes family ids to preferences in encrypted form, reads them back
 * decrypted, and returns a value written in plain text unchanged. Setup points the static contexts
 * at the test application before any call.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * FamilyIdCache keeps family ids PBE-DES encrypted (PbeDesCipher, keyed by the package name): what
 * is stored is not the id, reading it back gives the id, and a value stored in plain text by an
 * older version is read back as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyIdCacheTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        // FamilyIdCache reads preferences through its own static context, so it is set here too.
        FamilyIdCache.appContext = context;
    }

    @Test
    public void storesEncryptedReadsBackAndKeepsPlainOldValues() {
        FamilyIdCache.saveFamilyId("user-1", "family-42");
        String stored = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE)
                .getString(FamilyIdCache.buildFamilyIdKey("user-1"), null);
        // The raw stored string is read through the same key builder, so this compares the actual
        // stored value with the plain id.
        assertNotEquals("family-42", stored);
        assertEquals("family-42", FamilyIdCache.getFamilyId("user-1"));

        // A plain value is written straight into preferences, bypassing saveFamilyId, to match a
        // value stored before encryption was used.
        context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE).edit()
                .putString(FamilyIdCache.buildFamilyIdKey("user-2"), "family-7").commit();
        assertEquals("family-7", FamilyIdCache.getFamilyId("user-2"));
    }
}
