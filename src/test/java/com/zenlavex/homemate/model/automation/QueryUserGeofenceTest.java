/*
 * Feeds QueryUserGeofence a success event whose payload carries only a command and status 0, with
 * no fence list, and checks that the result callback receives status 0 and an empty, non-null
 * list.
 */
package com.zenlavex.homemate.model.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenlavex.homemate.event.BaseEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The answer to the user geofence query reaches the callback, also for a user with no fences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryUserGeofenceTest {

    @Test
    public void answerWithoutDataListGivesAnEmptyList() throws Exception {
        // The anonymous subclass hands the list out through this reference. It stays null if the
        // callback never runs, so the final assertion would then throw instead of passing.
        final AtomicReference<List<QueryUserGeofence.FamilyGeofence>> fences = new AtomicReference<List<QueryUserGeofence.FamilyGeofence>>();
        QueryUserGeofence query = new QueryUserGeofence() {
            @Override
            public void onQueryUserGeofenceResult(int result, List<FamilyGeofence> familyGeofences) {
                assertEquals(0, result);
                fences.set(familyGeofences);
            }
        };
        BaseEvent event = new BaseEvent(0x117, 1L, 0);
        event.setPayloadJson(new JSONObject().put("cmd", 0x117).put("status", 0));
        // The handler is called directly with no socket or looper involved, and the assertion
        // below relies on the callback having already run.
        query.onMainThreadSuccessResult(event);

        assertTrue(fences.get().isEmpty());
    }
}
