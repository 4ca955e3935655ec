/*
 * Signs in over the loopback socket with FamilyApi's own context, gives the server two families
 * for the user and switches to the second. The test then checks three things: the switch reports
 * 0, the second family becomes the current family id, and the user and family ids go out on the
 * expected requests. The current family id is a static, so it is reset after each test.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.family.FamilyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Switching family: FamilyApi.switchFamily signs in again aimed at the new family; once the
 * server lists it, it becomes the current family and its data is loaded before the caller hears
 * of the switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilySwitchApiTest extends ServerApiTestBase {

    @After
    public void clearFamily() {
        // This static outlives the test instance, so clearing it keeps a later test from starting
        // with fam-2 already current.
        FamilyManager.sCurrentFamilyId = null;
    }

    @Test
    public void switchedFamilyBecomesCurrentAndItsDataIsLoaded() throws Exception {
        signIn(FamilyApi.context);
        server.families.add(new JSONObject().put("familyId", "fam-1").put("familyName", "Home").put("userId", USER_ID));
        server.families.add(new JSONObject().put("familyId", "fam-2").put("familyName", "Cottage").put("userId", USER_ID));

        BaseEvent switched = await(l -> FamilyApi.switchFamily(USER, "secret-1", false, "fam-2", l));

        assertEquals(0, switched.getResult());
        assertEquals("fam-2", FamilyManager.getCurrentFamilyId());
        // sent() takes requests off the queue in arrival order and drops the ones it skips, so the
        // cmd 201 request must arrive before the cmd 4 read checked next.
        assertEquals(USER_ID, sent(201).getString("userId"));
        assertEquals("fam-2", sent(4).getString("familyId"));
    }
}
